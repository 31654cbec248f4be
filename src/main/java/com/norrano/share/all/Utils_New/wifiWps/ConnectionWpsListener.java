package com.norrano.share.all.Utils_New.wifiWps;

/**
 * Gives feedback when trying to connect with WPS
 */
public interface ConnectionWpsListener {
    /**
     * Called when we kind-off know whether the connection with WPS worked
     * @param hasSucceeded true if worked, false otherwise
     */
    void isSuccessful( final boolean hasSucceeded );
}
