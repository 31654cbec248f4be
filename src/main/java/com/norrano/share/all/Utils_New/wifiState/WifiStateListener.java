package com.norrano.share.all.Utils_New.wifiState;

/**
 * Gives feedback when enabling WIFI
 */
public interface WifiStateListener {
    /**
     * Called when we kind-of know whether enabling the WIFI was successful
     *
     * @param hasSucceeded true if worked, false otherwise
     */
    void isSuccess(final boolean hasSucceeded);
}
