/*
 * Builds a data-entry form for one registration group from configuration records stored in Realm,
 * fills it from a saved farm registration, and writes the entered values back when the user
 * presses Next. onCreate reads the group, registration tsync id, location text and group name from
 * the arguments. onCreateView opens Realm and picks the language flag, then calls initView, which
 * makes the FormBuilder and runs generateFormView. generateFormView turns each configured field
 * into a FormObject description through viewGenerator and the get*View helpers, and the builder
 * renders them all at once. initData must run after this, because setInitData fills views taken
 * from the builder's question view map. onClick validates the form, calls saveFieldValues, which
 * runs an asynchronous Realm transaction, and then tells the navigation listener.
 */
package com.dalrovex.br.nkgcoffee.features.my_profile_farmer.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.GeographyType;
import com.dalrovex.br.nkgcoffee.enums.RegistrationFieldType;
import com.dalrovex.br.nkgcoffee.enums.RelatedModel;
import com.dalrovex.br.nkgcoffee.enums.RelativeValue;
import com.dalrovex.br.nkgcoffee.enums.StaticAttributes;
import com.dalrovex.br.nkgcoffee.features.formBuilder.CustomImageButton;
import com.dalrovex.br.nkgcoffee.features.formBuilder.FormBuilder;
import com.dalrovex.br.nkgcoffee.features.formBuilder.FormObject;
import com.dalrovex.br.nkgcoffee.features.formBuilder.MultiSelectSpinner;
import com.dalrovex.br.nkgcoffee.features.formBuilder.QRCodeValidationListener;
import com.dalrovex.br.nkgcoffee.features.formBuilder.ResponseHandler;
import com.dalrovex.br.nkgcoffee.features.formBuilder.fragments.ISetTitleListener;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.Border;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.FormElement;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.FormTextView;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.LLayout;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.NameIdModel;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.Padding;
import com.dalrovex.br.nkgcoffee.features.formBuilder.utils.ViewUtilities;
import com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;
import com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm;
import com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm;
import com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.location.controller.LocationTransaction;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fragment that shows and edits the fields of one registration group. As a
 * QRCodeValidationListener it answers through isValidate whether a scanned code is free to use.
 */
public class FarmVisitHistoryViewFragment extends FragmentNested implements View.OnClickListener, FragmentLifeCycle, QRCodeValidationListener {
    private Button btnCancel;
    private Button btnNext;
    /**
     * Opened lazily by initRealm and closed in onDestroy. Methods that query it call initRealm
     * first, so a closed instance is replaced rather than used.
     */
    private Realm realm;
    /**
     * Starts as the argument passed to newInstance, but initView replaces it with the current
     * location before the form is generated, so location rows show the fresh value.
     */
    private String locationString;
    private LinearLayout mLinearLayout;
    /**
     * Created in initView, so it is null until onCreateView has run; setInitData, saveFieldValues
     * and populateImageView all read from it.
     */
    FormBuilder formBuilder;
    /**
     * Row descriptions gathered by the get*View helpers and getBorderLine in display order, then
     * handed to formBuilder.build in one call.
     */
    private List<FormObject> formObjects = new ArrayList<>();
    /**
     * Registration group number from the arguments; only configuration fields whose group column
     * equals it are shown.
     */
    long group;
    /**
     * Identifies the FarmRegistrationRealm whose saved values are loaded and updated, and the
     * owner of its field list and photo rows.
     */
    String registrationTsyncId;
    private String groupName;
    private LinkedHashMap<String, FormElement> formMap;
    /**
     * Reassigned to a new list for every choice, foreign-key and multi-select field, so each
     * spinner keeps the list built for it.
     */
    private List<NameIdModel> optionList;
    private List<NameIdModel> translatedOptionList;
    /**
     * True unless the device language is "pt" (set in onCreateView); when false, translated
     * question texts, hints and options are used.
     */
    private boolean isDefaultLanguage = true;
    /**
     * Question views from the builder, keyed "questionTsyncId#type"; setInitData splits each key
     * on '#' to get those two parts.
     */
    private LinkedHashMap<String, View> viewMap;
    private View mView;
    /**
     * Receives the Next and Cancel clicks; it must be set through setListener before the user taps
     * either button.
     */
    private NavigationItemClickListener listener;

    /**
     * Looks up a child of the inflated layout, so it works only after onCreateView has assigned
     * mView.
     */
    private View bindView(int id) {
        return mView.findViewById(id);
    }

