package com.norrano.share.all.Utils_New.wifiConnect;

/**
 * Gives feedback when trying to connect
 */
public interface ConnectionSuccessListener {
    /**
     * Called when we kind-off know whether the connection worked
     * @param hasSucceeded true if worked, false otherwise
     */
    void isSuccessful( final boolean hasSucceeded );
}
