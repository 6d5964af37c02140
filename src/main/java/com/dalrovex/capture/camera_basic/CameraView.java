package com.dalrovex.capture.camera_basic;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalrovex.capture.camera_options.Flash;
import com.dalrovex.capture.camera_utils.CameraLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Live preview of an android.hardware.Camera on a SurfaceView, which takes JPEG pictures. The
 * owner calls {@link #start()} when it is shown; a lifecycle owner given through
 * {@link #setLifecycleOwner} stops the camera on pause and destroy. Touching the preview focuses.
 */
@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout implements SurfaceHolder.Callback, LifecycleEventObserver {
    private static final CameraLogger LOG = CameraLogger.create(CameraView.class.getSimpleName());

    private final SurfaceView surfaceView;
    private final List<CameraListener> listeners = new ArrayList<>();
    private Lifecycle lifecycle;

    private Camera camera;
    private CameraOptions options;
    private Size pictureSize;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Flash flash = Flash.OFF;
    private boolean playSounds = true;
    private boolean surfaceReady;
    private boolean previewing;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    /**
     * Whether the shutter sounds when a picture is taken.
     */
    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
        if (camera != null) {
            applyShutterSound();
        }
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        lifecycle = owner.getLifecycle();
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            stop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            stop();
            source.getLifecycle().removeObserver(this);
            lifecycle = null;
        }
    }

    /**
     * Opens the camera of the current facing and starts the preview once the surface exists.
     * Does nothing while the camera is open; logs and stays closed when there is no such camera or
     * it can't be opened.
     */
    public void start() {
        if (camera != null) {
            return;
        }
        int cameraId = findCameraId(facing);
        if (cameraId < 0) {
            LOG.w("No camera facing " + facing);
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            LOG.e("Camera " + cameraId + " can not be opened", e);
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int displayRotation = displayRotationDegrees();

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size largest = null;
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
        }
        if (largest != null) {
            parameters.setPictureSize(largest.width, largest.height);
        }
        Camera.Size picture = parameters.getPictureSize();
        pictureSize = new Size(picture.width, picture.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        options = new CameraOptions(parameters);
        if (options.supports(flash)) {
            parameters.setFlashMode(flash.getMode());
        }
        // The JPEG is tagged with the rotation that makes it upright as the device is held: the
        // display's rotation is counter-clockwise, the device's turn the other way.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            parameters.setRotation((info.orientation + displayRotation) % 360);
            camera.setDisplayOrientation((360 - (info.orientation + displayRotation) % 360) % 360);
        } else {
            parameters.setRotation((info.orientation - displayRotation + 360) % 360);
            camera.setDisplayOrientation((info.orientation - displayRotation + 360) % 360);
        }
        camera.setParameters(parameters);
        applyShutterSound();
        if (surfaceReady) {
            startPreview();
        }
        LOG.i("Camera " + cameraId + " opened, picture size " + pictureSize);
        for (CameraListener listener : listeners) {
            listener.onCameraOpened(options);
        }
    }

    /**
     * Stops the preview and releases the camera.
     */
    public void stop() {
        if (camera == null) {
            return;
        }
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        camera.release();
        camera = null;
    }

    /**
     * Takes a picture; the listeners get its JPEG bytes. The preview stops with it. Returns false,
     * taking none, while the camera is closed or not previewing.
     */
    public boolean capturePicture() {
        if (camera == null || !previewing) {
            LOG.w("capturePicture while the camera is closed or not previewing");
            return false;
        }
        Camera.ShutterCallback shutter = playSounds ? () -> { } : null;
        previewing = false;
        camera.takePicture(shutter, null, (jpeg, c) -> {
            for (CameraListener listener : listeners) {
                listener.onPictureTaken(jpeg);
            }
        });
        return true;
    }

    /**
     * The size of the pictures taken, or null while the camera is closed.
     */
    public Size getPictureSize() {
        return camera == null ? null : pictureSize;
    }

    /**
     * Sets the flash mode, applied now if the open camera supports it and at each start.
     */
    public void setFlash(Flash flash) {
        this.flash = flash;
        if (camera != null && options.supports(flash)) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flash.getMode());
            camera.setParameters(parameters);
        }
    }

    /**
     * Switches between the back and the front camera, reopening it if it was open.
     */
    public void toggleFacing() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (camera != null) {
            stop();
            start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && camera != null && previewing && isEnabled()) {
            try {
                camera.cancelAutoFocus();
                camera.autoFocus((success, c) -> LOG.i("Focused: " + success));
            } catch (RuntimeException e) {
                LOG.e("Auto focus failed", e);
            }
            return true;
        }
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null && !previewing) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            LOG.e("Preview can not start", e);
        }
    }

    private void applyShutterSound() {
        try {
            camera.enableShutterSound(playSounds);
        } catch (RuntimeException e) {
            LOG.w("Shutter sound can not be changed");
        }
    }

    private int displayRotationDegrees() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }
}
