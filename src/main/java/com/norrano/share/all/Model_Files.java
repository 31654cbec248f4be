/*
 * Plain holder for one entry shown by the storage browser, with its path, name, display size text,
 * picture and selection flag.
 */
package com.norrano.share.all;

import android.graphics.Bitmap;

/**
 * One row of the storage browser. file_Size is the text shown, "0" for a folder.
 */
public class Model_Files {
    String str_path;
    String name;
    /**
     * This is already formatted text, not a number, so sorting or summing by it needs the byte
     * count from the file itself.
     */
    String file_Size;
    Bitmap imageView;
    /**
     * False for a new instance until setBoolean_selected(true) is called.
     */
    boolean boolean_selected;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String get_file_Size() {
        return file_Size;
    }

    public void set_file_Size(String file_Size) {
        this.file_Size = file_Size;
    }

    public Bitmap getImageView() {
        return imageView;
    }

    public void setImageView(Bitmap imageView) {
        this.imageView = imageView;
    }

    public boolean isBoolean_selected() {
        return boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
}
