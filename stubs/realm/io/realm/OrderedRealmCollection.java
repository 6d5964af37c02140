// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import java.util.List;

/** What RealmResults and RealmList have in common for RealmRecyclerViewAdapter: an ordered list. */
public interface OrderedRealmCollection<E> extends List<E> {
}
