/*
 * Starting screen for the two flows: one button opens MainActivity to pick files to send, and the
 * other opens History_Activity to browse received files.
 */
package com.norrano.share.all;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norrano.share.all.MYHistory.History_Activity;

/**
 * The screen after the splash: Send opens the picker, History the received files.
 */
public class Choose_Activity_new extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_new);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is never finished, so Back from either of the two screens returns
                // here.
                startActivity(new Intent(Choose_Activity_new.this, MainActivity.class));
            }
        });
        findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Choose_Activity_new.this, History_Activity.class));
            }
        });
    }
}
