package com.dalrovex.capture.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalrovex.capture.model.Image;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files and permissions of the capture screen. Photos of a user go to
 * &lt;app pictures&gt;/capture/&lt;user&gt;, thumbnails to its thumbnail folder.
 */
public class CameraUtility {
    private static File imageFolder;
    private static File thumbnailFolder;

    /**
     * Creates the folders the next photos of this user are written to.
     */
    public static void setupFile(Context context, String userName) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictures == null) {
            pictures = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        imageFolder = new File(new File(pictures, CameraConstants.IMAGE_FOLDER), userName);
        thumbnailFolder = new File(imageFolder, CameraConstants.THUMBNAIL_FOLDER);
        thumbnailFolder.mkdirs();
    }

    /**
     * Writes the bitmap as a JPEG of the given quality, and a square thumbnail of
     * {@link CameraConstants#THUMBNAIL_RESOLUTION} pixels, under the folders of
     * {@link #setupFile}.
     *
     * @return the two paths
     */
    public static Image writeBitmap(String fileName, Bitmap bitmap, Context context, int quality) throws IOException {
        File original = new File(imageFolder, fileName);
        File thumbnail = new File(thumbnailFolder, fileName);
        writeJpeg(bitmap, original, quality);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, CameraConstants.THUMBNAIL_RESOLUTION,
                CameraConstants.THUMBNAIL_RESOLUTION, true);
        writeJpeg(small, thumbnail, quality);
        if (small != bitmap) {
            small.recycle();
        }
        return new Image(original.getAbsolutePath(), thumbnail.getAbsolutePath());
    }

    private static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Can not write " + file);
            }
        }
    }

    /**
     * Shows the image at the link, or the placeholder when there is none or it fails to load.
     */
    public static void loadProduct(String link, ImageView imageView, int placeholder) {
        if (link == null || link.trim().isEmpty()) {
            imageView.setImageResource(placeholder);
            return;
        }
        Picasso.get().load(link).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * @return true when the camera may be used; otherwise asks for the permission, answered in
     * the activity's onRequestPermissionsResult with this request code.
     */
    public static boolean requestForCameraPermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        return false;
    }

    /**
     * After a denial, explains why the camera is needed and asks once more; declining closes the
     * screen.
     */
    public static void giveChangeToAddPermission(Activity activity, int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage("Photos can only be taken with the camera permission.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> activity.finish())
                .show();
    }
}
