package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;

// The app's Application: remembers the activity currently in front.
public class GlobalVariables extends Application {

    private Activity currentActivity;

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }
}
