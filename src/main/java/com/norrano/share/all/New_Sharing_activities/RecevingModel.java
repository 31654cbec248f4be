package com.norrano.share.all.New_Sharing_activities;

import android.graphics.Bitmap;

/**
 * One file picked for sending: text1 its name, text2 its size, its extension and its picture.
 */
public class RecevingModel {
    String text1;
    String text2;
    String file_extensions;
    Bitmap imageView;

    public RecevingModel(String text1, String text2, String file_extensions, Bitmap imageView) {
        this.text1 = text1;
        this.text2 = text2;
        this.file_extensions = file_extensions;
        this.imageView = imageView;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String get_file_extensions() {
        return file_extensions;
    }

    public Bitmap getImageView() {
        return imageView;
    }
}
