/*
 * Shows the splash layout only for the moment before it hands off. onCreate launches
 * TranspeakActivity at once and finishes itself, so Back from the main screen doesn't come here.
 */
package com.cyleRix.TranSpeak.activites;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.R;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // go straight on to the main activity
        Intent intent = new Intent(getApplicationContext(), TranspeakActivity.class);
        startActivity(intent);

        finish();

    }
}
