package com.dalrovex.buzzdroid.utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A toast on an AppCompat activity themed from the app's linked resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastMsgTest {

    @Test
    public void nullMessageIsShownAsText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        ToastMsg.Toast(activity, null);

        assertEquals("null", ShadowToast.getTextOfLatestToast());
    }
}
