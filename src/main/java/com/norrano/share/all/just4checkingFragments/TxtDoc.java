package com.norrano.share.all.just4checkingFragments;

/**
 * A text document: PdfDoc's txt_* members with the icon resource shown beside it.
 */
public class TxtDoc extends PdfDoc {
    int imageView_resource;

    public int getImageView_resource() {
        return imageView_resource;
    }

    public void setImageView_resource(int imageView_resource) {
        this.imageView_resource = imageView_resource;
    }
}
