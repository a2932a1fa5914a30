package app.ui;

import org.json.JSONObject;

/**
 * Receives a screen's data once its request has answered.
 */
public interface ResultListener {
    void onDataLoaded(JSONObject result, String param1, String param2, String param3);
}
