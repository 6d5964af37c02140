/*
 * Saves two photos for one visit and then two locations in one transaction. It checks that every
 * generated tsync_id differs even when the calls fall within the same millisecond, and that the
 * second photo gets order 2.
 */
package com.dalrovex.buzzdroid.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.location.Location;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;

/**
 * New records get their primary keys from UniqueIDGenerator, many within one millisecond.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UniqueIDGeneratorTest {

    @Test
    public void photosAndLocationsSavedTogetherGetDistinctKeys() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from empty stores, so the visit holds only the two photos saved below.
        Realm.init(app);
        Location fix = new Location("gps");
        fix.setLatitude(-21.5);
        fix.setLongitude(-45.4);

        String first = ImageUtility.saveNewImageData(app, "visit-1", "farm_visit", "/a.jpg", "/a_t.jpg", "", fix);
        String second = ImageUtility.saveNewImageData(app, "visit-1", "farm_visit", "/b.jpg", "/b_t.jpg", "", fix);

        assertNotEquals("", first);
        assertNotEquals(first, second);
        try (Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(app))) {
            PhotoRealm photo = realm.where(PhotoRealm.class).equalTo("tsync_id", second).findFirst();
            assertEquals(Long.valueOf(2), photo.getOrder());
            // The write transaction stays open around both calls because creating Realm objects
            // needs one.
            realm.beginTransaction();
            LocationRealm a = Utilities.getLocationRealmToSave(realm, app, fix);
            LocationRealm b = Utilities.getLocationRealmToSave(realm, app, fix);
            realm.commitTransaction();
            assertNotEquals(a.getTsync_id(), b.getTsync_id());
            // The location stored with the photo must not share a key with the two created here.
            assertNotEquals(photo.getLocation().getTsync_id(), a.getTsync_id());
        }
    }
}
