// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import java.io.Closeable;

/**
 * What Realm and DynamicRealm share: the store their configuration names, write transactions
 * (one at a time per store, not nested) and a reference-counted close that discards an open
 * transaction; a closed instance refuses queries and transactions.
 */
public abstract class BaseRealm implements Closeable {

    final RealmConfiguration configuration;
    final RealmStore store;
    int references = 1;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.get(configuration.getName());
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    /** Puts back every stored value as it was at beginTransaction. */
    public void cancelTransaction() {
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.inTransaction();
    }

    public boolean isClosed() {
        return closed;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance is closed");
        }
    }

    /** Closes once every getInstance of this instance has been closed. */
    @Override
    public void close() {
        if (closed || --references > 0) {
            return;
        }
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
        onClosed();
    }

    void onClosed() {
    }
}
