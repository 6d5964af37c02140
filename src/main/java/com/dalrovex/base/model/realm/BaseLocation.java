package com.dalrovex.base.model.realm;

import io.realm.RealmModel;

import java.util.List;

/**
 * A record that carries a track of recorded location points.
 */
public interface BaseLocation extends BaseRealm {

    /**
     * The live list of points; callers clear and refill it inside a write transaction.
     */
    <T extends RealmModel> List<T> getLocations();
}
