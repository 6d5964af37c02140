/*
 * Row label and index. The two-argument constructor stores only the index and leaves rowName null.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.models;

import lombok.Getter;

@Getter
public class RowItem {

    private String rowName;
    private int index;

    public RowItem(long id, String rowName, int index) {
        this.rowName = rowName;
        this.index = index;
    }

    public RowItem(long detailId, int rowId) {
        this.index = rowId;
    }

}
