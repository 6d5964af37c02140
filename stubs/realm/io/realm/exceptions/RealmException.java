// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm.exceptions;

/** Thrown when Realm cannot map JSON or an asynchronous transaction fails without onError. */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
