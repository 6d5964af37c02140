package com.dalrovex.capture;

/**
 * Receives a photo returned by {@link CameraOneActivity}: the saved image path, its thumbnail
 * path and the description typed for it.
 */
public interface IPhotoPicker {
    void setImageUri(String imageDir, String thumbnailImageDir, String description);
}
