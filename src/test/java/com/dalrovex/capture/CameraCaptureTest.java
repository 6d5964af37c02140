package com.dalrovex.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** Taking a photo as the app's screens do it (ImageUtility's builder chain, request code 999). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraCaptureTest {

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void capturedPhotoIsSavedAndReturnedWithThumbnailAndDescription() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // SaveImageTask runs inline; its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = CameraIntentBuilder.builder()
                .withContext(caller)
                .withUserName("NAME")
                .noTsyncId()
                .withLogo("android.resource://" + app.getPackageName() + "/0")
                .withLogo_default_background_color()
                .withButton_default_background_color()
                .withFlash_has(true)
                .provideEmptyDescription()
                .needDescription()
                .descriptionIsNotMandatory()
                .withCompressionQuality(50)
                .build();
        caller.startActivityForResult(intent, 999);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(999, started.requestCode);

        CameraOneActivity camera = Robolectric.buildActivity(CameraOneActivity.class, started.intent).setup().get();
        camera.findViewById(R.id.ib_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) camera.findViewById(R.id.etDescription)).setText("  north corner  ");
        camera.findViewById(R.id.btnSave).performClick();

        ShadowActivity result = shadowOf(camera);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        Intent data = result.getResultIntent();
        assertTrue(new File(data.getStringExtra("imageDir")).isFile());
        assertTrue(new File(data.getStringExtra("thumbnailImageDir")).isFile());
        assertEquals("north corner", data.getStringExtra("description"));
    }
}
