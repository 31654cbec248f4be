/*
 * Registers a WifiStateReceiver with a counting callback on the Robolectric application. It then
 * sends six wifi-state broadcasts plus one with no state extra, idles the main looper so they are
 * delivered, and expects one callback for each broadcast that carries WIFI_STATE_ENABLED.
 */
package com.norrano.share.all.Utils_New.wifiState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiStateReceiverTest {
    @Test
    public void aRegisteredReceiverCallsBackOnEachEnabledBroadcastOnly() {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicInteger enabled = new AtomicInteger();
        app.registerReceiver(new WifiStateReceiver(new WifiStateCallback() {
            @Override
            public void onWifiEnabled() {
                enabled.incrementAndGet();
            }
        }), new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // Two of these six states are ENABLED, so the expected count is 2, and DISABLING,
        // DISABLED, ENABLING and UNKNOWN must not call back.
        int[] states = {WifiManager.WIFI_STATE_ENABLED, WifiManager.WIFI_STATE_DISABLING, WifiManager.WIFI_STATE_DISABLED,
                WifiManager.WIFI_STATE_ENABLING, WifiManager.WIFI_STATE_UNKNOWN, WifiManager.WIFI_STATE_ENABLED};
        for (int state : states) {
            app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        }
        // This broadcast has no EXTRA_WIFI_STATE, so it must not be counted as enabled.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // sendBroadcast only queues delivery, and idling the main looper runs the receiver before
        // the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, enabled.get());
    }
}
