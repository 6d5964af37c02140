/*
 * Converts between pixels and density-independent pixels using the system display metrics, and
 * reports the default display's height in dp.
 */
package com.dalrovex.br.nkgcoffee.utility;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenUtils {

    public static float getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display dm = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dm.getMetrics(displayMetrics);
        // The height in pixels comes from the window's display, but the conversion uses the system
        // density.
        return pxToDp(displayMetrics.heightPixels);
    }

    public static float pxToDp(float px) {
        // Divides by densityDpi/160, so at 480 dpi the factor is 3 and 1920 px becomes 640 dp.
        return px / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f);
    }

    public static int dpToPx(float dp) {
        // Multiplies by the density scale and rounds, so 10 dp at 2.75 gives 27.5, which rounds to
        // 28 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

}
