package com.dalrovex.syncmanager.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One table's entry in the status reply: the server's newest change time (epoch ms) and the
 * server ids deleted since.
 */
public class Project {

    @SerializedName("last_updated")
    private long lastUpdated;

    @SerializedName("deleted")
    private List<Long> deleted = new ArrayList<>();

    public long getLastUpdated() {
        return lastUpdated;
    }

    public List<Long> getDeleted() {
        return deleted;
    }
}
