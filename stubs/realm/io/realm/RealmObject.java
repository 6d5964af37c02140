// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import java.util.Collections;

/**
 * Base class of the app's models. A stored ("managed") object is the app's own instance, kept by
 * the in-memory store; this class declares no fields.
 */
public abstract class RealmObject implements RealmModel {

    /** Deletes this object from its Realm and unlinks it from every link and list. */
    public final void deleteFromRealm() {
        RealmStore.delete(Collections.singletonList(this));
    }
}
