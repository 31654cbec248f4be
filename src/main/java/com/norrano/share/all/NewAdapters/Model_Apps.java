/*
 * Plain holder for one app row: paths, label, icon bitmap, byte size and a selection flag behind
 * getters and setters.
 */
package com.norrano.share.all.NewAdapters;

import android.graphics.Bitmap;

/**
 * One app: the path of its APK, its label, its icon and the APK's size in bytes.
 */
public class Model_Apps {
    String str_path;
    String str_thumb;
    String name;
    String app_path;
    /**
     * The icon is kept as a Bitmap, ready to draw.
     */
    Bitmap imageView;
    /**
     * A long count of bytes, so sizes above 2 GB still fit.
     */
    long size;
    /**
     * False until setBoolean_selected(true) is called.
     */
    boolean boolean_selected;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_thumb() {
        return str_thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getapp_path() {
        return app_path;
    }

    public void setapp_path(String app_path) {
        this.app_path = app_path;
    }

    public Bitmap getImageView() {
        return imageView;
    }

    public void setImageView(Bitmap imageView) {
        this.imageView = imageView;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isBoolean_selected() {
        return boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
}
