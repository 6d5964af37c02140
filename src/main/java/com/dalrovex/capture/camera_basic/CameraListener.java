package com.dalrovex.capture.camera_basic;

/**
 * Callbacks of a {@link CameraView}, on the main thread. Override the ones needed.
 */
public abstract class CameraListener {

    /**
     * The camera is open and previewing.
     */
    public void onCameraOpened(CameraOptions options) {
    }

    /**
     * A picture was taken; jpeg holds its JPEG bytes.
     */
    public void onPictureTaken(byte[] jpeg) {
    }
}
