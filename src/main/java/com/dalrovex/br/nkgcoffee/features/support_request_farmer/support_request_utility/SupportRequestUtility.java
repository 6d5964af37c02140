/*
 * Maps support request types between spinner rows, enum constants and stored strings, and fills
 * the farm and request-type spinners on a support request form. The request-type spinner gets rows
 * with ids 1, 2 and 3 for Visit, Training and PhoneAssistance, and getSelectedRequestTypeName
 * turns those same ids back into enum names, so the two methods must keep the same numbering. Both
 * setup methods append a "select" placeholder row with id -1 after the real rows. When nothing is
 * preselected, they pass the adapter count as the selection index.
 */
package com.dalrovex.br.nkgcoffee.features.support_request_farmer.support_request_utility;

import android.content.Context;
import android.widget.Spinner;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.RequestType;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.adapters.NameIdListAdapter;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.models.NameIdModel;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.RealmResults;

import java.util.ArrayList;

public class SupportRequestUtility {
    /**
     * Starts from PhoneAssistance and only replaces it when the string passes
     * Validator.isStringValid and valueOf finds a constant. valueOf is case-sensitive, so "visit"
     * throws, prints its trace and still yields PhoneAssistance.
     */
    public static RequestType getRequestTypeEnum(String requestType) {
        RequestType type = RequestType.PhoneAssistance;
        if (Validator.isStringValid(requestType)) {
            try {
                type = RequestType.valueOf(requestType);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * Maps the selected row id back to an enum name using the ids assigned in
     * setSpinnerForSelectingRequestType. For example, the Training row has id 2 and returns
     * "Training". The placeholder row (-1) or any other id returns an empty string.
     */
    public static String getSelectedRequestTypeName(Spinner spType) {
        long pos = Utilities.getSelectedItemIdFromSpinner(spType);
        String selectedType = "";
        if (pos == 1){
            selectedType = RequestType.Visit.name();
        }else if (pos == 2){
            selectedType = RequestType.Training.name();
        }else if (pos == 3){
            selectedType = RequestType.PhoneAssistance.name();
        }
        return selectedType;
    }


    /**
     * Appends to dataAdapter rather than replacing it, so any rows already in the list stay ahead
     * of the farms. Each non-null farm becomes a row holding its id, name and tsync_id.
     */
    public static void setSpinnerForSelectingFarm(Spinner farmsSpinner, RealmResults<FarmRegistrationRealm> farms, ArrayList<NameIdModel> dataAdapter,
                                                  Context mContext, SupportRequestFarmerRealm obj) {
        for (FarmRegistrationRealm model : farms) {
            if (model != null) {
                dataAdapter.add(new NameIdModel(model.getId(), model.getName(), model.getTsync_id()));
            }
        }

        // Added after the loop, so the placeholder is always the last row.
        dataAdapter.add(new NameIdModel(-1, mContext.getString(R.string.select)));

        NameIdListAdapter adapter = new NameIdListAdapter(
                mContext, R.layout.row_spinner_layout, R.id.tvName, dataAdapter);

        farmsSpinner.setAdapter(adapter);
        // A request that already has a farm is located by id in dataAdapter. Otherwise the index
        // equals the row count: with three farms there are four rows and the index is 4.
        int index = obj != null && obj.getFarm() != null ? Utilities.getItemPositionById(dataAdapter, obj.getFarm()) : adapter.getCount();
        farmsSpinner.setSelection(index);
    }

    /**
     * Builds four rows: Visit (1), Training (2), PhoneAssistance (3) and the placeholder (-1).
     * Each real row's third value is the enum's toString text, which is what
     * getItemPositionByTSyncId later matches against value.
     */
    public static void setSpinnerForSelectingRequestType(Spinner spRequestType, ArrayList<NameIdModel> dataAdapter,
                                                         String value, Context mContext, boolean isEnglishLanguage) {
        // The English label comes from getRequestType, and the translated label is used when
        // isEnglishLanguage is false.
        String visit = RequestType.Visit.getRequestType();
        if (!isEnglishLanguage)
            visit = RequestType.Visit.getTranslatedRequestType();
        dataAdapter.add(new NameIdModel(1, visit, RequestType.Visit.toString()));
        String training = RequestType.Training.getRequestType();
        if (!isEnglishLanguage)
            training = RequestType.Training.getTranslatedRequestType();
        dataAdapter.add(new NameIdModel(2, training, RequestType.Training.toString()));
        String phone = RequestType.PhoneAssistance.getRequestType();
        if (!isEnglishLanguage)
            phone = RequestType.PhoneAssistance.getTranslatedRequestType();
        dataAdapter.add(new NameIdModel(3, phone, RequestType.PhoneAssistance.toString()));
        dataAdapter.add(new NameIdModel(-1, mContext.getString(R.string.select), mContext.getString(R.string.select)));

        NameIdListAdapter adapter = new NameIdListAdapter(
                mContext, R.layout.row_spinner_layout, R.id.tvName, dataAdapter);

        spRequestType.setAdapter(adapter);
        spRequestType.setSelection(adapter.getCount());
        // A stored value such as "Training" is matched against the third field of each row. A null
        // value keeps the index at the row count, 4.
        int index = value != null ? Utilities.getItemPositionByTSyncId(dataAdapter, value) : adapter.getCount();
        spRequestType.setSelection(index);
    }
}
