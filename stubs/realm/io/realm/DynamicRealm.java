// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Untyped access to a store: classes are named by their simple names. */
public class DynamicRealm extends BaseRealm {

    private DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(configuration);
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(null, () -> {
            List<DynamicRealmObject> rows = new ArrayList<>();
            Class<?> cls = store.classNamed(className);
            if (cls != null) {
                for (Object row : store.rows(cls)) {
                    rows.add(new DynamicRealmObject(row));
                }
            }
            return rows;
        }, false);
    }
}
