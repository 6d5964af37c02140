/*
 * Shows one stored farmer registration for a single group of registration questions. onCreate
 * reads the group, the registration id, the location text and the group name from the arguments.
 * onCreateView then opens Realm and builds the form rows from the question configuration in
 * generateFormView. It then fills those rows from the saved answers and photos through initData
 * and setInitData. Each question type has a get...View helper that appends a row descriptor to the
 * shared formObjects list, which FormBuilder turns into views; setInitData then walks
 * FormBuilder's question-to-view map to put values in. The OK button reports to the
 * NavigationItemClickListener, and the Realm instance is closed in onDestroy.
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.RegistrationFieldType;
import com.dalrovex.br.nkgcoffee.enums.StaticAttributes;
import com.dalrovex.br.nkgcoffee.features.formBuilder.FormBuilder;
import com.dalrovex.br.nkgcoffee.features.formBuilder.FormObject;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.Border;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.FormElement;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.FormTextView;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.LLayout;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.NameIdModel;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.Padding;
import com.dalrovex.br.nkgcoffee.features.formBuilder.utils.ViewUtilities;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.ScreenUtils;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.location.controller.LocationTransaction;
import com.dalrovex.buzzdroid.utility.DataFormatter;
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

/**
 * Handles clicks on its own OK button and implements the FragmentLifeCycle hooks; awake, hide,
 * reload and onResumeFragment do nothing here.
 */
public class FarmerViewDetailsFragment extends FragmentNested implements View.OnClickListener, FragmentLifeCycle {

    //UI elements
    private View mView;
    /**
     * Layout handed to FormBuilder as the parent of the generated form.
     */
    private LinearLayout mLinearLayout;
    /**
     * Scroll view around the form, made visible in initView.
     */
    private ScrollView page1;
    /**
     * Bound to R.id.btnProceed and relabelled with R.string.okay; onClick compares clicked views
     * against its id.
     */
    private Button btnCancel;


    //Variables
    private long group;
    /**
     * Default-language options of the choice_list question built most recently; viewGenerator
     * replaces it for each such question, so it only ever holds the last one.
     */
    private List<NameIdModel> optionList;
    /**
     * Opened by initRealm and closed in onDestroy; generateFormView and setInitData query it
     * before they call initRealm, so it must already be open when they run.
     */
    private Realm realm;
    /**
     * Question key to view map taken from FormBuilder after build; setInitData splits each key on
     * '#' into a question tsync id and an element type name.
     */
    private LinkedHashMap<String, View> viewMap;
    /**
     * Translated counterpart of optionList, rebuilt the same way for each choice_list question.
     */
    private List<NameIdModel> translatedOptionList;
    /**
     * Row descriptors appended in display order by the get...View helpers and handed to
     * FormBuilder.build.
     */
    private List<FormObject> formObjects = new ArrayList<>();
    /**
     * Created in initView; generateFormView, setInitData and populateImageView all depend on it
     * through build, getQuestionViewMap and getFormHashMap.
     */
    private FormBuilder formBuilder;
    /**
     * Location text for location rows: first taken from the arguments, then replaced in initView
     * after the form is built, so rows made by generateFormView were given the argument value.
     */
    private String locationString;
    /**
     * Receives onClickLeft when OK is pressed; onClick uses it without a null check, so
     * setListener must be called before the button can be clicked.
     */
    private NavigationItemClickListener listener;
    /**
     * True unless the current app language is "pt"; when false, translated question texts and
     * hints are used, and the flag is also passed to FormBuilder and to each spinner element.
     */
    private boolean isDefaultLanguage = true;
    /**
     * Tsync id of the FarmerRegistrationRealm being shown; it selects the farmer record, its
     * answer rows and its related photos.
     */
    private String registrationTsyncId;
    /**
     * Text of the heading row placed at the top of the form.
     */
    private String groupName;

    /**
     * Only valid after onCreateView has inflated the layout into mView.
     */
    private View bindView(int viewId) {
        return mView.findViewById(viewId);
    }

