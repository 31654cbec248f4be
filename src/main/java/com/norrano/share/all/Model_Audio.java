/*
 * Plain holder for one audio file's row data, filled by Music_History from a directory listing and
 * read back through getters.
 */
package com.norrano.share.all;

/**
 * One audio row: its path, its name and its size in bytes.
 */
public class Model_Audio {
    String str_path;
    String str_thumb;
    /**
     * Set to File.getName, the last part of the path, such as song.mp3.
     */
    String audio_video_name;
    /**
     * Bytes from File.length, which gives 0 for a file it can't read.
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

    public String getAudio_video_name() {
        return audio_video_name;
    }

    public void setAudio_video_name(String audio_video_name) {
        this.audio_video_name = audio_video_name;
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