    /**
     * Reads the first registration config, selects its fields for this group in ascending order,
     * and keeps only the top-level ones. A top-level field whose field group has child groups
     * becomes a label-only header followed by the child groups' fields. Any other field is
     * rendered directly by viewGenerator. The collected rows are then built into the layout.
     */
    private void generateFormView() {
        RealmResults<RegistrationConfigFieldRealm> results_parent_fields;
        // Only the first config record is used. Without one, the clear and the title row are
        // skipped, and build receives formObjects as it stands, which is empty on the first call.
        FarmRegistrationConfigRealm configRealm = realm.where(FarmRegistrationConfigRealm.class).findFirst();
        if (configRealm != null) {
            initRealm();

            RealmQuery<RegistrationConfigFieldRealm> query = realm.where(RegistrationConfigFieldRealm.class);
            query.equalTo("registration_config_tsync_id", configRealm.getTsync_id());
            query.equalTo("group", group);
            query.sort("order", Sort.ASCENDING);
            results_parent_fields = query.findAll();
            List<RegistrationConfigFieldRealm> registrationConfigFieldParentFieldsRealmList = new ArrayList<>();
            // Keeps fields whose field group has no parent, so child fields are reached only
            // through their header below. Every field must carry a field group here. The copies
            // are detached from Realm, so they stay readable without the live results.
            for (RegistrationConfigFieldRealm fieldRealm : results_parent_fields) {
                if (fieldRealm.getField_group().getParent_tsync_id() == null) {
                    registrationConfigFieldParentFieldsRealmList.add(realm.copyFromRealm(fieldRealm));
                }
            }
            // Clearing first keeps a second call from adding every row twice.
            formObjects.clear();
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);
            // Group title row, centred across the full width. Its id is the current time in
            // milliseconds narrowed to int, so it is not tied to any config field id.
            formObjects.add(new FormTextView()
                    .setId((int) System.currentTimeMillis())
                    .setParams(lparams)
                    .setTitle(groupName)
                    .setStyle(R.style.title_label)
                    .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                    .setGravity(Gravity.CENTER_HORIZONTAL)
                    .setPadding(new Padding(LLayout.LABEL_PADDING)));
            String question_text;
            String hint;
            long id;
            String tsync_id;

            for(RegistrationConfigFieldRealm configRealmNonParent : registrationConfigFieldParentFieldsRealmList) {
                if (configRealmNonParent.getField_group().getParent_tsync_id() == null) {
                    // Child field groups are those whose parent_tsync_id equals this field's group
                    // tsync id. A non-empty result turns the field into a section header.
                    RealmQuery<FieldGroupRealm> fieldGroupRealmRealmQuery = realm.where(FieldGroupRealm.class);
                    fieldGroupRealmRealmQuery.equalTo("parent_tsync_id", configRealmNonParent.getField_group().getTsync_id());
                    RealmResults<FieldGroupRealm> fieldGroupRealmRealmResults = fieldGroupRealmRealmQuery.findAll();
                    if (fieldGroupRealmRealmResults.size() > 0) {
                        question_text = configRealmNonParent.getQuestion_text();
                        hint = configRealmNonParent.getHint();
                        // With a non-default language the translated text and hint replace the
                        // originals, even when they are null.
                        if (!isDefaultLanguage) {
                            question_text = configRealmNonParent.getTranslated_question_text();
                            hint = configRealmNonParent.getTranslated_hint();
                        }
                        id = configRealmNonParent.getId();
                        tsync_id = configRealmNonParent.getTsync_id();
                        boolean is_required = configRealmNonParent.getIs_required();
                        // The header is rendered with getTextView, whose input part has zero
                        // weight, so only the label takes space. No border line follows it, unlike
                        // rows built by viewGenerator.
                        getTextView(question_text, hint, id, tsync_id, is_required, FormElement.Type.TEXT);
                        for (FieldGroupRealm fieldGroupRealm : fieldGroupRealmRealmResults) {
                            RealmQuery<RegistrationConfigFieldRealm> groupFieldQuery = realm.where(RegistrationConfigFieldRealm.class);
                            // Child fields are matched only by groupTsyncId and sorted by order.
                            // They are not limited to this config or to the group number used
                            // above.
                            groupFieldQuery.equalTo("groupTsyncId", fieldGroupRealm.getTsync_id());
                            groupFieldQuery.sort("order");
                            RealmResults<RegistrationConfigFieldRealm> groupFieldRealmList = groupFieldQuery.findAll();
                            for (RegistrationConfigFieldRealm configChildRealm : groupFieldRealmList) {
                                viewGenerator(configChildRealm);
                            }
                        }
                    } else {
                        viewGenerator(configRealmNonParent);
                    }
                }
            }
        }
        // Runs even when no config exists, so the layout is always built from whatever rows were
        // collected.
        formBuilder.build(formObjects);
    }

    /**
     * Adds a full-width divider 2 pixels high. viewGenerator appends one after every visible field
     * it handles.
     */
    private void getBorderLine() {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 2);
        formObjects.add(new Border()
                .setParams(lparams)
                .setColor(ContextCompat.getColor(getActivity(), R.color.border_line)));
    }

    /**
     * Horizontal row with a label weighted LLayout.LABEL_WEIGHT and an input weighted
     * LLayout.INPUT_WEIGHT, both zero-width so the weights alone split the row. The label and the
     * element share the config field id, and the question tsync id links the element back to its
     * config record when loading and saving.
     */
    private void getTextInputView(String title, String hint, long id, String questionTsyncId,
                                  boolean required, boolean isEditable, FormElement.Type inputType) {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        lparams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);
        LinearLayout.LayoutParams eParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.INPUT_WEIGHT);
        eParams.gravity = Gravity.CENTER;
        eParams.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 10);
        formObjects.add(new LLayout()
                .setOrientation(LinearLayout.HORIZONTAL)
                .setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) id)
                        .setParams(lparams)
                        .setRequired(required)
                        .setTitle(title)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setGravity(Gravity.CENTER_VERTICAL)
                        .setPadding(new Padding(LLayout.LABEL_PADDING)))
                .setFormElement(new FormElement()
                        .setId((int) id)
                        .setParams(eParams)
                        .setTitle(title)
                        .setGravity(Gravity.TOP | Gravity.START)
                        .setPadding(new Padding(10))
                        .setCursorVisible(true)
                        .setEnabled(true)
                        .setRequired(required)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setHint(hint)
                        .setErrorMessage(getString(R.string.error_msg))
                        .setType(inputType)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));
    }



    /**
     * Header row: the label has weight 100 and the element has zero width and zero weight, so the
     * element takes no share of the row. The label shows the required flag, but the element is
     * always created with required false, so the header never blocks validation.
     */
    private void getTextView(String title, String hint, long id, String questionTsyncId,
                             boolean required, FormElement.Type type) {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 100);
        lparams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);
        LinearLayout.LayoutParams eParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        eParams.gravity = Gravity.CENTER;
        eParams.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 10);
        formObjects.add(new LLayout()
                .setOrientation(LinearLayout.HORIZONTAL)
                .setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) id)
                        .setParams(lparams)
                        .setRequired(required)
                        .setTitle(title)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setGravity(Gravity.CENTER_VERTICAL)
                        .setPadding(new Padding(LLayout.LABEL_PADDING)))
                .setFormElement(new FormElement()
                        .setId((int) id)
                        .setParams(eParams)
                        .setTitle(title)
                        .setGravity(Gravity.TOP | Gravity.START)
                        .setPadding(new Padding(10))
                        .setCursorVisible(true)
                        .setEnabled(true)
                        .setRequired(false)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setHint(hint)
                        .setErrorMessage(getString(R.string.error_msg))
                        .setType(type)
                        .setQuestionTsyncId(questionTsyncId)));
    }

    /**
     * Returns true when no other saved registration already uses this QR code. The current
     * registration is excluded by tsync id, so scanning the code it already holds passes. Example:
     * if registration A is saved with code "X" and the user on registration B scans "X", a match
     * is found and the result is false.
     */
    @Override
    public boolean isValidate(String qrCode) {
        initRealm();
        RealmQuery<FarmRegistrationRealm> realmQuery = realm.where(FarmRegistrationRealm.class);
        realmQuery.equalTo("qr_code", qrCode);
        realmQuery.notEqualTo("tsync_id", registrationTsyncId);
        realmQuery.equalTo("save", true);
        FarmRegistrationRealm existingRegistration = realmQuery.findFirst();
        return existingRegistration == null;
    }

    /**
     * Packs every parameter into the argument bundle under fixed keys; onCreate reads them back
     * with the same keys, so a key change must be made in both places.
     */
    public static FarmVisitHistoryViewFragment newInstance(long group,
                                                           long lowestGroup, long highestGroup, String tsync_id, String locationString, String groupName) {
        FarmVisitHistoryViewFragment farmRegistrationFragment = new FarmVisitHistoryViewFragment();
        Bundle args = new Bundle();
        args.putLong("registration_group", group);
        args.putLong("lowest_group", lowestGroup);
        args.putLong("highest_group", highestGroup);
        args.putString("tsync_id", tsync_id);
        args.putString("location_string", locationString);
        args.putString("group_name", groupName);
        farmRegistrationFragment.setArguments(args);
        return farmRegistrationFragment;
    }

    /**
     * Repeats the config and group query from generateFormView and fills the views only when at
     * least one field exists. It depends on initView having already built the form, because
     * setInitData reads the builder's view map.
     */
    private void initData() {
        initRealm();
        RealmQuery<FarmRegistrationConfigRealm> query = realm.where(FarmRegistrationConfigRealm.class);
        FarmRegistrationConfigRealm registrationConfigRealm = query.findFirst();
        if (registrationConfigRealm != null) {
            RealmQuery<RegistrationConfigFieldRealm> realmQuery = realm.where(RegistrationConfigFieldRealm.class);
            realmQuery.equalTo("registration_config_tsync_id", registrationConfigRealm.getTsync_id());
            realmQuery.equalTo("group", group);
            realmQuery.sort("order", Sort.ASCENDING);
            RealmResults<RegistrationConfigFieldRealm> registrationConfigFieldRealms = realmQuery.findAll();
            if (registrationConfigFieldRealms.size() > 0) {
                setInitData(registrationConfigFieldRealms);
            }
        }
    }

    /**
     * Opens a Realm from the app configuration when there is none or the current one has been
     * closed, for example after onDestroy. Otherwise it keeps the open instance.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    /**
     * Image row: the label has weight 55 and the image holder has weight 34 at a fixed
     * input_height. A title of "none" gives an empty label, while the element keeps the original
     * title.
     */
    private void getImageView(String title, long id, String questionTsyncId,
                              boolean required, boolean isEditable) {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 55f);
        lparams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        lparams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams eParams = new LinearLayout.LayoutParams(
                0, (int) getResources().getDimension(R.dimen.input_height), 34f);
        LinearLayout.LayoutParams eParamsMax = new LinearLayout.LayoutParams(
                0, (int) getResources().getDimension(R.dimen.element_max_height), 16f);
        eParams.gravity = Gravity.CENTER;
        eParams.setMargins(0, 10, 0, 5);
        eParamsMax.gravity = Gravity.CENTER;
        eParamsMax.setMargins(13, 10, LLayout.INPUT_MARGIN_RIGHT, 5);
        formObjects.add(new LLayout()
                .setOrientation(LinearLayout.HORIZONTAL)
                .setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) id)
                        .setParams(lparams)
                        .setRequired(required)
                        .setTitle(title.equals("none") ? "" : title)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setGravity(Gravity.CENTER_VERTICAL)
                        .setPadding(new Padding(10)))
                .setFormElement(new FormElement()
                        .setId((int) id)
                        .setParams(eParams)
                        .setTitle(title)
                        .setRequired(required)
                        .setEnabled(true)
                        .setBackgroundResource(R.drawable.image_holder)
                        .setErrorMessage(getString(R.string.error_msg))
                        .setType(FormElement.Type.IMAGE)
                        .setPadding(new Padding(10))
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));
    }

    /**
     * Location row whose element is a read-only TEXTVIEW preset with locationString as it stands
     * at call time. initView sets that string before generating the form, so the row shows the
     * current location.
     */
    private void getLocationView(String title, long id, String questionTsyncId,
                                 boolean required, boolean isEditable) {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        lparams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        lparams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams eParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 34f);
        eParams.setMargins(10, 10, 0, 5);
        eParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams eParamsMax = new LinearLayout.LayoutParams(
                0, (int) getResources().getDimension(R.dimen.element_max_height), 16f);
        eParamsMax.gravity = Gravity.CENTER;
        eParamsMax.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);
        formObjects.add(new LLayout()
                .setOrientation(LinearLayout.HORIZONTAL)
                .setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) id)
                        .setRequired(required)
                        .setParams(lparams)
                        .setTitle(title)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setGravity(Gravity.CENTER_VERTICAL)
                        .setPadding(new Padding(LLayout.LABEL_PADDING)))
                .setFormElement(new FormElement()
                        .setId((int) id)
                        .setParams(eParams)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setEnabled(true)
                        .setTextColor(getResources().getColor(R.color.common_color))
                        .setPadding(new Padding(10))
                        .setRequired(required)
                        .setValue(locationString)
                        .setTitle(title)
                        .setType(FormElement.Type.TEXTVIEW)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));
    }

    /**
     * Date row shown as a TEXTVIEW styled as a button with an edit-text background. The label
     * carries the required flag, but the element is created with required false.
     */
    private void getDateView(String title, long id, String questionTsyncId, boolean required, boolean isEditable) {
        LinearLayout.LayoutParams lparamsLabel = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        lparamsLabel.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        lparamsLabel.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 34);
        lparams.setMargins(10, 10, 0, 5);
        lparams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams eParams = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.element_max_height), 16f);
        eParams.gravity = Gravity.CENTER;
        eParams.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        formObjects.add(new LLayout()
                .setOrientation(LinearLayout.HORIZONTAL)
                .setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) id)
                        .setParams(lparamsLabel)
                        .setRequired(required)
                        .setTitle(title)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setGravity(Gravity.CENTER_VERTICAL)
                        .setPadding(new Padding(LLayout.LABEL_PADDING)))
                .setFormElement(new FormElement()
                        .setId((int) id)
                        .setParams(lparams)
                        .setEnabled(true)
                        .setTextColor(getResources().getColor(R.color.common_color))
                        .setPadding(new Padding(10))
                        .setRequired(false)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setTitle(title)
                        .setType(FormElement.Type.TEXTVIEW)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)
                        .setStyle(R.style.custom_button_style)
                        .setBackgroundResource(R.drawable.edit_text_background)));
    }

    /**
     * Vertical layout, with the label above and a full-width four-line input below, used for long
     * text.
     */
    private void getMultilineTextInputView(String title, String hint, long id, String questionTsyncId,
                                           boolean required, boolean isEditable, FormElement.Type inputType) {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(10, 10, 0, 0);
        lparams.gravity = Gravity.START;
        LinearLayout.LayoutParams eParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        eParams.gravity = Gravity.TOP | Gravity.START;
        eParams.setMargins(22, 10, LLayout.INPUT_MARGIN_RIGHT, 10);
        formObjects.add(new LLayout()
                .setOrientation(LinearLayout.VERTICAL)
                .setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setGravity(Gravity.START)
                .setFormTextView(new FormTextView()
                        .setId((int) id)
                        .setParams(lparams)
                        .setRequired(required)
                        .setTitle(title)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setGravity(Gravity.START)
                        .setPadding(new Padding(LLayout.LABEL_PADDING)))
                .setFormElement(new FormElement()
                        .setId((int) id)
                        .setParams(eParams)
                        .setGravity(Gravity.TOP | Gravity.START)
                        .setPadding(new Padding(10))
                        .setCursorVisible(true)
                        .setEnabled(true)
                        .setTitle(title)
                        .setRequired(required)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setHint(hint)
                        .setErrorMessage(getString(R.string.error_msg))
                        .setType(inputType)
                        .setTextLines(4)
                        .setBackgroundResource(R.drawable.edit_text_background)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)
                ));
    }

    /**
     * Spinner or multi-select row. Both option lists and the language flag are passed so the
     * builder can choose which list to show. Foreign-key and multi-select callers pass null as the
     * translated list. The field type tells the builder how the options were built.
     */
    private void getOptionSelectView(String title, List<NameIdModel> optionList, List<NameIdModel> translatedOptionList, long id, String questionTsyncId, boolean required, boolean isEditable, FormElement.Type type, boolean isDefaultLanguage, RegistrationFieldType registrationFieldType) {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        lparams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        LinearLayout.LayoutParams eParamsMax = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.INPUT_WEIGHT);
        eParamsMax.gravity = Gravity.CENTER;
        eParamsMax.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 5);
        formObjects.add(new LLayout()
                .setOrientation(LinearLayout.HORIZONTAL)
                .setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) id)
                        .setRequired(required)
                        .setParams(lparams)
                        .setTitle(title)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setGravity(Gravity.CENTER_VERTICAL)
                        .setPadding(new Padding(LLayout.LABEL_PADDING)))
                .setFormElement(new FormElement()
                        .setId((int) id)
                        .setParams(eParamsMax)
                        .setEnabled(true)
                        .setTitle(title)
                        .setRequired(required)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setErrorMessage(getString(R.string.error_msg))
                        .setType(type)
                        .setBackgroundResource(R.drawable.spinner_others_background)
                        .setOptions(optionList)
                        .setTranslatedOptions(translatedOptionList)
                        .setDefaultLanguage(isDefaultLanguage)
                        .setRegistrationFieldType(registrationFieldType)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));
    }

    /**
     * QR code row shown as a TEXTVIEW element. The label shows the required flag, but the element
     * is created with required false.
     */
    private void getQrScannnerView(String title, long id, String questionTsyncId, boolean required, boolean isEditable) {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        lparams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        lparams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams eParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 34f);
        eParams.setMargins(10, 10, 0, 5);
        eParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams eParamsMax = new LinearLayout.LayoutParams(
                0, (int) getResources().getDimension(R.dimen.element_max_height), 16f);
        eParamsMax.gravity = Gravity.CENTER;
        eParamsMax.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);
        formObjects.add(new LLayout()
                .setOrientation(LinearLayout.HORIZONTAL)
                .setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) id)
                        .setRequired(required)
                        .setParams(lparams)
                        .setTitle(title)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setGravity(Gravity.CENTER_VERTICAL)
                        .setPadding(new Padding(LLayout.LABEL_PADDING)))
                .setFormElement(new FormElement()
                        .setId((int) id)
                        .setParams(eParams)
                        .setTextSize((int) getResources().getDimension(R.dimen.common_labels))
                        .setEnabled(true)
                        .setRequired(false)
                        .setTextColor(getResources().getColor(R.color.common_color))
                        .setPadding(new Padding(10))
                        .setTitle(title)
                        .setErrorMessage(getString(R.string.error_msg))
                        .setType(FormElement.Type.TEXTVIEW)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));
    }

    /**
     * Adds one row for a config field according to its question type, compared without regard to
     * case. Fields with a blank type or that are not visible get nothing, not even a border. A
     * visible field of an unlisted type still gets the border line.
     */
    private void viewGenerator(RegistrationConfigFieldRealm configRealmNonParent) {
        if (Validator.blankCheck(configRealmNonParent.getQuestion_type())) {
            if (configRealmNonParent.isVisible()) {
                if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.text.name())) {
                    String question_text = configRealmNonParent.getQuestion_text();
                    String hint = configRealmNonParent.getHint();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                        hint = configRealmNonParent.getTranslated_hint();
                    }
                    long id = configRealmNonParent.getId();
                    String tsync_id = configRealmNonParent.getTsync_id();
                    boolean is_required = configRealmNonParent.getIs_required();
                    getTextInputView(question_text, hint, id, tsync_id, is_required, false, FormElement.Type.TEXT);

                } else if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.number.name())) {
                    String question_text = configRealmNonParent.getQuestion_text();
                    String hint = configRealmNonParent.getHint();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                        hint = configRealmNonParent.getTranslated_hint();
                    }
                    long id = configRealmNonParent.getId();
                    String tsync_id = configRealmNonParent.getTsync_id();
                    boolean is_required = configRealmNonParent.getIs_required();
                    getTextInputView(question_text, hint, id, tsync_id, is_required, false, FormElement.Type.NUMBER);
                } else if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.decimal.name())) {
                    String question_text = configRealmNonParent.getQuestion_text();
                    String hint = configRealmNonParent.getHint();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                        hint = configRealmNonParent.getTranslated_hint();
                    }
                    long id = configRealmNonParent.getId();
                    String tsync_id = configRealmNonParent.getTsync_id();
                    boolean is_required = configRealmNonParent.getIs_required();
                    getTextInputView(question_text, hint, id, tsync_id, is_required, false, FormElement.Type.DECIMAL);
                } else if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.phone.name())) {
                    String question_text = configRealmNonParent.getQuestion_text();
                    String hint = configRealmNonParent.getHint();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                        hint = configRealmNonParent.getTranslated_hint();
                    }
                    long id = configRealmNonParent.getId();
                    String tsync_id = configRealmNonParent.getTsync_id();
                    boolean is_required = configRealmNonParent.getIs_required();
                    getTextInputView(question_text, hint, id, tsync_id, is_required, false, FormElement.Type.PHONE);

                } else if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.choice_list.name())) {
                    // Option ids are positions in the ";"-separated text, followed by a -1
                    // "select" entry at the end. Example: "Yes;No" gives (0,Yes), (1,No),
                    // (-1,select). setInitData and saveFieldValues both rely on this position
                    // numbering.
                    optionList = new ArrayList<>();
                    translatedOptionList = new ArrayList<>();
                    int inc = 0;
                    String options = configRealmNonParent.getOptions();
                    String translated_options = configRealmNonParent.getTranslated_options();
                    String question_text = configRealmNonParent.getQuestion_text();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                    }
                    if (options != null) {
                        String[] option = options.split(";");
                        for (String s : option) {
                            optionList.add(new NameIdModel(inc, s));
                            inc++;
                        }
                    }
                    optionList.add(new NameIdModel(-1, getString(R.string.select_option)));
                    // The counter is reset so translated options get the same positions as the
                    // originals. This assumes both texts list the options in the same order.
                    inc = 0;
                    if (translated_options != null) {
                        String[] translated_option = translated_options.split(";");
                        for (String s : translated_option) {
                            translatedOptionList.add(new NameIdModel(inc, s));
                            inc++;
                        }
                    }
                    translatedOptionList.add(new NameIdModel(-1, getString(R.string.select_option)));
                    getOptionSelectView(question_text, optionList, translatedOptionList, configRealmNonParent.getId(),
                            configRealmNonParent.getTsync_id(), configRealmNonParent.getIs_required(), false, FormElement.Type.SPINNER
                            , isDefaultLanguage, RegistrationFieldType.choice_list);

                } else if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.foreign_key.name())) {
                    // Options come from the farm size table or, for geography, from municipios or
                    // states chosen by relative_value, ordered by id with record ids as option
                    // ids. A -1 "select" entry is appended at the end. An unmatched related model
                    // leaves only that entry. The related model must not be null here.
                    optionList = new ArrayList<>();
                    if (configRealmNonParent.getRelated_model().equalsIgnoreCase("farmsize")) {
                        RealmQuery<FarmSizeRealm> realmQuery = realm.where(FarmSizeRealm.class);
                        realmQuery.sort("id");
                        RealmResults<FarmSizeRealm> realmResults = realmQuery.findAll();
                        for (FarmSizeRealm farmSizeRealm : realmResults) {
                            optionList.add(new NameIdModel(farmSizeRealm.getId(), farmSizeRealm.getName()));
                        }
                    } else if (configRealmNonParent.getRelated_model().equalsIgnoreCase("geography")) {
                        if (RelativeValue.municipios.name().equalsIgnoreCase(configRealmNonParent.getRelative_value())) {
                            RealmQuery<GeographyRealm> realmQuery = realm.where(GeographyRealm.class);
                            realmQuery.equalTo("type", GeographyType.Municipios.getGeographyType());
                            realmQuery.sort("id");
                            RealmResults<GeographyRealm> realmResults = realmQuery.findAll();
                            for (GeographyRealm geographyRealm : realmResults) {
                                optionList.add(new NameIdModel(geographyRealm.getId(), geographyRealm.getName()));
                            }
                        } else if (RelativeValue.state.name().equalsIgnoreCase(configRealmNonParent.getRelative_value())) {
                            RealmQuery<GeographyRealm> realmQuery = realm.where(GeographyRealm.class);
                            realmQuery.equalTo("type", GeographyType.State.getGeographyType());
                            realmQuery.sort("id");
                            RealmResults<GeographyRealm> realmResults = realmQuery.findAll();
                            for (GeographyRealm geographyRealm : realmResults) {
                                optionList.add(new NameIdModel(geographyRealm.getId(), geographyRealm.getName()));
                            }
                        }
                    }
                    optionList.add(new NameIdModel(-1, getString(R.string.select_option)));
                    String question_text = configRealmNonParent.getQuestion_text();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                    }
                    getOptionSelectView(question_text, optionList, null, configRealmNonParent.getId(),
                            configRealmNonParent.getTsync_id(), configRealmNonParent.getIs_required(), false, FormElement.Type.SPINNER
                            , isDefaultLanguage, RegistrationFieldType.foreign_key);
                } else if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.multi_select.name())) {
                    // Unlike the other lists, the -1 "select" entry goes first here. Each option
                    // also carries the record's tsync id, and records are ordered by id from the
                    // table named by the related model.
                    optionList = new ArrayList<>();
                    optionList.add(new NameIdModel(-1, getString(R.string.select_option)));
                    if (RelatedModel.STKProject.name().equalsIgnoreCase(configRealmNonParent.getRelated_model())){
                        RealmQuery<STKProjectRealm> realmQuery = realm.where(STKProjectRealm.class);
                        realmQuery.sort("id");
                        RealmResults<STKProjectRealm> realmResults = realmQuery.findAll();
                        for (STKProjectRealm stkProjectRealm : realmResults) {
                            optionList.add(new NameIdModel(stkProjectRealm.getId(), stkProjectRealm.getName(), stkProjectRealm.getTsync_id()));
                        }
                    }else if (RelatedModel.Certification.name().equalsIgnoreCase(configRealmNonParent.getRelated_model())){
                        RealmQuery<CertificationRealm> realmQuery = realm.where(CertificationRealm.class);
                        realmQuery.sort("id");
                        RealmResults<CertificationRealm> realmResults = realmQuery.findAll();
                        for (CertificationRealm certificationRealm : realmResults) {
                            optionList.add(new NameIdModel(certificationRealm.getId(), certificationRealm.getName(), certificationRealm.getTsync_id()));
                        }
                    }else if (RelatedModel.PlantedVariety.name().equalsIgnoreCase(configRealmNonParent.getRelated_model())){
                        RealmQuery<PlantedVarietyRealm> realmQuery = realm.where(PlantedVarietyRealm.class);
                        realmQuery.sort("id");
                        RealmResults<PlantedVarietyRealm> realmResults = realmQuery.findAll();
                        for (PlantedVarietyRealm plantedVariety : realmResults) {
                            optionList.add(new NameIdModel(plantedVariety.getId(), plantedVariety.getName(), plantedVariety.getTsync_id()));
                        }
                    }else if (RelatedModel.ListOfAgrochemical.name().equalsIgnoreCase(configRealmNonParent.getRelated_model())){
                        RealmQuery<ListOfAgrochemicalRealm> realmQuery = realm.where(ListOfAgrochemicalRealm.class);
                        realmQuery.sort("id");
                        RealmResults<ListOfAgrochemicalRealm> realmResults = realmQuery.findAll();
                        for (ListOfAgrochemicalRealm listOfAgrochemical : realmResults) {
                            optionList.add(new NameIdModel(listOfAgrochemical.getId(), listOfAgrochemical.getName(), listOfAgrochemical.getTsync_id()));
                        }
                    }else if (RelatedModel.HarvestMethod.name().equalsIgnoreCase(configRealmNonParent.getRelated_model())){
                        RealmQuery<HarvestMethodRealm> realmQuery = realm.where(HarvestMethodRealm.class);
                        realmQuery.sort("id");
                        RealmResults<HarvestMethodRealm> realmResults = realmQuery.findAll();
                        for (HarvestMethodRealm harvestMethod : realmResults) {
                            optionList.add(new NameIdModel(harvestMethod.getId(), harvestMethod.getName(), harvestMethod.getTsync_id()));
                        }
                    }else if (RelatedModel.DryingMethod.name().equalsIgnoreCase(configRealmNonParent.getRelated_model())){
                        RealmQuery<DryingMethodRealm> realmQuery = realm.where(DryingMethodRealm.class);
                        realmQuery.sort("id");
                        RealmResults<DryingMethodRealm> realmResults = realmQuery.findAll();
                        for (DryingMethodRealm dryingMethodRealm : realmResults) {
                            optionList.add(new NameIdModel(dryingMethodRealm.getId(), dryingMethodRealm.getName(), dryingMethodRealm.getTsync_id()));
                        }
                    }else if (RelatedModel.MillingProcess.name().equalsIgnoreCase(configRealmNonParent.getRelated_model())){
                        RealmQuery<MillingProcessRealm> realmQuery = realm.where(MillingProcessRealm.class);
                        realmQuery.sort("id");
                        RealmResults<MillingProcessRealm> realmResults = realmQuery.findAll();
                        for (MillingProcessRealm  millingProcessRealm: realmResults) {
                            optionList.add(new NameIdModel(millingProcessRealm.getId(), millingProcessRealm.getName(), millingProcessRealm.getTsync_id()));
                        }
                    }
                    String question_text = configRealmNonParent.getQuestion_text();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                    }
                    getOptionSelectView(question_text, optionList, null, configRealmNonParent.getId(),
                            configRealmNonParent.getTsync_id(), configRealmNonParent.getIs_required(), false, FormElement.Type.MULTI_SELECT_SPINNER
                            , isDefaultLanguage, RegistrationFieldType.multi_select);
                }
                else if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.image.name())) {
                    String question_text = configRealmNonParent.getQuestion_text();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                    }
                    getImageView(question_text, configRealmNonParent.getId(),
                            configRealmNonParent.getTsync_id(), configRealmNonParent.getIs_required(), false);

                } else if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.qr_code.name())) {
                    String question_text = configRealmNonParent.getQuestion_text();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                    }
                    getQrScannnerView(question_text, configRealmNonParent.getId(),
                            configRealmNonParent.getTsync_id(), configRealmNonParent.getIs_required(), false);

                } else if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.location.name())) {
                    String question_text = configRealmNonParent.getQuestion_text();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                    }
                    getLocationView(question_text, configRealmNonParent.getId(),
                            configRealmNonParent.getTsync_id(), configRealmNonParent.getIs_required(), false);

                } else if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.date.name())) {
                    String question_text = configRealmNonParent.getQuestion_text();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                    }
                    getDateView(question_text, configRealmNonParent.getId(),
                            configRealmNonParent.getTsync_id(), configRealmNonParent.getIs_required(), false);

                } else if (configRealmNonParent.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.long_text.name())) {
                    String question_text = configRealmNonParent.getQuestion_text();
                    String hint = configRealmNonParent.getHint();
                    if (!isDefaultLanguage) {
                        question_text = configRealmNonParent.getTranslated_question_text();
                        hint = configRealmNonParent.getTranslated_hint();
                    }
                    getMultilineTextInputView(question_text, hint, configRealmNonParent.getId(),
                            configRealmNonParent.getTsync_id(), configRealmNonParent.getIs_required(), false, FormElement.Type.LONG_TEXT);
                }

                // Appended for every visible field, whatever branch ran above.
                getBorderLine();
            }
        }
    }

    /**
     * Refreshes the location text, wires the Next and Cancel buttons, and creates the FormBuilder
     * on the form container before generating the form. isDefaultLanguage must already be set,
     * because it is passed to the builder.
     */
    private void initView() {
        locationString = LocationTransaction.getLocationString(getActivity(),
                getUpdatedLocation());
        ViewGroup layout = (ViewGroup) bindView(R.id.parent_container_form);
        btnNext = (Button) bindView(R.id.btn_next);
        btnNext.setText(getString(R.string.next));
        btnNext.setOnClickListener(this);
        btnCancel = (Button) bindView(R.id.btn_cancel_back);
        btnCancel.setText(getString(R.string.cancel));
        btnCancel.setOnClickListener(this);
        mLinearLayout = (LinearLayout) bindView(R.id.parent_container_form);
        formBuilder = new FormBuilder(getActivity(), mLinearLayout, isDefaultLanguage);
        generateFormView();
    }

    /**
     * Fills each rendered question view from the saved registration. The view key supplies the
     * question tsync id, which is matched within the given config fields. Name, areas and QR code
     * come from the registration's own columns; other fields come from its field list, matched by
     * config field id. Photos found in the registration's photo list are loaded afterwards into
     * image views.
     */
    private void setInitData(RealmResults<RegistrationConfigFieldRealm> registrationConfigFieldRealms) {
        viewMap = formBuilder.getQuestionViewMap();
        Set<Map.Entry<String, View>> viewSet = viewMap.entrySet();
        Iterator<Map.Entry<String, View>> viewIterator = viewSet.iterator();
        RealmQuery<FarmRegistrationRealm> farmRegistrationRealmRealmQuery =
                realm.where(FarmRegistrationRealm.class);
        farmRegistrationRealmRealmQuery.equalTo("tsync_id", registrationTsyncId);
        FarmRegistrationRealm farmRegistrationRealm =
                farmRegistrationRealmRealmQuery.findFirst();
        RealmList<FieldListRealm> fieldListRealms = null;
        RealmList<PhotoRealm> photoRealms = null;
        if (farmRegistrationRealm != null) {
            fieldListRealms = farmRegistrationRealm.getField_list();
            photoRealms = farmRegistrationRealm.getPhoto_field_list();
        }
        while (viewIterator.hasNext()) {
            Map.Entry<String, View> entry = viewIterator.next();
            String key = entry.getKey().toString();
            // Keys have the form "questionTsyncId#type". The first part finds the config field,
            // and the second part is used to tell capture buttons apart from image views.
            String[] splitKey = key.split("#");
            if (splitKey.length > 0) {
                String tsyncId = splitKey[0];
                key = entry.getKey().toString();
                String type = splitKey[1];
                RealmQuery<RegistrationConfigFieldRealm> registrationRealmQuery
                        = registrationConfigFieldRealms.where();
                // A contains match on tsync_id, followed by findFirst, so the first field whose
                // tsync id includes the key part is used.
                registrationRealmQuery.contains("tsync_id", tsyncId);
                RegistrationConfigFieldRealm registrationConfigFieldRealm
                        = registrationRealmQuery.findFirst();
                if (registrationConfigFieldRealm != null) {
                    // The static-attribute branches run only when the registration exists and its
                    // name passes Validator.blankCheck. Otherwise the field falls through to the
                    // generic field-list lookup below.
                    if (registrationConfigFieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.name.name())
                            && farmRegistrationRealm != null && Validator.blankCheck(farmRegistrationRealm.getName())) {
                        //setting farm name
                        if (entry.getValue() instanceof EditText) {

                            ((EditText) entry.getValue()).setText(farmRegistrationRealm.getName());
                        }
                    } else if (registrationConfigFieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.total_area.name())
                            && farmRegistrationRealm != null && Validator.blankCheck(farmRegistrationRealm.getName())) {
                        //setting areas
                        if (entry.getValue() instanceof EditText) {
                            ((EditText) entry.getValue()).setText(farmRegistrationRealm.getTotal_area() != null ?
                                    String.valueOf(farmRegistrationRealm.getTotal_area()) : "");
                        }
                    } else if (registrationConfigFieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.productive_area.name())
                            && farmRegistrationRealm != null && Validator.blankCheck(farmRegistrationRealm.getName())) {
                        //setting areas
                        if (entry.getValue() instanceof EditText) {
                            ((EditText) entry.getValue()).setText(farmRegistrationRealm.getProductive_area() != null ?
                                    String.valueOf(farmRegistrationRealm.getProductive_area()) : "");
                        }
                    } else if (registrationConfigFieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.qr_code.name())
                            && farmRegistrationRealm != null && Validator.blankCheck(farmRegistrationRealm.getQr_code())) {
                        // setting qrcode
                        if (entry.getValue() instanceof TextView) {
                            ((TextView) entry.getValue()).setText(getString(R.string.scanPrompt));
                        }
                    } else {
                        //setting other fields
                        initRealm();
                        // The saved answer is the field-list row whose registration_field equals
                        // the config field id. Without a registration or a matching row, the view
                        // keeps its default state.
                        FieldListRealm fieldListRealm = null;
                        if (fieldListRealms != null) {
                            RealmQuery<FieldListRealm> fieldListRealmRealmQuery =
                                    fieldListRealms.where();
                            fieldListRealmRealmQuery.equalTo("registration_field", registrationConfigFieldRealm.getId());
                            fieldListRealm = fieldListRealmRealmQuery.findFirst();
                        }
                        if (fieldListRealm != null) {
                            // This test comes first, and EditText is a TextView, so a date-typed
                            // text view of any kind is formatted as a date here. The stored value
                            // is epoch milliseconds in text form, shown as dd/MM/yyyy.
                            if (entry.getValue() instanceof TextView
                                    && RegistrationFieldType.date.name().equalsIgnoreCase(registrationConfigFieldRealm.getQuestion_type())) {
                                try {
                                    ((TextView) entry.getValue()).setText(DataFormatter.getFormattedDateTime(Long.valueOf(fieldListRealm.getValue()), "dd/MM/yyyy"));
                                } catch (NumberFormatException numfe) {
                                    // A stored value that is not a number is logged and the view
                                    // is left unchanged.
                                    numfe.printStackTrace();
                                }
                            } else if (entry.getValue() instanceof CustomImageButton) {
                                try {
                                    ((CustomImageButton) entry.getValue()).setImageValue(fieldListRealm.getValue());
                                } catch (NumberFormatException numfe) {
                                    numfe.printStackTrace();
                                }
                            } else if (entry.getValue() instanceof EditText) {
                                //text fields
                                ((EditText) entry.getValue()).setText(fieldListRealm.getValue());
                            } else if (entry.getValue() instanceof ImageView
                                    && !type.equalsIgnoreCase(FormElement.Type.CAPTURE_BUTTON.name())) {
                                //images
                                RealmQuery<PhotoRealm> imageQuery = realm.where(PhotoRealm.class);
                                imageQuery.equalTo("related_tsync_id", registrationTsyncId);
                                imageQuery.equalTo("registration_field", registrationConfigFieldRealm.getId());
                                PhotoRealm photoRealm = imageQuery.findFirst();
                                if (photoRealm != null) {
                                    populateImageView(photoRealm, entry, key);
                                }

                            } else if (entry.getValue() instanceof MultiSelectSpinner) {
                                MultiSelectSpinner options = (MultiSelectSpinner) entry.getValue();
                                List<String> selectIdsList = new ArrayList<>();
                                if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.multi_select.name())) {
                                    // The first four tables parse ids with Long.parseLong, which
                                    // throws on text that is not a number; the last three use
                                    // DataFormatter.toLong.
                                    String[] possibleValues = fieldListRealm.getValue().split(",");
                                    if (RelatedModel.STKProject.name().equalsIgnoreCase(registrationConfigFieldRealm.getRelated_model())) {
                                        for (String id : possibleValues) {
                                            RealmQuery<STKProjectRealm> realmQuery = realm.where(STKProjectRealm.class);
                                            realmQuery.equalTo("id", Long.parseLong(id));
                                            STKProjectRealm stkProjectRealm = realmQuery.findFirst();
                                            if (stkProjectRealm != null) {
                                                selectIdsList.add(stkProjectRealm.getName());
                                            }
                                        }

                                    } else if (RelatedModel.Certification.name().equalsIgnoreCase(registrationConfigFieldRealm.getRelated_model())) {
                                        for (String id : possibleValues) {
                                            RealmQuery<CertificationRealm> realmQuery = realm.where(CertificationRealm.class);
                                            realmQuery.equalTo("id", Long.parseLong(id));
                                            CertificationRealm certificationRealm = realmQuery.findFirst();
                                            if (certificationRealm != null) {
                                                selectIdsList.add(certificationRealm.getName());
                                            }
                                        }

                                    } else if (RelatedModel.PlantedVariety.name().equalsIgnoreCase(registrationConfigFieldRealm.getRelated_model())) {
                                        for (String id : possibleValues) {
                                            RealmQuery<PlantedVarietyRealm> realmQuery = realm.where(PlantedVarietyRealm.class);
                                            realmQuery.equalTo("id", Long.parseLong(id));
                                            PlantedVarietyRealm plantedVariety = realmQuery.findFirst();
                                            if (plantedVariety != null) {
                                                selectIdsList.add(plantedVariety.getName());
                                            }
                                        }

                                    } else if (RelatedModel.ListOfAgrochemical.name().equalsIgnoreCase(registrationConfigFieldRealm.getRelated_model())) {
                                        for (String id : possibleValues) {
                                            RealmQuery<ListOfAgrochemicalRealm> realmQuery = realm.where(ListOfAgrochemicalRealm.class);
                                            realmQuery.equalTo("id", Long.parseLong(id));
                                            ListOfAgrochemicalRealm listOfAgrochemical = realmQuery.findFirst();
                                            if (listOfAgrochemical != null) {
                                                selectIdsList.add(listOfAgrochemical.getName());
                                            }
                                        }

                                    }  else if (RelatedModel.HarvestMethod.name().equalsIgnoreCase(registrationConfigFieldRealm.getRelated_model())) {
                                        for (String id : possibleValues) {
                                            RealmQuery<HarvestMethodRealm> realmQuery = realm.where(HarvestMethodRealm.class);
                                            realmQuery.equalTo("id", DataFormatter.toLong(id));
                                            HarvestMethodRealm harvestMethodRealm = realmQuery.findFirst();
                                            if (harvestMethodRealm != null) {
                                                selectIdsList.add(harvestMethodRealm.getName());
                                            }
                                        }

                                    }  else if (RelatedModel.DryingMethod.name().equalsIgnoreCase(registrationConfigFieldRealm.getRelated_model())) {
                                        for (String id : possibleValues) {
                                            RealmQuery<DryingMethodRealm> realmQuery = realm.where(DryingMethodRealm.class);
                                            realmQuery.equalTo("id", DataFormatter.toLong(id));
                                            DryingMethodRealm dryingMethodRealm = realmQuery.findFirst();
                                            if (dryingMethodRealm != null) {
                                                selectIdsList.add(dryingMethodRealm.getName());
                                            }
                                        }

                                    }  else if (RelatedModel.MillingProcess.name().equalsIgnoreCase(registrationConfigFieldRealm.getRelated_model())) {
                                        for (String id : possibleValues) {
                                            RealmQuery<MillingProcessRealm> realmQuery = realm.where(MillingProcessRealm.class);
                                            realmQuery.equalTo("id", DataFormatter.toLong(id));
                                            MillingProcessRealm millingProcessRealm = realmQuery.findFirst();
                                            if (millingProcessRealm != null) {
                                                selectIdsList.add(millingProcessRealm.getName());
                                            }
                                        }

                                    }
                                    options.setSelection(selectIdsList);
                                }


                            } else if (entry.getValue() instanceof Spinner) {
                                Spinner options = (Spinner) entry.getValue();
                                // The position is the index of the first option equal to the
                                // stored value, ignoring case. Example: options "Yes;No" and
                                // stored "no" give position 1, matching the order built in
                                // viewGenerator. If nothing matches, position equals the option
                                // count and no selection is made.
                                if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.choice_list.name())) {
                                    String options1 = registrationConfigFieldRealm.getOptions();
                                    if (options1 != null) {
                                        String[] allId = options1.split(";");
                                        int position = 0;
                                        for (String id : allId) {
                                            if (!id.equalsIgnoreCase(fieldListRealm.getValue())) {
                                                position++;
                                            } else {
                                                break;
                                            }
                                        }
                                        if (position < allId.length) {
                                            ViewUtilities.spinnerSetSelection(options, position);
                                        }
                                    }
                                } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.foreign_key.name())) {
                                    // Rebuilds the list viewGenerator used, without the trailing
                                    // "select" entry, so indexes match the spinner. Example: ids
                                    // [4, 9, 12] with a stored related_model_pk of 9 give position
                                    // 1. A missing pk leaves position at the size and no
                                    // selection.
                                    List<NameIdModel> nameList = new ArrayList<>();
                                    if (registrationConfigFieldRealm.getRelated_model().equalsIgnoreCase("farmsize")) {
                                        RealmQuery<FarmSizeRealm> realmQuery = realm.where(FarmSizeRealm.class);
                                        realmQuery.sort("id");
                                        RealmResults<FarmSizeRealm> realmResults = realmQuery.findAll();
                                        for (FarmSizeRealm farmSizeRealm : realmResults) {
                                            NameIdModel nameIdModel = new NameIdModel(farmSizeRealm.getId(), farmSizeRealm.getName());
                                            nameList.add(nameIdModel);
                                        }
                                    } else if (registrationConfigFieldRealm.getRelated_model().equalsIgnoreCase("geography")) {
                                        if (RelativeValue.municipios.name().equalsIgnoreCase(registrationConfigFieldRealm.getRelative_value())) {
                                            RealmQuery<GeographyRealm> realmQuery = realm.where(GeographyRealm.class);
                                            realmQuery.equalTo("type", GeographyType.Municipios.getGeographyType());
                                            realmQuery.sort("id");
                                            RealmResults<GeographyRealm> realmResults = realmQuery.findAll();
                                            for (GeographyRealm geographyRealm : realmResults) {
                                                NameIdModel nameIdModel = new NameIdModel(geographyRealm.getId(), geographyRealm.getName());
                                                nameList.add(nameIdModel);
                                            }
                                        } else if (RelativeValue.state.name().equalsIgnoreCase(registrationConfigFieldRealm.getRelative_value())) {
                                            RealmQuery<GeographyRealm> realmQuery = realm.where(GeographyRealm.class);
                                            realmQuery.equalTo("type", GeographyType.State.getGeographyType());
                                            realmQuery.sort("id");
                                            RealmResults<GeographyRealm> realmResults = realmQuery.findAll();
                                            for (GeographyRealm geographyRealm : realmResults) {
                                                NameIdModel nameIdModel = new NameIdModel(geographyRealm.getId(), geographyRealm.getName());
                                                nameList.add(nameIdModel);
                                            }
                                        }
                                    }
                                    int position = 0;
                                    for (NameIdModel id : nameList) {
                                        if (id.getId() != fieldListRealm.getRelated_model_pk()) {
                                            position++;
                                        } else {
                                            break;
                                        }
                                    }
                                    if (position < nameList.size()) {
                                        ViewUtilities.spinnerSetSelection(options, position);
                                    }
                                }
                            }
                        }

                    }
                    // Runs for every matched config field, including the static-attribute
                    // branches. Any photo in the registration's photo list for this field is
                    // loaded into an image view, as long as it is not a capture button.
                    if (photoRealms != null) {
                        RealmQuery<PhotoRealm> photoRealmRealmQuery = photoRealms.where();
                        photoRealmRealmQuery.equalTo("registration_field", registrationConfigFieldRealm.getId());
                        PhotoRealm photoRealm = photoRealmRealmQuery.findFirst();
                        if (photoRealm != null) {
                            if (entry.getValue() instanceof ImageView
                                    && !type.equalsIgnoreCase(FormElement.Type.CAPTURE_BUTTON.name())) {
                                //images
                                populateImageView(photoRealm, entry, key);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The FragmentLifeCycle hooks awake, hide, onResumeFragment and reload do nothing; the form is
     * built only in onCreateView.
     */
    @Override
    public void awake() {

    }

    /**
     * Next saves and moves on only when every required element passes formBuilder.validate. Cancel
     * goes back without saving.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == btnNext.getId()) {
            if (formBuilder.validate()) {
                saveFieldValues();
                // saveFieldValues only schedules an asynchronous transaction, so this callback
                // runs before the values are committed.
                listener.onClickRight();
            }
        } else if (v.getId() == btnCancel.getId()) {
            listener.onClickLeft();
        }
    }

    /**
     * Copies the form's non-blank values into the registration's field-list rows inside an
     * asynchronous transaction. Each element's id is the config field id, and a row is found or
     * created for it. The stored text depends on the element type. If the registration does not
     * exist, nothing is written.
     */
    private void saveFieldValues() {
        formMap = new LinkedHashMap<>();
        formMap = formBuilder.getFormHashMap();
        initRealm();
        if (formMap != null) {
            // The lambda's realm is the transaction's own background instance and hides the field.
            // Every object read or created inside must come from it, not from the fragment's
            // Realm.
            realm.executeTransactionAsync(realm -> {
                RealmQuery<FarmRegistrationRealm> realmQuery = realm.where(FarmRegistrationRealm.class);
                realmQuery.equalTo("tsync_id", registrationTsyncId);
                FarmRegistrationRealm farmRegistrationRealm = realmQuery.findFirst();
                if (farmRegistrationRealm != null) {
                    // Updates the registration's location from the latest fix before the field
                    // rows are written.
                    farmRegistrationRealm.setLocation(Utilities.updateLocationRealm(realm, getActivity(),
                            farmRegistrationRealm.getLocation(),
                            getUpdatedLocation()));
                    for (Map.Entry<String, FormElement> formElementEntry : formMap.entrySet()) {
                        FormElement element = formElementEntry.getValue();
                        // Skips blank values, and elements whose question tsync id contains
                        // "TEXTVIEW". Unfilled answers therefore keep any row already saved.
                        if (Validator.blankCheck(element.getValue()) && !element.getQuestionTsyncId().contains("TEXTVIEW")) {
                            RealmQuery<FieldListRealm> fieldListRealmQuery = realm.where(FieldListRealm.class);
                            fieldListRealmQuery.equalTo("registrationTsyncId", registrationTsyncId);
                            fieldListRealmQuery.equalTo("registration_field", Long.valueOf(element.getId()));
                            FieldListRealm fieldList = fieldListRealmQuery.findFirst();
                            // A row that does not exist yet gets a new unique id and is linked to
                            // this registration and field, then appended to the registration's
                            // field list so later loads find it.
                            if (fieldList == null) {
                                fieldList = realm.createObject(FieldListRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                                fieldList.setRegistration_field((long) element.getId());
                                fieldList.setRegistrationTsyncId(registrationTsyncId);
                                farmRegistrationRealm.getField_list().add(fieldList);
                            }
                            RegistrationConfigFieldRealm fieldRealm = null;
                            // The first registration config must exist here, because its tsync id
                            // is read to find the field's config record.
                            FarmRegistrationConfigRealm registrationConfigRealm = realm.where(FarmRegistrationConfigRealm.class).findFirst();
                            RealmQuery<RegistrationConfigFieldRealm> registrationConfigFieldRealmRealmQuery =
                                    realm.where(RegistrationConfigFieldRealm.class).equalTo("id",
                                            Long.valueOf(element.getId())).equalTo("registration_config_tsync_id",
                                            registrationConfigRealm.getTsync_id());
                            fieldRealm = registrationConfigFieldRealmRealmQuery.findFirst();

                            // Question type and attribute are copied from the config onto the row
                            // only when the config field is found.
                            if (fieldRealm != null) {
                                fieldList.setQuestion_type(fieldRealm.getQuestion_type());
                                fieldList.setKey(fieldRealm.getQuestion_attribute());
                            }
                            if (element.getType().equals(FormElement.Type.TEXT)
                                    || element.getType().equals(FormElement.Type.NUMBER)
                                    || element.getType().equals(FormElement.Type.DECIMAL)
                                    || element.getType().equals(FormElement.Type.PHONE)
                                    || element.getType().equals(FormElement.Type.DATE_BUTTON)
                                    || element.getType().equals(FormElement.Type.SCAN_BUTTON)
                                    || element.getType().equals(FormElement.Type.MULTI_SELECT_SPINNER)
                            ) {
                                fieldList.setValue(element.getValue());
                            } else if (element.getType().equals(FormElement.Type.SPINNER)) {
                                // The spinner's value is an option position. Example: value "1"
                                // with options (0,Yes), (1,No), (-1,select) stores "No". For
                                // foreign keys the option id, the related record's id, is also
                                // stored as related_model_pk.
                                fieldList.setValue(element.getOptions().get(BaseUtility.convertStringToInteger(element.getValue())).getName());
                                if (fieldRealm != null && fieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.foreign_key.name())) {
                                    fieldList.setRelated_model_pk(element.getOptions().get(BaseUtility.convertStringToInteger(element.getValue())).getId());
                                }
                            } else if (fieldRealm != null && element.getType().equals(FormElement.Type.IMAGE)) {
                                // The image value is handed to ResponseHandler.saveImageResponse
                                // together with the registration, attribute and field id, and the
                                // string it returns is stored as the row's value.
                                String image = ResponseHandler.saveImageResponse(getActivity(), registrationTsyncId
                                        , fieldRealm.getQuestion_attribute(), element.getValue(), fieldRealm.getId());
                                fieldList.setValue(image);
                            } else {
                                if (fieldRealm != null) {
                                    fieldList.setValue(element.getValue());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads a saved photo into an image view unless the matching IMAGE element already holds a
     * non-blank value, so a freshly captured image is not replaced. When it loads, the photo URL
     * becomes the element's value, with the app logo as the placeholder.
     */
    private void populateImageView(PhotoRealm photoRealm, Map.Entry<String, View> entry, String key) {
        if (photoRealm != null) {
            ImageView imageView = (ImageView) entry.getValue();
            LinkedHashMap<String, View> imageMap = new LinkedHashMap<>();
            FormElement elementImage = formBuilder.getFormHashMap().get(key);
            if (elementImage != null && elementImage.getType() != null && elementImage.getType().equals(FormElement.Type.IMAGE)
                    && Validator.blankCheck(elementImage.getValue())) {
                //do nothing
            } else {
                ImageUtility.loadProduct(getActivity(), Utilities.getImageUrl(photoRealm)
                        , imageView, R.drawable.app_logo);
                if (elementImage != null)
                    elementImage.setValue(Utilities.getImageUrl(photoRealm));
            }
        }
    }

    @Override
    public void hide() {

    }

    /**
     * Restores the group, location text, registration tsync id and group name from the bundle
     * written by newInstance. Without arguments these fields keep their defaults: group 0 and null
     * strings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            group = getArguments().getLong("registration_group");
            locationString = getArguments().getString("location_string");
            getArguments().getLong("lowest_group");
            getArguments().getLong("highest_group");
            registrationTsyncId = getArguments().getString("tsync_id");
            groupName = getArguments().getString("group_name");
        }
    }

    /**
     * The order matters: the layout is inflated before bindView is used, the language flag is set
     * before initView passes it to FormBuilder, and initView builds the views that initData then
     * fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_main_parent_m, container, false);
        initRealm();
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        DialogManager.createAlert(fragmentManager);
        // Only "pt" switches to translated texts; every other language uses the default texts.
        isDefaultLanguage = !LanguageUtilities.getCurrentLanguage(getContext()).equals("pt");
        initRealm();
        initView();
        initData();
        return mView;
    }

    @Override
    public void onResumeFragment() {

    }

    /**
     * onPause, onResume and onStop only call the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Closes this fragment's Realm. Any later call that goes through initRealm opens a new
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void reload() {

    }

    /**
     * Stores the navigation listener that onClick forwards Next and Cancel to.
     */
    public void setListener(NavigationItemClickListener listener1, ISetTitleListener listener2) {
        listener = listener1;
    }

    /**
     * Returns false without handling the back press itself.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