    /**
     * Fields come from the first FarmerRegistrationConfigRealm found, filtered by group and sorted
     * by order. Only fields whose field group has no parent are walked at top level. A top-level
     * field whose group has child groups becomes a full-width caption followed by the fields of
     * each child group; any other top-level field becomes its own row. If no configuration record
     * exists, build still runs with formObjects as they stand.
     */
    private void generateFormView() {
        FarmerRegistrationConfigRealm farmerRegistrationConfigRealm = realm.where(FarmerRegistrationConfigRealm.class).findFirst();
        if (farmerRegistrationConfigRealm != null) {
            initRealm();
            RealmQuery<RegistrationConfigFieldRealm> registrationConfigFieldRealmRealmQuery = realm.where(RegistrationConfigFieldRealm.class);
            registrationConfigFieldRealmRealmQuery.equalTo("registration_config_tsync_id", farmerRegistrationConfigRealm.getTsync_id());
            registrationConfigFieldRealmRealmQuery.equalTo("group", group);
            registrationConfigFieldRealmRealmQuery.sort("order", Sort.ASCENDING);
            RealmResults<RegistrationConfigFieldRealm> fieldList = registrationConfigFieldRealmRealmQuery.findAll();
            List<RegistrationConfigFieldRealm> parentList = new ArrayList<>();
            for (RegistrationConfigFieldRealm registrationConfigFieldRealm : fieldList) {

                // copyFromRealm gives detached copies, so parentList does not change while the
                // later queries run against the same Realm.
                if (registrationConfigFieldRealm.getField_group().getParent_tsync_id() == null) {
                    parentList.add(realm.copyFromRealm(registrationConfigFieldRealm));
                }
            }

            // Cleared so that a rebuild does not append to rows from an earlier run.
            formObjects.clear();

            LinearLayout.LayoutParams styleHeading = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            styleHeading.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);

            // Group heading row; its id is the current time cast to int, so it varies from run to
            // run and is not tied to any question.
            formObjects.add(new FormTextView().setId((int) System.currentTimeMillis()).setParams(styleHeading).setTitle(groupName).setStyle(R.style.styleHeader)
                    .setTextSize((int) getResources().getDimension(R.dimen.l_label)).setGravity(Gravity.CENTER_HORIZONTAL).setPadding(new Padding(LLayout.LABEL_PADDING)));
            for (RegistrationConfigFieldRealm field : parentList) {                // loop for add view of parents for inflate child for add in child group
                if (field.getField_group().getParent_tsync_id() == null) {
                    // Child groups are found through their parent_tsync_id, which points at this
                    // field's own group tsync id.
                    RealmQuery<FieldGroupRealm> fieldGroupRealmQuery = realm.where(FieldGroupRealm.class);
                    fieldGroupRealmQuery.equalTo("parent_tsync_id", field.getField_group().getTsync_id());
                    RealmResults<FieldGroupRealm> groups = fieldGroupRealmQuery.findAll();
                    if (groups.size() > 0) {
                        String questionText = field.getQuestion_text();
                        String hint = field.getHint();
                        // In the non-default language the translated caption and hint replace the
                        // defaults.
                        if (!isDefaultLanguage) {
                            questionText = field.getTranslated_question_text();
                            hint = field.getTranslated_hint();
                        }
                        // The parent question is shown only as a caption; getTextView gives it the
                        // full row width and sets no editable flag.
                        getTextView(questionText, hint, field.getId(), field.getTsync_id(), field.getIs_required(), FormElement.Type.TEXT);
                        for (FieldGroupRealm fieldGroupRealm : groups) {
                            RealmQuery<RegistrationConfigFieldRealm> registrationConfigFieldRealmQuery = realm.where(RegistrationConfigFieldRealm.class);
                            // Child fields are selected by their group tsync id alone, not by
                            // configuration id or group number, and are sorted by order.
                            registrationConfigFieldRealmQuery.equalTo("groupTsyncId", fieldGroupRealm.getTsync_id());
                            registrationConfigFieldRealmQuery.sort("order");
                            RealmResults<RegistrationConfigFieldRealm> lowestFields = registrationConfigFieldRealmQuery.findAll();

                            for (RegistrationConfigFieldRealm registrationConfigFieldRealm : lowestFields) {
                                viewGenerator(registrationConfigFieldRealm);
                            }
                        }
                    } else
                        viewGenerator(field);
                }
            }
        }

