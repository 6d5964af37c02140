/*
 * Checks that a SignatureView yields an image file, and that ResponseHandler.saveImageResponse
 * keeps one PhotoRealm per related id and field. The pad sits in a LinearLayout built on the
 * activity from setUp and takes simulated strokes. It then saves the image to a file, whose path
 * is passed to saveImageResponse. The stored photo is read back by the id that call returns.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import io.realm.Realm;

/**
 * The signature pad FormBuilder puts into the registration forms and the saving of image answers, as
 * the registration screens use them: the pad yields an image, and each image field keeps one photo.
 * (The multi-select and date widgets are tested through FormBuilder in FormEngineTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormWidgetsTest {

    /**
     * Rebuilt before each test by setUp; it supplies the context and the files directory.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through its lifecycle so its context and files directory are
        // ready.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Must run before any Realm.getInstance, including the one below that uses RealmUtility's
        // config.
        Realm.init(activity);
    }

    @Test
    public void signaturePadYieldsAnImageKeptAsOnePhotoPerField() {
        LinearLayout container = new LinearLayout(activity);
        File file = new File(activity.getFilesDir(), "signature.png");
        SignatureView pad = new SignatureView(activity, null, container, file);
        // Sized 200 by 100 so that the stroke points, (10,10) to (80,60), fall inside the pad.
        container.addView(pad, 200, 100);

        // A new pad has no signature; a stroke makes it valid, clear() resets it, and a disabled
        // pad ignores strokes. Re-enabling leaves one stroke to save.
        assertFalse(pad.isSignatureValid());
        stroke(pad);
        assertTrue(pad.isSignatureValid());
        pad.clear();
        assertFalse(pad.isSignatureValid());
        pad.setIsDisable(true);
        stroke(pad);
        assertFalse(pad.isSignatureValid());
        pad.setIsDisable(false);
        stroke(pad);

        // save() returns the written file; a non-zero length shows an image was written.
        String path = pad.save(container).getAbsolutePath();
        assertTrue(new File(path).length() > 0);

        // The related id is "farmer-1", the image type is "signature" and the field is 77; the
        // returned tsync id locates the photo.
        String photoId = ResponseHandler.saveImageResponse(activity, "farmer-1", "signature", path, 77);
        // Closed in the finally block even when an assertion fails.
        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(activity));
        try {
            PhotoRealm photo = realm.where(PhotoRealm.class).equalTo("tsync_id", photoId).findFirst();
            assertEquals("farmer-1", photo.getRelated_tsync_id());
            assertEquals(Long.valueOf(77), photo.getRegistration_field());
            assertEquals("signature", photo.getImage_type());
            assertEquals(path, photo.getLocalFilePath());
            assertFalse(photo.isSync());

            // Saving the page again keeps the photo as it is; a redrawn pad updates it for upload.
            realm.executeTransaction(r -> photo.setSync(true));
            // Unchanged arguments and an unchanged file return the same id and leave the sync flag
            // set.
            assertEquals(photoId, ResponseHandler.saveImageResponse(activity, "farmer-1", "signature", path, 77));
            assertTrue(photo.isSync());
            // Moving the file's modification time a minute ahead stands for a redrawn pad; the
            // next save clears the sync flag.
            assertTrue(new File(path).setLastModified(System.currentTimeMillis() + 60_000));
            assertEquals(photoId, ResponseHandler.saveImageResponse(activity, "farmer-1", "signature", path, 77));
            assertFalse(photo.isSync());
            assertEquals(1, realm.where(PhotoRealm.class).equalTo("related_tsync_id", "farmer-1").count());

            // Another field gets its own photo; a blank answer saves nothing.
            assertNotEquals(photoId, ResponseHandler.saveImageResponse(activity, "farmer-1", "photo", path, 78));
            // An empty path returns an empty id and stores nothing, so the count stays at 2: field
            // 77 and field 78.
            assertEquals("", ResponseHandler.saveImageResponse(activity, "farmer-1", "photo", "", 79));
            assertEquals(2, realm.where(PhotoRealm.class).equalTo("related_tsync_id", "farmer-1").count());
        } finally {
            realm.close();
        }
    }

    /**
     * Sends one gesture, down, move and up, that shares downtime t with event times 10 ms apart.
     */
    private static void stroke(SignatureView pad) {
        long t = SystemClock.uptimeMillis();
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 40, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 60, 0));
    }
}
