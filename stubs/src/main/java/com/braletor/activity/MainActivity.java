// Stand-in for the Unity game's activity (the engine is not rebuilt).
package com.braletor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("StandIn", "MainActivity.onCreate");
    }
}
