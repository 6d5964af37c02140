/*
 * Looks up a survey section's display name in Realm. It picks the English field or the
 * alternate-language field, and borrows the caller's realm when that realm is open.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.utiles;

import android.content.Context;

import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.Realm;
import io.realm.RealmQuery;

public class SurveyQueryHelper {

    public static String populateQuestionSectionTextView(Context context, Realm realm, long sectionId, String language) {
        Realm ownRealm = null;
        // ownRealm is set only when a private instance is opened here, so only that instance is
        // closed at the end.
        if (realm == null || realm.isClosed())
            realm = ownRealm = Realm.getInstance(RealmUtility.getRealmConfig(context));

        // Stays empty when sectionId is 0, when the section is missing, or when every candidate
        // name fails the blank check.
        String name = "";
        if (sectionId != 0) {
            RealmQuery<ModuleSectionRealm> realmQuery = realm
                    .where(ModuleSectionRealm.class);
            realmQuery.equalTo("id", sectionId);
            ModuleSectionRealm section = realmQuery.findFirst();

            if (section != null) {
                // Only "en", in any letter case, selects the plain name; any other language code
                // tries name_bn first.
                if (language.equalsIgnoreCase("en")) {
                    if (Validator.blankCheck(section.getName()))
                        name = section.getName();
                } else {
                    // Fall back to the default name when no Bangla name is set
                    if (Validator.blankCheck(section.getName_bn()))
                        name = section.getName_bn();
                    else if (Validator.blankCheck(section.getName()))
                        name = section.getName();
                }
            }
        }

        if (ownRealm != null)
            ownRealm.close();
        return name;
    }
}
