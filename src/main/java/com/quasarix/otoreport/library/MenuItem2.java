package com.quasarix.otoreport.library;

import android.view.View;

// A menu tile on screen: its menu code, label and view.
public class MenuItem2 {

    private final String code;
    private final String label;
    private final View view;

    public MenuItem2(String code, String label, View view) {
        this.code = code;
        this.label = label;
        this.view = view;
    }

    public String getCode() {
        return code;
    }

    public View getView() {
        return view;
    }
}
