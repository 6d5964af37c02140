package com.dalrovex.br.nkgcoffee.features.formBuilder.model;

import androidx.annotation.NonNull;

/**
 * One choice of a form spinner or multi-select: the row id, the text shown and, for records, the
 * row's tsync id. The spinners' "select" placeholder has id -1.
 */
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

    /**
     * Views that render items with toString show the name.
     */
    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
