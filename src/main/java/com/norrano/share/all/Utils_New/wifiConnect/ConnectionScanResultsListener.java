package com.norrano.share.all.Utils_New.wifiConnect;

import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Used when you want to perform a connectToWifi() with a ScanResult
 */
public interface ConnectionScanResultsListener {
    /**
     * Picks the network to connect to from the scan results.
     *
     * @param scanResults list of devices found when scanning
     * @return the ScanResult object you want to connect to or null.
     */
    @Nullable
    ScanResult onConnectWithScanResult(@NonNull final List<ScanResult> scanResults);
}
