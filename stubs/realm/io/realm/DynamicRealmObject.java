// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import java.util.Collections;

/** A stored object read by field name. */
public class DynamicRealmObject {

    final Object model;

    DynamicRealmObject(Object model) {
        this.model = model;
    }

    public String getString(String fieldName) {
        return (String) RealmFields.value(model, fieldName);
    }

    public long getLong(String fieldName) {
        return ((Number) RealmFields.value(model, fieldName)).longValue();
    }

    public void deleteFromRealm() {
        RealmStore.delete(Collections.singletonList(model));
    }
}
