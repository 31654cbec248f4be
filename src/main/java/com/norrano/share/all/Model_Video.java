/*
 * Plain holder for one video file's row, filled by Videos_history from a directory listing.
 */
package com.norrano.share.all;

/**
 * One video row: its path, its name and its size in bytes.
 */
public class Model_Video {
    String str_path;
    String str_thumb;
    /**
     * Set from File.getName, for example clip.mp4 for a path ending in /clip.mp4.
     */
    String name;
    /**
     * Bytes from File.length at listing time; it is not refreshed if the file changes later, and
     * it is 0 for an unreadable file.
     */
    long size;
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

    public String get_name() {
        return name;
    }

    public void set_name(String name) {
        this.name = name;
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
