/*
 * Shows a full-screen splash with a counting progress bar while an interstitial ad loads, then
 * moves to Choose_Activity_new. onCreate sets up crash reporting, the window and the ad request.
 * onResume posts a check that runs after SPLASH_TIME_OUT and starts a thread that counts to 100.
 * At the timeout the ad is shown if it has loaded, and closing it opens the next screen; otherwise
 * the next screen opens at once. onPause drops work still queued on handler.
 */
package com.norrano.share.all;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norrano.share.all.utils.TextProgressBar;

import io.fabric.sdk.android.Fabric;

public class Splaish_Act extends AppCompatActivity {
    /**
     * Advanced from 0 to 100 only by the counter thread started in onResume.
     */
    int progressStatus = 0;
    TextProgressBar progressBar;
    private TextView textView;
    Handler handler;private String admob_test_device_white;
    /**
     * Delay in milliseconds before the ad check. At 60 ms per step the counter is near 83 (5000 /
     * 60) when the check fires, not at 100.
     */
    private int SPLASH_TIME_OUT=5000;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // Must come before setContentView, since requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splaish_);
        progressBar = (TextProgressBar)findViewById(R.id.progressBar);
        // Passed to addTestDevice in requestNewInterstitial, so it is read before that call.
        admob_test_device_white=getResources().getString(R.string.test_device_white);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        // Loading starts at once, so the ad has the whole splash delay to arrive.
        requestNewInterstitial();
        textView = (TextView) findViewById(R.id.textView);
        handler = new Handler();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every onResume posts the delayed check again (onPause removes the pending one) and starts
        // another counter thread.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if ( mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else
                {
                    Intent i = new Intent(Splaish_Act.this, Choose_Activity_new.class);
                    startActivity(i);
                    // close this activity
                    finish();
                }

                // The listener is set right after show() within the same main-thread callback,
                // before the user can close the ad, so onAdClosed still reaches it and opens the
                // next screen.
                mInterstitialAd.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent =
                                new Intent(Splaish_Act.this, Choose_Activity_new.class);
                        startActivity(intent);
                        // close this activity
                        finish();
                    }
                });
            }
        }, SPLASH_TIME_OUT);
        new Thread(new Runnable()
        {
            public void run() {

                // progressStatus is never reset, so on a later resume this loop ends at once. Each
                // posted update shows the value of its own step.
                while (progressStatus < 100) {
                    progressStatus += 1;
                    final int progress = progressStatus;
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            progressBar.setText(progress+"/"+progressBar.getMax());
                            // The bar text and textView are set from the same step value.
                            textView.setText(progress+" %");
                        }
                    });
                    try {
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        // An interrupt only prints the stack trace, and the loop goes on counting.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on this handler, both the
        // delayed ad check and any queued progress updates. The counter thread itself keeps
        // running.
        handler.removeCallbacksAndMessages(null);
    }
    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(admob_test_device_white)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
