/*
 * Reads rows of a model class from a DynamicRealm, looked up by its simple class name, and turns
 * them into ListItemModel objects. getDynamicRealmResult builds optional filters and sorts the
 * rows. getCommonList copies chosen columns out of each row. getListResultDynamic chains the two
 * and closes the realm afterwards.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.models;

import android.content.Context;

import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.Case;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class QueryHelper {

    /**
     * Returns null when model is null. The equality filter is added only when searchQuery passes
     * blankCheck, and the case-insensitive contains filter only when both containedQuery and
     * containedString pass. equalTo adds to the same query object, so its return value isn't kept.
     */
    public static RealmResults<DynamicRealmObject> getDynamicRealmResult(DynamicRealm realm, Class model, String shortQuery, String searchQuery, long filterQuery, String containedQuery, String containedString) {
        RealmResults<DynamicRealmObject> results = null;
        if (model != null) {
            RealmQuery<DynamicRealmObject> whereClause;
            if (Validator.blankCheck(searchQuery)) {
                if (Validator.blankCheck(containedString) && Validator.blankCheck(containedQuery)) {
                    whereClause = realm.where(model.getSimpleName()).contains(containedQuery, containedString, Case.INSENSITIVE);
                } else {
                    whereClause = realm.where(model.getSimpleName());
                }
                whereClause.equalTo(searchQuery, filterQuery);
            } else {
                if (Validator.blankCheck(containedString) && Validator.blankCheck(containedQuery)) {
                    whereClause = realm.where(model.getSimpleName()).contains(containedQuery, containedString, Case.INSENSITIVE);
                } else {
                    whereClause = realm.where(model.getSimpleName());
                }
            }
            results = whereClause.findAll().sort(shortQuery);
        }

        return results;
    }

    public static List<ListItemModel> getListResultDynamic(Context context, Class model, String shortField, String searchField, String containedField, String containedString) {
        DynamicRealm realm = DynamicRealm.getInstance(RealmUtility.getRealmConfig(context));
        // searchField serves as the sort column and null goes to every filter argument.
        // containedField and containedString are used later as column names for version and
        // published date, not as query terms.
        RealmResults<DynamicRealmObject> results = getDynamicRealmResult(realm, model, searchField, null, 0, null, null);
        List<ListItemModel> commonList = getCommonList(results, shortField, searchField, containedField, containedString);
        // Rows are copied into plain objects before close, because RealmResults can't be read once
        // their realm is closed.
        realm.close();
        return commonList;
    }

    public static List<ListItemModel> getCommonList(RealmResults<DynamicRealmObject> results, String shortField, String searchField, String containedField, String containedString) {

        List<ListItemModel> commonList = new ArrayList<>();

        if (results != null) {
            String name = null;
            long id = 0;
            long version = 0;
            long published_date = 0;
            // Each column check gives the same result on every row, so a column is read for all
            // rows or for none. A row is kept only with a non-null name and an id above zero; for
            // example, rows with ids 3 and 0 keep only the row with 3.
            for (DynamicRealmObject object : results) {
                if (Validator.blankCheck(searchField)) {
                    name = object.getString(searchField);
                }

                if (Validator.blankCheck(shortField)) {
                    id = object.getLong(shortField);
                }

                if (Validator.blankCheck(containedField)) {
                    version = object.getLong(containedField);
                }

                if (Validator.blankCheck(containedString)) {
                    published_date = object.getLong(containedString);
                }
                if (name != null && id > 0)
                    commonList.add(new ListItemModel(id, name, version, published_date));
            }
        }
        return commonList;
    }
}