        // FormBuilder turns the descriptors into views; setInitData and populateImageView later
        // read its question view map and form map.
        formBuilder.build(formObjects);

    }

    /**
     * Appends an agreement row: a heading plus an AGREEMENT_VIEW element half the screen tall with
     * weight 98. The hint is a template in which each [[FARMER_NAME]] is replaced with the stored
     * farmer name, or with an empty string when the registration or its name is missing; "I,
     * [[FARMER_NAME]], agree" then becomes "I, , agree". A title of "none" leaves the heading
     * blank.
     */
    private void getAgreementView(String title, long resId, String questionTsyncId, boolean isRequired, boolean isEditable, String hintString) {
        LinearLayout.LayoutParams headingParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        headingParam.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 10, 5);

        // Height is half the screen height reported by ScreenUtils, cast to int.
        LinearLayout.LayoutParams agreementParams = new LinearLayout.LayoutParams(0, (int) ScreenUtils.getScreenHeight(getActivity()) / 2, 98);
        agreementParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 10, 5);


        // The registration is looked up again for each agreement row, only to fill the name
        // placeholder.
        RealmQuery<FarmerRegistrationRealm> realmQuery = realm.where(FarmerRegistrationRealm.class);
        realmQuery.equalTo("tsync_id", registrationTsyncId);
        FarmerRegistrationRealm farmerRegistrationRealm = realmQuery.findFirst();

        String farmerName = "";
        if (farmerRegistrationRealm != null && farmerRegistrationRealm.getName() != null) {
            farmerName = farmerRegistrationRealm.getName();
        }

        formObjects.add(new LLayout().setOrientation(LinearLayout.HORIZONTAL).setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) resId).setParams(headingParam).setRequired(isRequired)
                        .setTitle(!title.equals("none") ? title : "").setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setGravity(Gravity.CENTER_VERTICAL).setPadding(new Padding(0))
                ).setFormElement(new FormElement().setId((int) resId).setParams(agreementParams).setHint(hintString.replace("[[FARMER_NAME]]",farmerName)).setTitle(title).setEnabled(true).setRequired(isRequired)
                        .setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setTextColor(getResources().getColor(R.color.black)).setPadding(new Padding(10))
                        .setErrorMessage(getString(R.string.cannot_be_empty))
                        .setType(FormElement.Type.AGREEMENT_VIEW)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));
    }

    /**
     * Appends a full-width divider 2 pixels high in the view_border colour; viewGenerator adds one
     * after each visible field.
     */
    private void getBorderLine() {
        LinearLayout.LayoutParams borderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        formObjects.add(new Border().setParams(borderParams).setColor(ContextCompat.getColor(getActivity(), R.color.view_border)));
    }

    /**
     * Appends a date row: a heading and a TEXTVIEW element with the date_selector background, into
     * which setInitData later writes the stored value as dd/MM/yyyy. isRequired is applied to the
     * heading only; the element is built with required false.
     */
    private void getDateView(String title, long resId, String questionTsyncId, boolean isRequired, boolean isEditable) {
        LinearLayout.LayoutParams headingParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        headingParam.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        headingParam.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams inputParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 34);
        inputParam.setMargins(10, 10, 0, 5);
        inputParam.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.s_input_height), 16);
        spinnerParam.gravity = Gravity.CENTER;
        spinnerParam.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        formObjects.add(new LLayout().setOrientation(LinearLayout.HORIZONTAL).setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) resId).setParams(headingParam).setRequired(isRequired)
                        .setTitle(title).setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setGravity(Gravity.CENTER_VERTICAL).setPadding(new Padding(LLayout.LABEL_PADDING))
                ).setFormElement(new FormElement().setId((int) resId).setParams(inputParam).setEnabled(true).setRequired(false).setTitle(title)
                        .setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setTextColor(getResources().getColor(R.color.black)).setPadding(new Padding(10))
                        .setType(FormElement.Type.TEXTVIEW)
                        .setStyle(R.style.styleTextViewField)
                        .setBackgroundResource(R.drawable.date_selector)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)
                        ));
    }

    /**
     * Appends an image row: a heading of weight 55 and an IMAGE element of weight 34 and
     * xl_input_height with the capture_icon background. populateImageView later loads the saved
     * photo into the resulting ImageView. A title of "none" leaves the heading blank.
     */
    private void getImageView(String title, long resId, String questionTsyncId, boolean isRequired, boolean isEditable) {
        LinearLayout.LayoutParams headingParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 55);
        headingParam.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        headingParam.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams inputParam = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.xl_input_height), 34);
        LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.s_input_height), 16);
        inputParam.gravity = Gravity.CENTER;
        inputParam.setMargins(0, 10, 0, 5);
        spinnerParam.gravity = Gravity.CENTER;
        spinnerParam.setMargins(13, 10, LLayout.INPUT_MARGIN_RIGHT, 5);
        formObjects.add(new LLayout().setOrientation(LinearLayout.HORIZONTAL).setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) resId).setParams(headingParam).setRequired(isRequired)
                        .setTitle(title.equals("none") ? "" : title).setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setGravity(Gravity.CENTER_VERTICAL).setPadding(new Padding(10))
                ).setFormElement(new FormElement().setId((int) resId).setParams(inputParam).setEnabled(true).setTitle(title).setRequired(isRequired)
                        .setPadding(new Padding(10)).setBackgroundResource(R.drawable.capture_icon).setErrorMessage(getString(R.string.cannot_be_empty))
                        .setType(FormElement.Type.IMAGE)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));
    }

    /**
     * Appends a location row whose TEXTVIEW element starts with the value locationString holds
     * when generateFormView runs.
     */
    private void getLocationView(String title, long resId, String questionTsyncId, boolean isRequired, boolean isEditable) {
        LinearLayout.LayoutParams headingParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        headingParam.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        headingParam.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams inputParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 34);
        inputParam.setMargins(10, 10, 0, 5);
        inputParam.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.s_input_height), 16);
        spinnerParam.gravity = Gravity.CENTER;
        spinnerParam.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        formObjects.add(new LLayout().setOrientation(LinearLayout.HORIZONTAL).setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) resId).setParams(headingParam).setRequired(isRequired)
                        .setTitle(title).setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setGravity(Gravity.CENTER_VERTICAL).setPadding(new Padding(LLayout.LABEL_PADDING))
                ).setFormElement(new FormElement().setId((int) resId).setParams(inputParam).setEnabled(true).setRequired(isRequired).setTitle(title)
                        .setValue(locationString)
                        .setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setTextColor(getResources().getColor(R.color.black)).setPadding(new Padding(10))
                        .setType(FormElement.Type.TEXTVIEW)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));
    }

    /**
     * Appends a SPINNER row. spinnerOptionList carries the default-language options and the
     * optionList parameter, which shadows the field of the same name, carries the translated ones.
     * isDefaultLanguage is handed to the element together with both lists. Both lists come from
     * viewGenerator and end with its -1 Select entry.
     */
    private void getOptionSelectView(String title, List<NameIdModel> spinnerOptionList, List<NameIdModel> optionList, long resId, String questionTsyncId, boolean isRequired, boolean isEditable, boolean isDefaultLanguage, RegistrationFieldType registrationFieldType) {
        LinearLayout.LayoutParams headingParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        headingParam.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);

        LinearLayout.LayoutParams inputParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, LLayout.INPUT_WEIGHT);
        inputParam.gravity = Gravity.CENTER;
        inputParam.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        formObjects.add(new LLayout().setOrientation(LinearLayout.HORIZONTAL)
                .setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView().setId((int) resId).setParams(headingParam).setRequired(isRequired).setTitle(title).setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setGravity(Gravity.CENTER_VERTICAL).setPadding(new Padding(LLayout.LABEL_PADDING))
                ).setFormElement(new FormElement().setId((int) resId).setParams(inputParam).setEnabled(true).setTitle(title).setRequired(isRequired)
                        .setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setBackgroundResource(R.drawable.spinner_background).setErrorMessage(getString(R.string.cannot_be_empty))
                        .setType(FormElement.Type.SPINNER).setOptions(spinnerOptionList)
                        .setTranslatedOptions(optionList)
                        .setDefaultLanguage(isDefaultLanguage)
                        .setRegistrationFieldType(registrationFieldType)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));
    }

    /**
     * Appends a QR row as a plain TEXTVIEW element; when a QR code is stored, setInitData writes
     * the success string into it, not the code itself.
     */
    private void getQrScannnerView(String title, long resId, String questionTsyncId, boolean isRequired, boolean isEditable) {
        LinearLayout.LayoutParams headingParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        headingParam.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        headingParam.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams inputParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 34);
        inputParam.setMargins(10, 10, 0, 5);
        inputParam.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.s_input_height), 16);
        spinnerParam.gravity = Gravity.CENTER;
        spinnerParam.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        formObjects.add(new LLayout().setOrientation(LinearLayout.HORIZONTAL).setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) resId).setParams(headingParam).setRequired(isRequired)
                        .setTitle(title).setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setGravity(Gravity.CENTER_VERTICAL).setPadding(new Padding(LLayout.LABEL_PADDING))
                ).setFormElement(new FormElement().setId((int) resId).setParams(inputParam).setEnabled(true).setRequired(false).setTitle(title)
                        .setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setTextColor(getResources().getColor(R.color.black)).setPadding(new Padding(10))
                        .setErrorMessage(getString(R.string.cannot_be_empty))
                        .setType(FormElement.Type.TEXTVIEW)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));
    }

    /**
     * Appends a SIGNATURE_VIEW element half the screen tall; a title of "none" blanks the heading,
     * and the element is built with required false.
     */
    private void getSignatureView(String title, long resId, String questionTsyncId, boolean isRequired, boolean isEditable) {
        LinearLayout.LayoutParams headingParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        headingParam.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 10, 5);

        LinearLayout.LayoutParams signatureParam = new LinearLayout.LayoutParams(0, (int) ScreenUtils.getScreenHeight(getActivity()) / 2, 98);
        signatureParam.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 10, 5);

        formObjects.add(new LLayout().setOrientation(LinearLayout.HORIZONTAL).setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) resId).setParams(headingParam).setRequired(isRequired)
                        .setTitle(title.equals("none") ? "" : title).setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setGravity(Gravity.CENTER_VERTICAL).setPadding(new Padding(0))
                ).setFormElement(new FormElement().setId((int) resId).setParams(signatureParam).setEnabled(true).setRequired(false).setTitle(title)
                        .setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setTextColor(getResources().getColor(R.color.black)).setPadding(new Padding(10))
                        .setErrorMessage(getString(R.string.cannot_be_empty))
                        .setType(FormElement.Type.SIGNATURE_VIEW)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));
    }

    /**
     * Appends a labelled input row of the given element type; viewGenerator passes TEXT, NUMBER or
     * PHONE. LABEL_WEIGHT and INPUT_WEIGHT split the row width, and every caller in this class
     * passes false for isEditable.
     */
    private void getTextInputView(String title, String hint, long resId, String questionTsyncId, boolean isRequired, boolean isEditable, FormElement.Type type) {
        LinearLayout.LayoutParams headingParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        headingParam.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);
        LinearLayout.LayoutParams inputParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, LLayout.INPUT_WEIGHT);
        inputParam.gravity = Gravity.CENTER;
        inputParam.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 10);

        formObjects.add(new LLayout().setOrientation(LinearLayout.HORIZONTAL).setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) resId).setParams(headingParam).setRequired(isRequired)
                        .setTitle(title).setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setGravity(Gravity.CENTER_VERTICAL).setPadding(new Padding(LLayout.LABEL_PADDING))
                ).setFormElement(new FormElement().setId((int) resId).setParams(inputParam).setGravity(Gravity.TOP | Gravity.START)
                        .setPadding(new Padding(10))
                        .setCursorVisible(true).setTitle(title).setEnabled(true).setRequired(isRequired)
                        .setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setHint(hint).setErrorMessage(getString(R.string.cannot_be_empty))
                        .setType(type)
                        .setQuestionTsyncId(questionTsyncId)
                        .setIsEditable(isEditable)));

    }

    /**
     * Appends a caption row for a parent question: the heading has weight 100 and the element has
     * weight 0 and zero width, so the heading takes the whole row. Unlike the other helpers, it
     * sets no isEditable flag.
     */
    private void getTextView(String title, String hint, long resId, String questionTsyncId, boolean isRequired, FormElement.Type type) {
        LinearLayout.LayoutParams headingParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 100);
        headingParam.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);
        LinearLayout.LayoutParams inputParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        inputParam.gravity = Gravity.CENTER;
        inputParam.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 10);

        formObjects.add(new LLayout().setOrientation(LinearLayout.HORIZONTAL).setPadding(new Padding(LLayout.LAYOUT_PADDING))
                .setFormTextView(new FormTextView()
                        .setId((int) resId).setParams(headingParam).setRequired(isRequired)
                        .setTitle(title).setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setGravity(Gravity.CENTER_VERTICAL).setPadding(new Padding(LLayout.LABEL_PADDING))
                ).setFormElement(new FormElement().setId((int) resId).setParams(inputParam).setTitle(title).setGravity(Gravity.TOP | Gravity.START)
                        .setPadding(new Padding(10))
                        .setCursorVisible(true).setEnabled(true).setRequired(false)
                        .setTextSize((int) getResources().getDimension(R.dimen.l_label))
                        .setHint(hint).setErrorMessage(getString(R.string.cannot_be_empty))
                        .setType(type)
                        .setQuestionTsyncId(questionTsyncId)));

    }

    /**
     * Repeats the configuration query of generateFormView and passes the results to setInitData
     * only when they are not empty; with no configuration or no fields, nothing is filled. It must
     * run after initView, because setInitData reads views that FormBuilder has already built.
     */
    private void initData() {

        FarmerRegistrationConfigRealm farmerRegistrationConfigRealm = realm.where(FarmerRegistrationConfigRealm.class).findFirst();
        if (farmerRegistrationConfigRealm != null) {

            RealmQuery<RegistrationConfigFieldRealm> query = realm.where(RegistrationConfigFieldRealm.class);
            query.equalTo("registration_config_tsync_id", farmerRegistrationConfigRealm.getTsync_id());
            query.equalTo("group", group);
            query.sort("order", Sort.ASCENDING);
            RealmResults<RegistrationConfigFieldRealm> results = query.findAll();
            if (results.size() > 0) {
                setInitData(results);
            }
        }
    }

    /**
     * Opens an instance with the app's Realm configuration when none is held or the held one is
     * closed; otherwise it does nothing, so repeated calls reuse the open instance.
     */
    private void initRealm() {
        if (null == realm || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
    }

    /**
     * Order matters here: FormBuilder must exist before generateFormView builds into
     * mLinearLayout, and onCreateView must already have set isDefaultLanguage, because FormBuilder
     * receives it at construction.
     */
    private void initView() {

        page1 = (ScrollView) bindView(R.id.serviceLinearLayout);
        Utilities.viewVisibility(page1, View.VISIBLE);

        mLinearLayout = (LinearLayout) bindView(R.id.mFormContentLL);
        formBuilder = new FormBuilder(getActivity(), mLinearLayout, isDefaultLanguage);
        generateFormView();

        // Replaces the argument location with the current one; the location rows built just above
        // were given the earlier value.
        locationString = LocationTransaction.getLocationString(getActivity(), getUpdatedLocation());

        // The proceed button from the layout is reused as the OK button and routed to onClick.
        btnCancel = (Button) bindView(R.id.btnProceed);
        btnCancel.setText(getString(R.string.okay));
        btnCancel.setOnClickListener(this);
    }

    /**
     * Packs the values into the fragment's arguments Bundle; onCreate reads back
     * registration_group, tsync_id, location_string and group_name.
     */
    public static FarmerViewDetailsFragment newInstance(long group, long groupCode, long highestGroupCode, String tsyncId, String locationString, boolean isLastScreen, String groupName) {

        FarmerViewDetailsFragment fragment = new FarmerViewDetailsFragment();
        Bundle args = new Bundle();
        args.putLong("registration_group", group);
        args.putLong("lowest_group", groupCode);
        args.putLong("highest_group", highestGroupCode);
        args.putString("tsync_id", tsyncId);
        args.putString("location_string", locationString);
        args.putBoolean("last_screen", isLastScreen);
        args.putString("group_name",groupName);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Loads a photo into the ImageView of a map entry and records the photo's URL on the matching
     * FormElement, which is looked up in FormBuilder's form map by the full question key. A null
     * photo does nothing. The load is skipped only when the element exists, has type IMAGE and
     * already holds a value that Validator.blankCheck accepts; a missing element or one of another
     * type still gets the image.
     */
    private void populateImageView(PhotoRealm photoRealm, Map.Entry entry, String questionTsyncId) {
        if (photoRealm != null) {
            ImageView iv = (ImageView) entry.getValue();
            Map<String, FormElement> formHashMap = new LinkedHashMap<>();

            formHashMap = formBuilder.getFormHashMap();
            FormElement formElement = formHashMap.get(questionTsyncId);
            // Load the photo unless the image element already holds a value
            if (formElement == null || formElement.getType() == null || !formElement.getType().equals(FormElement.Type.IMAGE) || !Validator.blankCheck(formElement.getValue())) {
                ImageUtility.loadProduct(getActivity(), Utilities.getImageUrl(photoRealm), iv, R.drawable.product_panel_icon);
                if (formElement != null) {
                    formElement.setValue(Utilities.getImageUrl(photoRealm));
                }
            }
        }
    }

    /**
     * First brings the farmer record in step with Realm: its answer list is replaced by all
     * FieldListRealm rows for this registration, its photo is set from an answer keyed photo, and
     * its photo list is replaced by every PhotoRealm related to the registration, each change in
     * its own transaction. It then walks FormBuilder's question view map and fills each view from
     * the record, by question attribute first and by stored answer otherwise.
     */
    private void setInitData(RealmResults<RegistrationConfigFieldRealm> results) {
        // Requires FormBuilder.build to have run; the iterator is taken here but only consumed in
        // the loop further down.
        viewMap = formBuilder.getQuestionViewMap();
        Iterator iterator = viewMap.entrySet().iterator();

        RealmQuery<FarmerRegistrationRealm> farmerRegistrationRealmRealmQuery = realm.where(FarmerRegistrationRealm.class);
        farmerRegistrationRealmRealmQuery.equalTo("tsync_id", registrationTsyncId);
        FarmerRegistrationRealm farmerRegistrationRealm = farmerRegistrationRealmRealmQuery.findFirst();

        // The query above already used realm, so it must be open before this method is entered.
        initRealm();

        if (farmerRegistrationRealm != null) {
            RealmQuery<FieldListRealm> fieldListRealmRealmQuery = realm.where(FieldListRealm.class);
            fieldListRealmRealmQuery.equalTo("registrationTsyncId", registrationTsyncId);
            RealmResults<FieldListRealm> fields = fieldListRealmRealmQuery.findAll();

            // Only a non-empty result replaces the list, so a registration with no FieldListRealm
            // rows keeps the list it already had.
            if (fields.size() > 0) {
                // Managed Realm objects can only be changed inside a write transaction, so each
                // list swap is wrapped in begin and commit.
                realm.beginTransaction();
                farmerRegistrationRealm.getField_list().clear();
                farmerRegistrationRealm.getField_list().addAll(fields);
                realm.commitTransaction();
            }

            RealmList<FieldListRealm> updatedFieldList = farmerRegistrationRealm.getField_list();
            // When several answers carry the photo key, each match overwrites the photo, so the
            // last one in list order wins.
            for (FieldListRealm fieldList : updatedFieldList) {
                if (fieldList.getKey() != null && fieldList.getKey().equalsIgnoreCase(StaticAttributes.photo.name())) {
                    RealmQuery<PhotoRealm> photoRealmRealmQuery = realm.where(PhotoRealm.class);
                    // The value of a photo answer holds the tsync id of its PhotoRealm.
                    photoRealmRealmQuery.equalTo("tsync_id", fieldList.getValue());
                    PhotoRealm photoRealm = photoRealmRealmQuery.findFirst();
                    if (photoRealm != null) {
                        realm.beginTransaction();
                        farmerRegistrationRealm.setPhoto(photoRealm);
                        realm.commitTransaction();
                    }
                }

            }

            RealmQuery<PhotoRealm> photoRealmRealmQuery = realm.where(PhotoRealm.class);
            photoRealmRealmQuery.equalTo("related_tsync_id", registrationTsyncId);
            RealmResults<PhotoRealm> photogroup = photoRealmRealmQuery.findAll();
            // Same rule as for answers: an empty result leaves the existing photo list in place.
            if (photogroup.size() > 0) {
                realm.beginTransaction();
                farmerRegistrationRealm.getPhoto_field_list().clear();
                farmerRegistrationRealm.getPhoto_field_list().addAll(photogroup);
                realm.commitTransaction();
            }

        }

        if (farmerRegistrationRealm != null) {

            // Views are filled only when the record has at least one answer; a record with photos
            // but no answers shows nothing.
            if (farmerRegistrationRealm.getField_list().size() > 0) {
                RealmList<FieldListRealm> fieldListArray = farmerRegistrationRealm.getField_list();
                RealmList<PhotoRealm> photoListArray = farmerRegistrationRealm.getPhoto_field_list();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // For a key such as "abc#IMAGE", index 0 ("abc") finds the question's
                    // configuration and index 1 ("IMAGE") is the element type used to pass over
                    // capture buttons.
                    String[] splitString = entry.getKey().toString().split("#");
                    if (splitString.length > 0) {
                        String tsyncId = splitString[0];
                        // populateImageView looks up the full key, not just the id part, in
                        // FormBuilder's form map.
                        String questionTsyncId = entry.getKey().toString();
                        String type = splitString[1];
                        // Searches only this group's configured fields; contains is a substring
                        // match, so the first field whose tsync id includes the id part is taken.
                        RealmQuery<RegistrationConfigFieldRealm> fieldRealmQuery = results.where();
                        fieldRealmQuery.contains("tsync_id", tsyncId);
                        RegistrationConfigFieldRealm fieldRealm = fieldRealmQuery.findFirst();
                        FieldListRealm fieldListRealm = null;
                        PhotoRealm photoRealm = null;

                        if (fieldRealm != null) {

                            // Name, phone, QR and photo questions read dedicated columns of the
                            // registration, and only when those pass Validator.blankCheck where
                            // checked; every other question looks up its answer in the answer list
                            // by configuration field id.
                            if (fieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.name.name()) && Validator.blankCheck(farmerRegistrationRealm.getName())) {
                                if (entry.getValue() instanceof EditText) {
                                    ((EditText) entry.getValue()).setText(farmerRegistrationRealm.getName());
                                }

                            } else if (fieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.phone.name()) && Validator.blankCheck(farmerRegistrationRealm.getPhone())) {
                                if (entry.getValue() instanceof EditText) {
                                    ((EditText) entry.getValue()).setText(farmerRegistrationRealm.getPhone());
                                }
                            } else if (fieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.qr_code.name()) && Validator.blankCheck(farmerRegistrationRealm.getQr_code())) {
                                if (entry.getValue() instanceof TextView) {
                                    ((TextView) entry.getValue()).setText(getString(R.string.success));
                                }
                            } else if (fieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.photo.name())) {
                                // Entries typed CAPTURE_BUTTON are left untouched even when their
                                // view is an ImageView.
                                if (entry.getValue() instanceof ImageView && !type.equalsIgnoreCase(FormElement.Type.CAPTURE_BUTTON.name())) {
                                    populateImageView(farmerRegistrationRealm.getPhoto(), entry, questionTsyncId);
                                }
                            } else {
                                if (fieldListArray != null) {
                                    // An answer row belongs to a question when its
                                    // registration_field equals the configuration field's id; the
                                    // first match is used.
                                    RealmQuery<FieldListRealm> fieldListQuery = fieldListArray.where();
                                    fieldListQuery.equalTo("registration_field", fieldRealm.getId());
                                    fieldListRealm = fieldListQuery.findFirst();
                                }
                                if (fieldListRealm != null) {
                                    // The date branch comes first because it applies to any
                                    // TextView, EditText included; the stored value must parse as
                                    // a long before it is formatted.
                                    if (entry.getValue() instanceof TextView && fieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.date.name())) {
                                        try {
                                            String formatedDate = DataFormatter.getFormattedDateTime(Long.valueOf(fieldListRealm.getValue()), "dd/MM/yyyy");
                                            ((TextView) entry.getValue()).setText(formatedDate);
                                        } catch (NumberFormatException e) {
                                            // A non-numeric date value is logged, and the view
                                            // keeps whatever text it had.
                                            e.printStackTrace();
                                        }
                                    } else if (entry.getValue() instanceof EditText) {
                                        ((EditText) entry.getValue()).setText(fieldListRealm.getValue());
                                    } else if (entry.getValue() instanceof TextView) {
                                        ((TextView) entry.getValue()).setText(fieldListRealm.getValue());
                                    } else if (entry.getValue() instanceof Spinner) {
                                        // Spinners are handled only for choice_list questions with
                                        // a non-null option string.
                                        Spinner spinner_status = (Spinner) entry.getValue();
                                        if (fieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.choice_list.name())) {
                                            // The index of the stored value is found among the
                                            // semicolon-separated options, ignoring case. For
                                            // options "Yes;No;Maybe" and the value "no", the loop
                                            // stops at 1, which matches id 1 in viewGenerator's
                                            // list, because its Select entry comes last. For a
                                            // value that is not in the options, the index ends at
                                            // 3, equal to the length, so no selection is made.
                                            int selectedOptionIndex = 0;
                                            String[] choices = null;
                                            String options = fieldRealm.getOptions();
                                            if (options != null) {
                                                choices = options.split(";");
                                                for (String choice : choices) {
                                                    if (choice.equalsIgnoreCase(fieldListRealm.getValue())) {
                                                        break;
                                                    }
                                                    selectedOptionIndex++;

                                                }

                                                if (selectedOptionIndex < choices.length) {
                                                    ViewUtilities.spinnerSetSelection(spinner_status, selectedOptionIndex);
                                                }
                                            }
                                        }
                                    }
                                }

                                // Photos attached to a specific question are matched by
                                // registration_field, whether or not an answer row was found for
                                // it.
                                if (photoListArray != null) {
                                    RealmQuery<PhotoRealm> photoQuery = photoListArray.where();
                                    photoQuery.equalTo("registration_field", fieldRealm.getId());
                                    photoRealm = photoQuery.findFirst();
                                    if (photoRealm != null && entry.getValue() instanceof ImageView && !type.equalsIgnoreCase(FormElement.Type.CAPTURE_BUTTON.name())) {
                                        populateImageView(photoRealm, entry, questionTsyncId);
                                    }

                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Maps one configured field to its row helper by question_type, compared case-insensitively
     * with RegistrationFieldType names. Hidden fields and fields whose type fails
     * Validator.blankCheck add nothing. Every other field adds its row and then a border; a type
     * that matches no branch still adds the border alone. Every helper is given false for
     * isEditable.
     */
    private void viewGenerator(RegistrationConfigFieldRealm registrationConfigFieldRealm) {
        String questionTitle = "";
        String questionHint = "";
        if (Validator.blankCheck(registrationConfigFieldRealm.getQuestion_type()) && registrationConfigFieldRealm.isVisible()) {
            if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.text.name())) {
                questionTitle = registrationConfigFieldRealm.getQuestion_text();
                questionHint = registrationConfigFieldRealm.getHint();
                if (!isDefaultLanguage) {
                    questionTitle = registrationConfigFieldRealm.getTranslated_question_text();
                    questionHint = registrationConfigFieldRealm.getTranslated_hint();
                }
                getTextInputView(questionTitle, questionHint, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), false, FormElement.Type.TEXT);
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.number.name())) {
                questionTitle = registrationConfigFieldRealm.getQuestion_text();
                questionHint = registrationConfigFieldRealm.getHint();
                if (!isDefaultLanguage) {
                    questionTitle = registrationConfigFieldRealm.getTranslated_question_text();
                    questionHint = registrationConfigFieldRealm.getTranslated_hint();
                }
                getTextInputView(questionTitle, questionHint, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), false, FormElement.Type.NUMBER);
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.phone.name())) {
                questionTitle = registrationConfigFieldRealm.getQuestion_text();
                questionHint = registrationConfigFieldRealm.getHint();
                if (!isDefaultLanguage) {
                    questionTitle = registrationConfigFieldRealm.getTranslated_question_text();
                    questionHint = registrationConfigFieldRealm.getTranslated_hint();
                }
                getTextInputView(questionTitle, questionHint, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), false, FormElement.Type.PHONE);
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.choice_list.name())) {

                // Both option lists are rebuilt for each choice question, with ids equal to
                // positions: options "Red;Green" give 0 Red, 1 Green, then -1 Select. A null
                // option string yields only the Select entry.
                optionList = new ArrayList<>();
                translatedOptionList = new ArrayList<>();
                String listString = registrationConfigFieldRealm.getOptions();
                String translatedListString = registrationConfigFieldRealm.getTranslated_options();
                String questionText = registrationConfigFieldRealm.getQuestion_text();
                String translatedQuestionText;
                // Only the question text is swapped in the translated language; choice rows use no
                // hint.
                if (!isDefaultLanguage) {
                    translatedQuestionText = registrationConfigFieldRealm.getTranslated_question_text();
                    questionText = translatedQuestionText;
                }

                int count = 0;
                if (listString != null) {
                    String[] choices = listString.split(";");
                    for (String choice : choices) {
                        optionList.add(new NameIdModel(count, choice));
                        count++;
                    }
                }
                // With the placeholder placed last, each option's id stays equal to its index in
                // the split string, the same index that setInitData computes when choosing a
                // spinner position.
                optionList.add(new NameIdModel(-1L, getString(R.string.txt_select)));

                count = 0;
                if (translatedListString != null) {
                    String[] choices = translatedListString.split(";");
                    for (String choice : choices) {
                        translatedOptionList.add(new NameIdModel(count, choice));
                        count++;
                    }
                }
                translatedOptionList.add(new NameIdModel(-1L, getString(R.string.txt_select)));
                getOptionSelectView(questionText, optionList, translatedOptionList, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), false, isDefaultLanguage, RegistrationFieldType.choice_list);
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.image.name())) {
                questionTitle = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    questionTitle = registrationConfigFieldRealm.getTranslated_question_text();
                }
                getImageView(questionTitle, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), false);
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.qr_code.name())) {
                questionTitle = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    questionTitle = registrationConfigFieldRealm.getTranslated_question_text();
                }
                getQrScannnerView(questionTitle, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), false);
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.location.name())) {
                questionTitle = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    questionTitle = registrationConfigFieldRealm.getTranslated_question_text();
                }
                getLocationView(questionTitle, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), false);
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.signature.name())) {
                questionTitle = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    questionTitle = registrationConfigFieldRealm.getTranslated_question_text();
                }
                getSignatureView(questionTitle, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), false);
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.agreement.name())) {
                questionTitle = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    questionTitle = registrationConfigFieldRealm.getTranslated_question_text();
                }
                // The agreement row always receives the untranslated hint, even when the language
                // is not the default.
                getAgreementView(questionTitle, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), false,registrationConfigFieldRealm.getHint());
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.date.name())) {
                questionTitle = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    questionTitle = registrationConfigFieldRealm.getTranslated_question_text();
                }
                getDateView(questionTitle, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), false);
            }
            // Added after the row of every visible field with a non-blank type.
            getBorderLine();
        }
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so all state has
     * to arrive through the arguments set by newInstance.
     */
    public FarmerViewDetailsFragment() {

    }

    /**
     * Without arguments, group stays 0 and the string fields stay null, so the form queries find
     * no matching registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            group = getArguments().getLong("registration_group");
            locationString = getArguments().getString("location_string");
            registrationTsyncId = getArguments().getString("tsync_id");
            groupName = getArguments().getString("group_name");
        }
    }

    /**
     * The language flag is set before initView, because FormBuilder and the row helpers read it.
     * Realm is opened before initView, because generateFormView queries it at once. initData runs
     * last, once the form views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.farmer_registration_form, container, false);
        isDefaultLanguage = !LanguageUtilities.getCurrentLanguage(getContext()).equals("pt");
        initRealm();
        // The second call finds the instance already open and does nothing.
        initRealm();
        initView();
        initData();
        return mView;
    }

    /**
     * Closes the instance opened by initRealm; managed objects obtained from it can no longer be
     * used after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != realm)
            realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void awake() {

    }

    @Override
    public void hide() {

    }

    /**
     * Always returns false.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void reload() {

    }

    /**
     * The host must call this before OK can be pressed, because onClick uses the listener without
     * checking it.
     */
    public void setListener(NavigationItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the OK button is handled: a click on it calls listener.onClickLeft, and any other view
     * is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == btnCancel.getId()) {
            listener.onClickLeft();
        }
    }
}
