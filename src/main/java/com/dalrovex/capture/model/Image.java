package com.dalrovex.capture.model;

/**
 * A saved photo: the path of the full image and of its thumbnail.
 */
public class Image {
    private final String original;
    private final String thumbnail;

    public Image(String original, String thumbnail) {
        this.original = original;
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
