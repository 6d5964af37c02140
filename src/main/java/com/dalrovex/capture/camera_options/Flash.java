package com.dalrovex.capture.camera_options;

import android.hardware.Camera;

/**
 * Flash modes, each naming the android.hardware.Camera mode it sets. TORCH keeps the light on.
 */
public enum Flash {
    OFF(Camera.Parameters.FLASH_MODE_OFF),
    ON(Camera.Parameters.FLASH_MODE_ON),
    AUTO(Camera.Parameters.FLASH_MODE_AUTO),
    TORCH(Camera.Parameters.FLASH_MODE_TORCH);

    private final String mode;

    Flash(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
