package com.norrano.share.all.Utils_New.wifiState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

/**
 * Used to communicate when WIFI State is enabled back to the caller
 */
public final class WifiStateReceiver extends BroadcastReceiver {

    /**
     * Notified on every ENABLED broadcast this receiver gets, so onWifiEnabled may run more than
     * once per registration.
     */
    @NonNull
    private final WifiStateCallback wifiStateCallback;

    /**
     * Default constructor
     *
     * @param wifiStateCallback we will notify the caller what the WIFI state has changed back.
     */
    public WifiStateReceiver(final @NonNull WifiStateCallback wifiStateCallback) {
        this.wifiStateCallback = wifiStateCallback;
    }

    @Override
    public void onReceive(final Context context, final @NonNull Intent intent) {
        // A missing extra defaults to 0, which equals WIFI_STATE_DISABLING, so it lands in a case
        // that does nothing.
        final int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
        switch (state) {
            case WifiManager.WIFI_STATE_DISABLING: {
                // Disabling WiFi.
                break;
            }
            case WifiManager.WIFI_STATE_DISABLED: {
                //WiFi disabled.
                break;

            }
            case WifiManager.WIFI_STATE_ENABLING: {
                //Enabling WiFi.
                break;
            }
            // Only this state reaches the caller. Disabling, disabled, enabling and unknown states
            // are dropped silently.
            case WifiManager.WIFI_STATE_ENABLED: {
                //WiFi enabled.
                wifiStateCallback.onWifiEnabled();
                break;
            }
            case WifiManager.WIFI_STATE_UNKNOWN:
            default:
                // Do nothing.
                break;
        }
    }
}
