package com.dalrovex.base.model.realm;

/**
 * A record that is uploaded on its own: the local id it is known by on the device and the id the
 * server gave it (0 while it has none).
 */
public interface BaseRealm {

    String getUnique_Tsync_id();

    long getServer_id();
}
