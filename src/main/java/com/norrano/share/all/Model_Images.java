/*
 * Keeps only the path and selection flag and derives name and size from the file on each call, so
 * the values follow the file as it is when asked.
 */
package com.norrano.share.all;

import java.io.File;

/**
 * One image row. The name and the size are read from the file at str_path.
 */
public class Model_Images {
    String str_path;
    String str_thumb;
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

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    public boolean isBoolean_selected() {
        return boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }

    public String getName() {
        // For a path ending in SHAREALL/Images/a.jpg this gives a.jpg; a null str_path throws
        // NullPointerException.
        return new File(str_path).getName();
    }

    public long getSize() {
        // 0 when the file is missing or unreadable.
        return new File(str_path).length();
    }
}
