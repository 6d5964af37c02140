package com.dalrovex.capture.utility;

/**
 * Settings shared by the capture screen and its utilities.
 */
public class CameraConstants {
    /**
     * Side in pixels of the square thumbnail written beside each photo. The capture intent may
     * change it for the whole process.
     */
    public static int THUMBNAIL_RESOLUTION = 150;

    /**
     * Folder under the app's pictures directory that holds the photos.
     */
    public static final String IMAGE_FOLDER = "capture";
    public static final String THUMBNAIL_FOLDER = "thumbnail";
}
