/*
 * Loads product, user and signature images into views with Picasso, starts the camera capture
 * screen, and stores or updates photo records in Realm. The product and user loaders pick a source
 * from the string. A missing value or "broken_link" shows the placeholder, a value starting with
 * "http" is fetched as a URL, and anything else is read as a local file path and skipped if the
 * file is absent. saveNewImageData creates a PhotoRealm and returns its tsync id, and
 * updateImageData finds that record again by the id and rewrites it. Both Realm methods open their
 * own instance and close it in finally.
 */
package com.dalrovex.br.nkgcoffee.utility;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.capture.CameraIntentBuilder;
import com.dalrovex.syncmanager.utility.Validator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;

public class ImageUtility {

    /**
     * Removes a file only when the path passes Validator.blankCheck and the file exists and is
     * writable. Any failure is printed and ignored, so the caller carries on.
     */
    private static void deleteFile(String filePath) {

        try {
            if (Validator.blankCheck(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    if (file.canWrite())
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void loadProduct(Context context, String imgUrl, ImageView imgView, int productPlaceHolder) {
        // Clears the view's background so only the Picasso image or its placeholder shows.
        imgView.setBackgroundResource(android.R.color.transparent);
        try {
            RequestCreator request;

            // A missing link loads the placeholder resource itself as the image, so the view still
            // shows a 200x200 picture instead of staying empty.
            if (!Validator.blankCheck(imgUrl) || imgUrl.equals("broken_link")) {
                request = Picasso.get().load(productPlaceHolder);
                request.resize(200, 200);
                request.placeholder(productPlaceHolder);
                request.error(productPlaceHolder);
                request.centerCrop();
            } else {
                // This is a plain prefix test, so both http and https links take this branch.
                if (imgUrl.startsWith("http")) {
                    request = Picasso.get().load(imgUrl);
                    request.resize(200, 200);
                    request.placeholder(productPlaceHolder);
                    request.error(productPlaceHolder);
                } else {
                    // When no such file exists the method returns without starting a load, so the
                    // view keeps whatever it showed before.
                    File file = new File(imgUrl);
                    if (file.exists()) {
                        request = Picasso.get().load(file);
                        request.resize(200, 200);
                        request.placeholder(productPlaceHolder);
                        request.error(productPlaceHolder);
                    } else {
                        return;
                    }

                }
            }
            // Picasso loads asynchronously. The placeholder shows until the load finishes, and the
            // error image shows if it fails.
            request.into(imgView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the source the same way as loadProduct, but URL and file images use centerInside. The
     * whole picture then fits within 200x200 instead of being cropped to fill it.
     */
    public static void loadProductTest(Context context, String imgUrl, ImageView imgView, int productPlaceHolder) {
        imgView.setBackgroundResource(android.R.color.transparent);
        try {
            RequestCreator request;

            if (!Validator.blankCheck(imgUrl) || imgUrl.equals("broken_link")) {
                request = Picasso.get().load(productPlaceHolder);
                request.resize(200, 200);
                request.placeholder(productPlaceHolder);
                request.error(productPlaceHolder);
            } else {
                if (imgUrl.startsWith("http")) {
                    request = Picasso.get().load(imgUrl);
                    request.resize(200, 200);
                    request.placeholder(productPlaceHolder);
                    request.error(productPlaceHolder);
                    request.centerInside();
                } else {
                    File file = new File(imgUrl);
                    if (file.exists()) {
                        request = Picasso.get().load(file);
                        request.resize(200, 200);
                        request.placeholder(productPlaceHolder);
                        request.error(productPlaceHolder);
                        request.centerInside();
                    } else {
                        return;
                    }

                }
            }
            request.into(imgView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads into a new ImageView that is never added to the layout. On success its drawable is
     * copied as the layout's background, with no resizing or placeholder applied.
     */
    public static void loadSignature(Context context, String imgUrl, final LinearLayout loadli) {
        final ImageView imgView = new ImageView(context);
        try {
            RequestCreator request;
            if (imgUrl.startsWith("http")) {
                request = Picasso.get().load(imgUrl);
                request.into(imgView, new Callback() {
                    @Override
                    public void onSuccess() {
                        loadli.setBackground(imgView.getDrawable());
                    }

                    // A failed load leaves the layout's background unchanged.
                    @Override
                    public void onError(Exception e) {

                    }
                });
            } else {
                File file = new File(imgUrl);
                if (file.exists()) {
                    request = Picasso.get().load(file);
                    request.into(imgView, new Callback() {
                        @Override
                        public void onSuccess() {
                            loadli.setBackground(imgView.getDrawable());
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                } else
                    return;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch crops to 200x200 and applies CircleTransform, so placeholder and photo both
     * appear round. Only null, empty or "broken_link" count as missing here, and the view's
     * background is left as it is.
     */
    public static void loadUserImage(Context context, String imgUrl, ImageView imgView, int userPlaceHolder) {
        try {
            RequestCreator request;

            if (imgUrl == null || imgUrl.equals("") || imgUrl.equals("broken_link")) {
                request = Picasso.get().load(userPlaceHolder);
                request.resize(200, 200);
                request.placeholder(userPlaceHolder);
                request.error(userPlaceHolder);
                request.centerCrop();
                request.transform(new CircleTransform());
            } else {
                if (imgUrl.startsWith("http")) {
                    request = Picasso.get().load(imgUrl);
                    request.resize(200, 200);
                    request.placeholder(userPlaceHolder);
                    request.error(userPlaceHolder);
                    request.centerCrop();
                    request.transform(new CircleTransform());
                } else {
                    File file = new File(imgUrl);
                    if (file.exists()) {
                        request = Picasso.get().load(file);
                        request.resize(200, 200);
                        request.placeholder(userPlaceHolder);
                        request.error(userPlaceHolder);
                        request.centerCrop();
                        request.transform(new CircleTransform());
                    } else {
                        return;
                    }

                }
            }


            request.into(imgView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the capture screen with a description field the user may leave empty.
     */
    public static void openCameraWithDescriptionNotMandatory(FragmentActivity activity) throws Exception {
        if (activity == null) {
            throw new Exception("Activity is null");
        }

        CameraIntentBuilder.Builder builder = CameraIntentBuilder.builder();

        Intent intent = builder
                .withContext(activity)
                .withUserName("NAME")
                .noTsyncId()
                .withLogo(Utilities.getURLForResource(0))
                .withLogo_default_background_color()
                .withButton_default_background_color()
                .withFlash_has(true)
                .provideEmptyDescription()
                .needDescription()
                .descriptionIsNotMandatory()
                .withCompressionQuality(50)
                .build();

        // All three camera launchers use request code 999, so the result handler receives the same
        // code for each and must tell them apart some other way.
        int code = 999;

        activity.startActivityForResult(intent, code);
    }

    /**
     * Starts the capture screen with no description step and an empty identifier.
     */
    public static void openCameraWithNoDescription(FragmentActivity activity) throws Exception {
        if (activity == null) {
            throw new Exception("Activity is null");
        }

        CameraIntentBuilder.Builder builder = CameraIntentBuilder.builder();

        Intent intent = builder
                .withContext(activity)
                .withUserName("NAME")
                .noTsyncId()
                .withLogo(Utilities.getURLForResource(0))
                .withLogo_default_background_color()
                .withButton_default_background_color()
                .withFlash_has(true)
                .provideEmptyDescription()
                .noNeedDescription()
                .provideEmptyIdentifier()
                .withCompressionQuality(50)
                .build();

        int code = 999;

        activity.startActivityForResult(intent, code);
    }

    /**
     * Saves a captured photo as a complete, unsynced PhotoRealm linked to relatedTsyncId and
     * returns the new record's tsync id.
     */
    public static String saveNewImageData(final Context context, String relatedTsyncId, String imageType,
                                          String localFilePath, String thumbnailLocalPath,
                                          String description, Location location) {

        // A one-element array lets the transaction lambda pass the id out, since a lambda can only
        // capture effectively final locals. If the transaction fails, the error is only printed
        // and the array keeps its initial value, which is what gets returned.
        String[] tsyncid = {""};

        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(context));
        try {
        realm.executeTransaction(tRealm -> {

            // Exceptions inside the transaction are passed on so it is cancelled and nothing
            // is committed.
            try {
                RealmQuery<PhotoRealm> query = tRealm.where(PhotoRealm.class);
                query.equalTo("related_tsync_id", relatedTsyncId);
                // The new order is one past the highest order among photos with the same related
                // id. Orders 1, 2 and 3 give 4, and no earlier photo gives 1.
                Number temp = query.max("order");
                long order;
                if (temp == null) {
                    order = 1;
                } else {
                    order = temp.longValue() + 1;
                }

                // The primary key comes from UniqueIDGenerator. The same value is read back below
                // as the returned tsync id.
                PhotoRealm photoRealm = tRealm.createObject(PhotoRealm.class, UniqueIDGenerator.getInstance(context).getUniqueId());
                photoRealm.setGeneration_time(System.currentTimeMillis());
                photoRealm.setLocation(Utilities.getLocationRealmToSave(tRealm, context, location));
                photoRealm.setImage_type(imageType);
                photoRealm.setOrder(order);
                photoRealm.setRelated_tsync_id(relatedTsyncId);
                photoRealm.setLocalFilePath(localFilePath);
                photoRealm.setThumbnailLocalPath(thumbnailLocalPath);
                photoRealm.setDescription(description);
                photoRealm.setComplete(true);
                photoRealm.setSync(false);
                tsyncid[0] = photoRealm.getTsync_id();

            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }

        return tsyncid[0];
    }

    /**
     * Rewrites the paths, description, time and location of the photo whose tsync id matches.
     * Nothing changes for an id that fails blankCheck or matches no record. Exceptions from the
     * transaction are not caught here; finally only closes the Realm.
     */
    public static void updateImageData(final Context context, final String tsyncId,
                                       final String localFilePath, final String thumbnailLocalPath,
                                       final String description, final Location location) {

        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(context));
        try {
        if (Validator.blankCheck(tsyncId)) {
            realm.executeTransaction(tRealm -> {
                RealmQuery<PhotoRealm> query = tRealm.where(PhotoRealm.class);
                query.equalTo("tsync_id", tsyncId);
                PhotoRealm photoRealm = query.findFirst();
                if (photoRealm != null) {
                    try {
                        // The old image and thumbnail are deleted only when the main path changes,
                        // so saving again with the same path keeps the files. If the stored path
                        // is null, the comparison throws, the error is printed, and the fields
                        // below are still updated without deleting anything.
                        if (!photoRealm.getLocalFilePath().equals(localFilePath)) {
                            deleteFile(photoRealm.getLocalFilePath());
                            deleteFile(photoRealm.getThumbnailLocalPath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    photoRealm.setDescription(description);
                    photoRealm.setLocalFilePath(localFilePath);
                    photoRealm.setThumbnailLocalPath(thumbnailLocalPath);
                    // Generation time is reset on every update, so it reflects the latest edit and
                    // not the first capture.
                    photoRealm.setGeneration_time(System.currentTimeMillis());
                    photoRealm.setLocation(Utilities.getLocationRealmToSave(tRealm, context, location));
                }
            });
        }
        } finally {
            realm.close();
        }

    }

    /**
     * Opens the capture screen in preview mode for an existing image and thumbnail with a starting
     * description, and the user must fill in the description.
     */
    public static void updatePhotoWithDescription(FragmentActivity activity, String imagePath,
                                          String thumbnailPath, String description) throws Exception {
        if (activity == null) {
            throw new Exception("Activity is null");
        }

        CameraIntentBuilder.Builder builder = CameraIntentBuilder.builder();

        builder = builder
                .withContext(activity)
                .withUserName("NAME")
                .noTsyncId()
                .withLogo(Utilities.getURLForResource(0))
                .withLogo_default_background_color()
                .withButton_default_background_color()
                .withFlash_has(true)
                .provideEmptyDescription()
                .needDescription()
                .descriptionIsMandatory()
                .withCompressionQuality(50);

        builder.previewMode(imagePath, thumbnailPath, description);

        int code = 999;

        activity.startActivityForResult(builder.build(), code);
    }

}
