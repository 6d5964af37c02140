/*
 * Checks each Flash value's mode against the camera's supported flash modes once, when built, and
 * keeps the matches, so later checks are a set lookup.
 */
package com.dalrovex.capture.camera_basic;

import android.hardware.Camera;

import com.dalrovex.capture.camera_options.Flash;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the opened camera supports, read from its parameters.
 */
public class CameraOptions {
    private final Set<Flash> supportedFlash = new HashSet<>();

    CameraOptions(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFlashModes();
        // A null list leaves the set empty, so supports answers false for every mode.
        if (modes != null) {
            for (Flash flash : Flash.values()) {
                if (modes.contains(flash.getMode())) {
                    supportedFlash.add(flash);
                }
            }
        }
    }

    public boolean supports(Flash flash) {
        return supportedFlash.contains(flash);
    }
}
