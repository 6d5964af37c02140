/*
 * Holds an id, a display name and an optional tsync id; the two-argument constructor leaves
 * tsyncId null. toString returns the name, so any view that shows these objects through toString
 * shows their names.
 */
package com.dalrovex.br.nkgcoffee.features.mapping_farms.models;

import androidx.annotation.NonNull;

import java.util.Comparator;

public class NameIdModel {

    private long id;
    private String name;
    private String tsyncId;

    public NameIdModel(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public NameIdModel(long id, String name, String tsyncId) {
        this.id = id;
        this.name = name;
        this.tsyncId = tsyncId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTsyncId() {
        return tsyncId;
    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }


    /**
     * Sorts by id in descending order: Long.compare(p2, p1) puts id 7 before id 3, without the
     * overflow that subtracting longs could cause.
     */
    public static Comparator<NameIdModel> longComparator = (p1, p2) -> Long.compare(p2
            .getId(), p1.getId());

}
