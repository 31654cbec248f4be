package com.norrano.share.all.just4checkingFragments;

/**
 * ZIPAdapter reads zip_name, size, the txt_path path and set_slected.
 */
public class Zip_Model {
    String zip_name;
    long size;

    public String getZip_name() {
        return zip_name;
    }
    /**
     * The zip path is stored in txt_path, and getZip_path returns that field.
     */
    public void setZip_path(String path) {
        this.txt_path = path;
    }

    public String getZip_path() {
        return txt_path;
    }
    String txt_path;

    public void setZip_name(String name) {
        this.zip_name = name;
    }

    public long getsize(){
        return size;
    }
    public void setsize(long size){
        this.size = size;
    }
    /**
     * ZIPAdapter does not read this flag. Its checkbox follows set_slected.
     */
    public void setSet_elected_txt_checbox(boolean set_elected_txt_checbox){
        this.set_elected_txt_checbox = set_elected_txt_checbox;
    }
    public boolean isSet_elected_txt_checbox(){
        return set_elected_txt_checbox;
    }
    boolean set_elected_txt_checbox;

    public void setSet_slected(boolean slected){
        this.set_slected = slected;
    }
    public boolean isSet_slected(){
        return set_slected;
    }
    boolean set_slected;
}
