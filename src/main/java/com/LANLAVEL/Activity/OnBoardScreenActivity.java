package com.LANLAVEL.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The onboarding screen that the splash opens when the event sent onboarding screens. The
 * onboarding module itself is not part of this code.
 */
public class OnBoardScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Welcome");
        setContentView(text);
    }
}
