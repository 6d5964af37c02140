package com.dalrovex.br.nkgcoffee.features.formBuilder;

import android.content.Context;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.Realm;

import java.io.File;

/**
 * Saves the image answers (photos, signatures) of the registration forms.
 */
public class ResponseHandler {

    /**
     * Keeps the image of one form field of a record as a PhotoRealm, one per record and field
     * (related_tsync_id, registration_field), and returns that photo's tsync id, which the caller
     * stores as the field's answer.
     * <ul>
     * <li>A blank path saves nothing and returns "".</li>
     * <li>A remote path (http…) is an uploaded photo shown back in the form: the field's photo
     * with that url is returned unchanged, or "" if there is none.</li>
     * <li>A local file (a new capture or a saved signature pad) is written into the field's photo,
     * created on first save, and queued for upload (complete, not sync). The same file, not
     * rewritten since the photo was saved, leaves the photo as it is.</li>
     * </ul>
     * Runs in the caller's write transaction when this thread's Realm is in one, else in its own.
     */
    public static String saveImageResponse(Context context, String relatedTsyncId, String imageType, String imagePath, long registrationField) {
        if (!Validator.blankCheck(imagePath)) {
            return "";
        }
        String[] tsyncId = {""};
        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(context));
        try {
            if (realm.isInTransaction()) {
                tsyncId[0] = savePhoto(realm, context, relatedTsyncId, imageType, imagePath, registrationField);
            } else {
                realm.executeTransaction(tRealm -> tsyncId[0] = savePhoto(tRealm, context, relatedTsyncId, imageType, imagePath, registrationField));
            }
        } finally {
            realm.close();
        }
        return tsyncId[0];
    }

    private static String savePhoto(Realm realm, Context context, String relatedTsyncId, String imageType, String imagePath, long registrationField) {
        PhotoRealm photoRealm = realm.where(PhotoRealm.class)
                .equalTo("related_tsync_id", relatedTsyncId)
                .equalTo("registration_field", registrationField)
                .findFirst();

        if (imagePath.startsWith("http")) {
            if (photoRealm != null && imagePath.equals(Utilities.getImageUrl(photoRealm))) {
                return photoRealm.getTsync_id();
            }
            // A downloaded main photo may carry the field id without the record's tsync id.
            for (PhotoRealm fieldPhoto : realm.where(PhotoRealm.class).equalTo("registration_field", registrationField).findAll()) {
                if (imagePath.equals(Utilities.getImageUrl(fieldPhoto))) {
                    return fieldPhoto.getTsync_id();
                }
            }
            return "";
        }

        if (photoRealm != null && imagePath.equals(photoRealm.getLocalFilePath()) && photoRealm.getGeneration_time() != null
                && new File(imagePath).lastModified() <= photoRealm.getGeneration_time()) {
            return photoRealm.getTsync_id();
        }

        if (photoRealm == null) {
            Number maxOrder = realm.where(PhotoRealm.class).equalTo("related_tsync_id", relatedTsyncId).max("order");
            photoRealm = realm.createObject(PhotoRealm.class, UniqueIDGenerator.getInstance(context).getUniqueId());
            photoRealm.setRelated_tsync_id(relatedTsyncId);
            photoRealm.setRegistration_field(registrationField);
            photoRealm.setOrder(maxOrder == null ? 1 : maxOrder.longValue() + 1);
        }
        photoRealm.setImage_type(imageType);
        photoRealm.setLocalFilePath(imagePath);
        // The form keeps only the image path, which also replaces an older thumbnail.
        photoRealm.setThumbnailLocalPath(imagePath);
        photoRealm.setGeneration_time(System.currentTimeMillis());
        photoRealm.setLocation(Utilities.getLocationRealmToSave(realm, context, null));
        photoRealm.setComplete(true);
        photoRealm.setSync(false);
        return photoRealm.getTsync_id();
    }
}
