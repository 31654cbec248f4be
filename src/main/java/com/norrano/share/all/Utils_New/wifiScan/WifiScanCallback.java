package com.norrano.share.all.Utils_New.wifiScan;

/**
 * This custom callback is created to notify the called that a WIFI scan has been completed
 */
public interface WifiScanCallback {

    /**
     * This method is called when the WIFI scan has completed
     */
    void onScanResultsReady();
}
