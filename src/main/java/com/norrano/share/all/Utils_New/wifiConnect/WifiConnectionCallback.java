package com.norrano.share.all.Utils_New.wifiConnect;

/**
* Provides callback methods for a successful and a failed connection.
**/
public interface WifiConnectionCallback {
    /**
     * This method is called when WifiConnection has successfully connected to the desired network
     */
    void successfulConnect();

    /**
     * This method is called when WifiConnection is unable to connect to the desired network
     */
    void errorConnect();
}
