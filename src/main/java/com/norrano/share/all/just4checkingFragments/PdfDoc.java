/*
 * Holds one document's values as plain mutable fields. PDFAdapter reads name, path, size and
 * set_slected; the txt_ fields and set_elected_txt_checbox are a second set with their own
 * accessors.
 */
package com.norrano.share.all.just4checkingFragments;

public class PdfDoc {
    String name;
    String path;
    /**
     * Length in bytes, turned into text such as "1.5 MB" by the adapters.
     */
    long size;

    public String getTxt_name() {
        return txt_name;
    }

    public void setTxt_name(String txt_name) {
        this.txt_name = txt_name;
    }

    String txt_name;
    boolean set_elected_txt_checbox;


    public String getName() {
        return name;
    }
    public void setTxt_path(String path) {
        this.txt_path = path;
    }

    public String getTxt_path() {
        return txt_path;
    }
    String txt_path;

    /**
     * Selection state that PDFAdapter reads on bind and flips on each row click.
     */
    boolean set_slected;
    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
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

    public void setSet_slected(boolean slected){
        this.set_slected = slected;
    }

    public boolean isSet_slected(){
        return set_slected;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
