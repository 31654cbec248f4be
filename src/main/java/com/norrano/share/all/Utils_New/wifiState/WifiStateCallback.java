package com.norrano.share.all.Utils_New.wifiState;

/**
 * This custom callback is created to notify the called that a WIFI is enabled
 */
public interface WifiStateCallback {

    /**
     * This method is called when the WIFI has been enabled
     */
    void onWifiEnabled();


}
