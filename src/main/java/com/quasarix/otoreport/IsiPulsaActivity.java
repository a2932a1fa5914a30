package com.quasarix.otoreport;

import android.app.Activity;

/**
 * A screen of the app that is not part of this code: registered so that the intents naming it start it.
 */
public class IsiPulsaActivity extends Activity {
}
