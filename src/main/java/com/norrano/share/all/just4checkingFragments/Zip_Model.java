/*
 * Plain mutable holder for one zip entry; setters store values as given with no checks, so null
 * names or paths reach ZIPAdapter unchanged.
 */
package com.norrano.share.all.just4checkingFragments;

/**
 * ZIPAdapter reads zip_name, size, zip_path and set_slected.
 */
public class Zip_Model {
    String zip_name;
    /**
     * Byte count that ZIPAdapter formats for display.
     */
    long size;

    public String getZip_name() {
        return zip_name;
    }
    /**
     * getZip_path returns the path that setZip_path stored.
     */
    public void setZip_path(String path) {
        this.zip_path = path;
    }

    public String getZip_path() {
        return zip_path;
    }
    String zip_path;

    public void setZip_name(String name) {
        this.zip_name = name;
    }

    public long getsize(){
        return size;
    }
    public void setsize(long size){
        this.size = size;
    }
    public void setSet_elected_txt_checbox(boolean set_elected_txt_checbox){
        this.set_elected_txt_checbox = set_elected_txt_checbox;
    }
    public boolean isSet_elected_txt_checbox(){
        return set_elected_txt_checbox;
    }
    /**
     * Kept apart from set_slected; ZIPAdapter's selection toggling reads and writes only
     * set_slected.
     */
    boolean set_elected_txt_checbox;

    public void setSet_slected(boolean slected){
        this.set_slected = slected;
    }
    public boolean isSet_slected(){
        return set_slected;
    }
    boolean set_slected;
}
