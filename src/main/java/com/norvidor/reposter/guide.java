/*
 * Only inflates the static guide layout; the screen has no other logic or state.
 */
package com.norvidor.reposter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Guide: how to use the app, in a few steps.
 */
public class guide extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }
}
