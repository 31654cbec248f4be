package com.norrano.share.all.Utils_New.wifiScan;

import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Listener for the results of a WIFI scan
 */
public interface ScanResultsListener {
    /**
     * called with scanResult.
     *
     * @param scanResults list of scan results after a call to WifiScanner
     */
    void onScanResults(@NonNull final List<ScanResult> scanResults);
}
