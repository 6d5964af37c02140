/*
 * Read-only list row of id, name, version and published date, built by QueryHelper.getCommonList.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.models;

import lombok.Getter;

@Getter
public class ListItemModel {

    private long id;
    private String name;
    private long version;
    private long published_date;

    public ListItemModel(long id, String name, long version, long published_date) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.published_date = published_date;
    }
}
