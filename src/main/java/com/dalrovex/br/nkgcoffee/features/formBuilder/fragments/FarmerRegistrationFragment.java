/*
 * Shows one page of a multi-page farmer registration and saves its answers to Realm. onCreate
 * reads the page's group, group bounds, registration tsync id and flags from the arguments.
 * onCreateView then opens Realm, builds the views and prefills them from stored answers. Ordinary
 * pages turn the group's registration config fields into FormObject descriptions that FormBuilder
 * renders; the last page instead shows an agreement checkbox, an HTML hint and a signature pad. On
 * Next the page validates, writes FieldListRealm rows for the registration, then hands navigation
 * to the NavigationItemClickListener, which must be set through setListener before any button is
 * pressed.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.RegistrationFieldType;
import com.dalrovex.br.nkgcoffee.enums.StaticAttributes;
import com.dalrovex.br.nkgcoffee.features.formBuilder.FormBuilder;
import com.dalrovex.br.nkgcoffee.features.formBuilder.FormObject;
import com.dalrovex.br.nkgcoffee.features.formBuilder.ResponseHandler;
import com.dalrovex.br.nkgcoffee.features.formBuilder.SignatureView;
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
import com.dalrovex.buzzdroid.storage.fileio.FileIO;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on both Next and Cancel through its own onClick. The FragmentLifeCycle callbacks
 * awake, hide, reload and onResumeFragment do nothing here.
 */
public class FarmerRegistrationFragment extends FragmentNested implements View.OnClickListener, FragmentLifeCycle {

    private View mView;
    private NavigationItemClickListener listener;
    /**
     * The page's group number and the smallest and largest group of the registration. initView
     * compares group with these bounds to pick the labels of the Cancel and Next buttons.
     */
    private long group, lowestGroup, highestGroup;
    /**
     * One Realm instance is shared by every query and transaction of the page. initRealm reopens
     * it when it is null or closed, and onDestroy closes it.
     */
    private Realm realm;
    /**
     * farmerName starts empty, so the [[FARMER_NAME]] replacement in hints has a value to insert
     * when no registration row is found.
     */
    private String locationString, registrationTsyncId, farmerName = "";
    private Button btnNext, btnCancel;
    /**
     * Ordered row descriptions for the page. Each builder method appends one row, and
     * generateFormView clears and fills the list before handing it to FormBuilder.build.
     */
    private List<FormObject> formObjects = new ArrayList<>();
    private FormBuilder formBuilder;
    private LinkedHashMap<String, FormElement> formMap;
    private LinkedHashMap<String, View> viewMap;
    private LinearLayout mLinearLayout, signatureLinearLayout;
    private List<NameIdModel> optionList, translatedOptionList;
    private DialogManager alertDialog;
    private Context mContext;
    private String errorMessage;
    /**
     * Agreement state as a string: "true" while the checkbox is ticked and null otherwise.
     * Validator.blankCheck can test it, and the same value is stored as the agreement answer.
     */
    private String isChecked = null;
    private boolean isLastScreen;
    private WebView agrementHint;
    private TextView agrementTitle, astericForagreement, astericForSignature;
    private CheckBox agrementCheckbox;
    private Button signatureClearButton;
    private SignatureView mSignature;
    private File myPath;
    private String signaturePath;
    private View signView;
    /**
     * The signature config field of the last page, found by setInitDataForLastScreen. It is null
     * when the group has no signature question.
     */
    private RegistrationConfigFieldRealm signature;
    /**
     * signatureCleared turns true once the clear button is pressed, so checkSignatureValidation
     * then judges only what is drawn on the pad. isSignatureValid keeps the latest check result
     * for generateErrorMessage.
     */
    private boolean signatureCleared, isSignatureValid;
    /**
     * The agreement config field of the last page, set by setInitDataForLastScreen. It supplies
     * the question type and key of the saved agreement row.
     */
    private RegistrationConfigFieldRealm registrationConfigFieldRealm;
    private String groupName;
    private ScrollView page1;
    private RelativeLayout agreementLayout;
    /**
     * Config id of the agreement field. It stays 0 when the page has no agreement question, and
     * saveFieldValuesForLastScreen keys the agreement row by it.
     */
    private long agreementId;
    /**
     * Config id of the signature field. Like agreementId, it stays 0 without a signature question
     * and keys the stored signature row.
     */
    private long signatureId;
    private String signatureType;
    /**
     * False when the app language is "pt". In that case translated question texts, hints and
     * options are used in every builder.
     */
    private boolean isDefaultLanguage = true;

    private View bindView(int id) {
        return mView.findViewById(id);
    }

    /**
     * Decides whether the signature requirement is met. While the pad has not been cleared and a
     * stored signature photo exists for this registration, the result is whether that photo's
     * image exists. Once the pad is cleared, or when no photo row is found, only the drawing on
     * the pad decides. Example: with no stored photo, an empty pad gives whatever
     * mSignature.isSignatureValid reports for it.
     */
    private boolean checkSignatureValidation() {
        RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
        query.equalTo("related_tsync_id", registrationTsyncId);
        query.equalTo("image_type", RegistrationFieldType.signature.name());
        PhotoRealm photoRealm = query.findFirst();
        if (signatureCleared || photoRealm == null)
            return mSignature.isSignatureValid();
        else
            return Utilities.isImageExist(photoRealm);
    }

    /**
     * Builds the alert text from the state onClick leaves behind. The local isChecked hides the
     * field of the same name and only records whether the agreement line was added, so that a
     * comma separates the two lines. Example: an unticked box and an invalid signature give the
     * base error, a newline, the agreement text, a comma, a newline and the signature text.
     */
    private void generateErrorMessage() {
        boolean isChecked = false;
        errorMessage = getString(R.string.error_check_messaage);

        // Validator.blankCheck is true when the string has content, so this branch runs while the
        // box is unticked and the field is null.
        if (!Validator.blankCheck(this.isChecked)){
            String string = getString(R.string.answer_agreement_confirmation);
            errorMessage += "\n" + string;
            isChecked = true;
        }

        if (!isSignatureValid) {
            if (isChecked) {
                errorMessage += ",";
            }
            String string = getString(R.string.activity_signature_is_invalid);
            errorMessage += "\n" + string;
        }
    }

    /**
     * Builds the rows of an ordinary page. The group's config fields are read in order, and only
     * those whose field group has no parent are kept; a title row with groupName comes first. A
     * kept field whose field group has child groups becomes a heading row followed by the fields
     * of every child group, each sorted by order. Any other field becomes rows through
     * viewGenerator. Without a config row no field rows are added, and FormBuilder builds from
     * formObjects as it stands.
     */
    private void generateFormView() {
        FarmerRegistrationConfigRealm configRealm = realm.where(FarmerRegistrationConfigRealm.class).findFirst();
        if (configRealm != null) {

            initRealm();

            RealmQuery<RegistrationConfigFieldRealm> query = this.realm.where(RegistrationConfigFieldRealm.class);
            query.equalTo("registration_config_tsync_id", configRealm.getTsync_id());
            query.equalTo("group", group);
            query.sort("order", Sort.ASCENDING);
            RealmResults<RegistrationConfigFieldRealm> results = query.findAll();
            List<RegistrationConfigFieldRealm> registrationConfigFieldRealms = new ArrayList<>();
            for (RegistrationConfigFieldRealm registrationConfigFieldRealm : results) {
                if (registrationConfigFieldRealm.getField_group().getParent_tsync_id() == null) {
                    // copyFromRealm detaches the top-level fields, so the loop below reads plain
                    // copies. The child-group fields queried later stay live Realm objects.
                    RegistrationConfigFieldRealm field_realm = realm.copyFromRealm(registrationConfigFieldRealm);
                    registrationConfigFieldRealms.add(field_realm);
                }
            }

            // Cleared first so that building the page again does not duplicate rows.
            formObjects.clear();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);

            FormTextView formObject = new FormTextView();
            // The clock value is cast to int, which keeps its low 32 bits, so this title id can be
            // negative. The title row is the only row that does not take a config field id.
            formObject.setId((int) System.currentTimeMillis());
            formObject.setParams(params);
            formObject.setTitle(groupName);
            formObject.setStyle(R.style.T16_Regular_Grey);
            formObject.setTextSize((int) getResources().getDimension(R.dimen.LT3));
            formObject.setGravity(Gravity.CENTER_HORIZONTAL);
            formObject.setPadding(new Padding(LLayout.LABEL_PADDING));
            formObjects.add(formObject);

            for (RegistrationConfigFieldRealm registrationConfigFieldRealm : registrationConfigFieldRealms) {
                if (registrationConfigFieldRealm.getField_group().getParent_tsync_id() == null) {

                    RealmQuery<FieldGroupRealm> query1 = this.realm.where(FieldGroupRealm.class);
                    query1.equalTo("parent_tsync_id", registrationConfigFieldRealm.getField_group().getTsync_id());
                    RealmResults<FieldGroupRealm> fieldGroups = query1.findAll();

                    // A non-empty child group list marks this field as a section. Its own text
                    // becomes a heading row, and the rows that take answers come from the child
                    // groups' fields.
                    if (fieldGroups.size() > 0) {

                        String title = registrationConfigFieldRealm.getQuestion_text();
                        String hint = registrationConfigFieldRealm.getHint();

                        if (!isDefaultLanguage){
                            title = registrationConfigFieldRealm.getTranslated_question_text();
                            hint = registrationConfigFieldRealm.getTranslated_hint();
                        }
                         // Unlike rows made by viewGenerator, the heading gets no editable flag
                         // and no divider line after it.
                         getTextView(title, hint, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), FormElement.Type.TEXT);

                        for (FieldGroupRealm fieldGroup : fieldGroups) {
                            // Child fields are matched only by groupTsyncId, with no filter on the
                            // page group, so all of them appear under this heading.
                            RealmQuery<RegistrationConfigFieldRealm> query2 = this.realm.where(RegistrationConfigFieldRealm.class);
                            query2.equalTo("groupTsyncId", fieldGroup.getTsync_id());
                            query2.sort("order");
                            RealmResults<RegistrationConfigFieldRealm> results1 = query2.findAll();
                            for (RegistrationConfigFieldRealm registrationConfigField : results1) {
                                viewGenerator(registrationConfigField);
                            }
                        }
                    } else {
                        viewGenerator(registrationConfigFieldRealm);
                    }
                }
            }
        }
        // Runs after the config check whether or not a config row was found.
        formBuilder.build(formObjects);
    }

    /**
     * Adds an agreement row: a label, and an element of type AGREEMENT_VIEW whose hint has the
     * farmer's name filled in. The element takes half the screen height. Its required flag follows
     * the field, and the error text is the shared error_text string.
     */
    private void getAgreementView(String title, long id, String questionTsyncId, boolean required, boolean editable, String hint) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 10, 5);

        // The height is half the screen height, cast to int. Weight 98 hands the element the row
        // width that the zero-width label leaves.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, (int) ScreenUtils.getScreenHeight(mContext) / 2, 98);
        params2.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 10, 5);

        LLayout llayout = new LLayout();
        FormTextView textView = new FormTextView();
        FormElement element = new FormElement();

        llayout.setOrientation(LinearLayout.HORIZONTAL);
        llayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        textView.setId((int) id);
        textView.setParams(params);
        textView.setRequired(required);
        // A title of "none" leaves the label empty, while the element still keeps the raw title.
        textView.setTitle(title.equals("none") ? "" : title);
        textView.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(0));

        llayout.setFormTextView(textView);

        element.setId((int) id);
        element.setParams(params2);
        // replace swaps every [[FARMER_NAME]] occurrence. With the default empty farmerName the
        // placeholder is simply removed.
        element.setHint(hint.replace("[[FARMER_NAME]]", farmerName));
        element.setTitle(title);
        element.setEnabled(true);
        element.setRequired(required);
        element.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        element.setTextColor(getResources().getColor(R.color.black));
        element.setPadding(new Padding(10));
        element.setErrorMessage(getString(R.string.error_text));
        element.setType(FormElement.Type.AGREEMENT_VIEW);
        element.setQuestionTsyncId(questionTsyncId);
        element.setIsEditable(editable);

        llayout.setFormElement(element);
        formObjects.add(llayout);
    }

    /**
     * Appends a 2-pixel, full-width divider in the divider grey colour. viewGenerator adds one
     * after every visible field.
     */
    private void getBorderLine() {
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);

        Border mborder = new Border();
        mborder.setParams(params1);
        mborder.setColor(ContextCompat.getColor(mContext, R.color.divider_grey));

        formObjects.add(mborder);
    }

    /**
     * Adds a date row of three parts with the same config id: a label, a value text of type
     * TEXTVIEW and a DATE_BUTTON suffix. The required flag goes on the button, not on the value
     * text. saveFieldValues skips TEXTVIEW elements but stores DATE_BUTTON values, so the chosen
     * date is saved from the button's element.
     */
    private void getDateView(String title, long id, String questionTsyncId, boolean required, boolean editable) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        params.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        params.gravity = Gravity.CENTER;

        // The label takes LABEL_WEIGHT, the value text 34 and the button 16 of the row width. The
        // button is LT1 high.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 34);
        params2.setMargins(10, 10, 0, 5);
        params2.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.LT1), 16);
        params3.gravity = Gravity.CENTER;
        params3.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        LLayout llayout = new LLayout();
        FormTextView textView = new FormTextView();
        FormElement element = new FormElement();
        FormElement btn = new FormElement();

        llayout.setOrientation(LinearLayout.HORIZONTAL);
        llayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        textView.setId((int) id);
        textView.setParams(params);
        textView.setRequired(required);
        textView.setTitle(title);
        textView.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(LLayout.LABEL_PADDING));
        llayout.setFormTextView(textView);

        element.setId((int) id);
        element.setParams(params2);
        element.setEnabled(true);
        element.setRequired(false);
        element.setTitle(title);
        element.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        element.setTextColor(getResources().getColor(R.color.black));
        element.setPadding(new Padding(10));
        element.setType(FormElement.Type.TEXTVIEW);
        element.setStyle(R.style.T10_Regular_White);
        element.setBackgroundResource(R.drawable.date_value_background);
        element.setQuestionTsyncId(questionTsyncId);
        element.setIsEditable(editable);
        llayout.setFormElement(element);

        btn.setId((int) id);
        btn.setParams(params3);
        btn.setEnabled(true);
        btn.setRequired(required);
        btn.setTitle(title);
        btn.setBackgroundResource(R.drawable.date);
        btn.setPadding(new Padding(10));
        btn.setType(FormElement.Type.DATE_BUTTON);
        btn.setQuestionTsyncId(questionTsyncId);
        btn.setIsEditable(editable);

        llayout.setFormElementSuffix(btn);
        formObjects.add(llayout);
    }

    /**
     * Adds an image row: a label with weight 55, an IMAGE element that starts with a placeholder
     * drawable, and a CAPTURE_BUTTON suffix. Here the image element carries the required flag and
     * the button does not. setInitData skips CAPTURE_BUTTON entries when showing stored photos, so
     * only the image itself gets a stored picture.
     */
    private void getImageView(String title, long id, String questionTsyncId, boolean required, boolean editable) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 55);
        params.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        params.gravity = Gravity.CENTER;

        // The image is LT5 high and the button LT1. Their weights, 34 and 16, share the width left
        // beside the label.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.LT5), 34);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.LT1), 16);
        params2.gravity = Gravity.CENTER;
        params2.setMargins(0, 10, 0, 5);
        params3.gravity = Gravity.CENTER;
        params3.setMargins(13, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        LLayout llayout = new LLayout();
        FormTextView textView = new FormTextView();
        FormElement element = new FormElement();
        FormElement btn = new FormElement();

        llayout.setOrientation(LinearLayout.HORIZONTAL);
        llayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        textView.setId((int) id);
        textView.setParams(params);
        textView.setRequired(required);
        textView.setTitle(title.equals("none") ? "" : title);
        textView.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(10));
        llayout.setFormTextView(textView);

        element.setId((int) id);
        element.setParams(params2);
        element.setEnabled(true);
        element.setTitle(title);
        element.setRequired(required);
        element.setPadding(new Padding(10));
        element.setBackgroundResource(R.drawable.product_dummy_image);
        element.setErrorMessage(getString(R.string.error_text));
        element.setType(FormElement.Type.IMAGE);
        element.setQuestionTsyncId(questionTsyncId);
        element.setIsEditable(editable);
        llayout.setFormElement(element);

        btn.setId((int) id);
        btn.setParams(params3);
        btn.setEnabled(true);
        btn.setRequired(false);
        btn.setBackgroundResource(R.drawable.camera);
        btn.setPadding(new Padding(10));
        btn.setErrorMessage(getString(R.string.error_text));
        btn.setType(FormElement.Type.CAPTURE_BUTTON);
        btn.setQuestionTsyncId(questionTsyncId);
        btn.setIsEditable(editable);

        llayout.setFormElementSuffix(btn);
        formObjects.add(llayout);
    }

    /**
     * Adds a location row: a label, a TEXTVIEW value prefilled with locationString, and a
     * LOCATION_BUTTON suffix. The value is required when the field is, and the button never is.
     * saveFieldValues has no branch for either type, so the location reaches storage through the
     * registration's location update in saveFieldValues rather than as a field row.
     */
    private void getLocationView(String title, long id, String questionTsyncId, boolean required, boolean editable) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        params.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        params.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 34);
        params2.setMargins(10, 10, 0, 5);
        params2.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.LT1), 16);
        params3.gravity = Gravity.CENTER;
        params3.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        LLayout llayout = new LLayout();
        FormTextView textView = new FormTextView();
        FormElement element = new FormElement();
        FormElement btn = new FormElement();

        llayout.setOrientation(LinearLayout.HORIZONTAL);
        llayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        textView.setId((int) id);
        textView.setParams(params);
        textView.setRequired(required);
        textView.setTitle(title);
        textView.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(LLayout.LABEL_PADDING));
        llayout.setFormTextView(textView);

        element.setId((int) id);
        element.setParams(params2);
        element.setEnabled(true);
        element.setRequired(required);
        element.setTitle(title);
        // locationString here is still the value passed in the arguments, because initView
        // refreshes it only after the form has been built.
        element.setValue(locationString);
        element.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        element.setTextColor(getResources().getColor(R.color.black));
        element.setPadding(new Padding(10));
        element.setType(FormElement.Type.TEXTVIEW);
        element.setQuestionTsyncId(questionTsyncId);
        element.setIsEditable(editable);
        llayout.setFormElement(element);

        btn.setId((int) id);
        btn.setParams(params3);
        btn.setEnabled(true);
        btn.setRequired(false);
        btn.setBackgroundResource(R.drawable.location);
        btn.setPadding(new Padding(10));
        btn.setType(FormElement.Type.LOCATION_BUTTON);
        btn.setQuestionTsyncId(questionTsyncId);
        btn.setIsEditable(editable);
        llayout.setFormElementSuffix(btn);

        formObjects.add(llayout);
    }

    /**
     * Adds a dropdown row of type SPINNER. It carries both option lists and the language flag, so
     * FormBuilder can show either list. saveFieldValues later reads the element's value as an
     * index into options, and type is passed on as the registration field type.
     */
    private void getOptionSelectView(String title, List<NameIdModel> options, List<NameIdModel> translatedOptions, long id, String questionTsyncId, boolean required, boolean editable, boolean defaultLanguage, RegistrationFieldType type) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        params.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.INPUT_WEIGHT);
        params2.gravity = Gravity.CENTER;
        params2.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        LLayout llayout = new LLayout();
        FormTextView textView = new FormTextView();
        FormElement element = new FormElement();

        llayout.setOrientation(LinearLayout.HORIZONTAL);
        llayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        textView.setId((int) id);
        textView.setParams(params);
        textView.setRequired(required);
        textView.setTitle(title);
        textView.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(LLayout.LABEL_PADDING));
        llayout.setFormTextView(textView);

        element.setId((int) id);
        element.setParams(params2);
        element.setEnabled(true);
        element.setTitle(title);
        element.setRequired(required);
        element.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        element.setBackgroundResource(R.drawable.round_grey_box);
        element.setErrorMessage(getString(R.string.error_text));
        element.setType(FormElement.Type.SPINNER);
        element.setOptions(options);
        element.setTranslatedOptions(translatedOptions);
        element.setDefaultLanguage(defaultLanguage);
        element.setRegistrationFieldType(type);
        element.setQuestionTsyncId(questionTsyncId);
        element.setIsEditable(editable);
        llayout.setFormElement(element);

        formObjects.add(llayout);
    }

    /**
     * Adds a QR row: a label, a TEXTVIEW value and a SCAN_BUTTON suffix that carries the required
     * flag. saveFieldValues stores SCAN_BUTTON values and skips the TEXTVIEW, so the scanned text
     * is saved from the button element.
     */
    private void getQrScannnerView(String title, long id, String questionTsyncId, boolean required, boolean editable) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        params.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        params.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 34);
        params2.setMargins(10, 10, 0, 5);
        params2.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.LT1), 16);
        params3.gravity = Gravity.CENTER;
        params3.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        LLayout llayout = new LLayout();
        FormTextView textView = new FormTextView();
        FormElement element = new FormElement();
        FormElement btn = new FormElement();

        llayout.setOrientation(LinearLayout.HORIZONTAL);
        llayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        textView.setId((int) id);
        textView.setParams(params);
        textView.setRequired(required);
        textView.setTitle(title);
        textView.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(LLayout.LABEL_PADDING));
        llayout.setFormTextView(textView);

        element.setId((int) id);
        element.setParams(params2);
        element.setEnabled(true);
        element.setRequired(false);
        element.setTitle(title);
        element.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        element.setTextColor(getResources().getColor(R.color.black));
        element.setPadding(new Padding(10));
        element.setErrorMessage(getString(R.string.error_text));
        element.setType(FormElement.Type.TEXTVIEW);
        element.setQuestionTsyncId(questionTsyncId);
        element.setIsEditable(editable);
        llayout.setFormElement(element);

        btn.setId((int) id);
        btn.setParams(params3);
        btn.setEnabled(true);
        btn.setTitle(title);
        btn.setRequired(required);
        btn.setBackgroundResource(R.drawable.qr_scanner);
        btn.setPadding(new Padding(10));
        btn.setErrorMessage(getString(R.string.error_text));
        btn.setType(FormElement.Type.SCAN_BUTTON);
        btn.setQuestionTsyncId(questionTsyncId);
        btn.setIsEditable(editable);
        llayout.setFormElementSuffix(btn);

        formObjects.add(llayout);
    }

    /**
     * Adds a signature row. The label is marked required as the field is, and the pad element
     * itself is not.
     */
    private void getSignatureView(String title, long id, String questionTsyncId, boolean required, boolean editable) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 10, 5);

        // The pad area is half the screen high, with weight 98 beside the label.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, (int) ScreenUtils.getScreenHeight(mContext) / 2, 98);
        params2.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 10, 5);

        LLayout llayout = new LLayout();
        FormTextView textView = new FormTextView();
        FormElement element = new FormElement();

        llayout.setOrientation(LinearLayout.HORIZONTAL);
        llayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        textView.setId((int) id);
        textView.setParams(params);
        textView.setRequired(required);
        textView.setTitle(title.equals("none") ? "" : title);
        textView.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(0));

        llayout.setFormTextView(textView);

        element.setId((int) id);
        element.setParams(params2);
        element.setEnabled(true);
        // The element's value only has to have content for the field to be saved. saveFieldValues
        // writes the image that formBuilder.saveSignature() produces, not this value.
        element.setRequired(false);
        element.setTitle(title);
        element.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        element.setTextColor(getResources().getColor(R.color.black));
        element.setPadding(new Padding(10));
        element.setErrorMessage(getString(R.string.error_text));
        element.setType(FormElement.Type.SIGNATURE_VIEW);
        element.setQuestionTsyncId(questionTsyncId);
        element.setIsEditable(editable);

        llayout.setFormElement(element);
        formObjects.add(llayout);
    }

    /**
     * Adds a labelled input row. type is TEXT, NUMBER or PHONE, as chosen by viewGenerator, and
     * saveFieldValues stores each of these by taking the typed text as it is. The label and the
     * input split the width by LABEL_WEIGHT and INPUT_WEIGHT.
     */
    private void getTextInputView(String title, String hint, long id, String questionTsyncId, boolean required, boolean editable, FormElement.Type type) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        params.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.INPUT_WEIGHT);
        params2.gravity = Gravity.CENTER;
        params2.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 10);

        LLayout llayout = new LLayout();
        FormTextView textView = new FormTextView();
        FormElement element = new FormElement();

        llayout.setOrientation(LinearLayout.HORIZONTAL);
        llayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        textView.setId((int) id);
        textView.setParams(params);
        textView.setRequired(required);
        textView.setTitle(title);
        textView.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(LLayout.LABEL_PADDING));
        llayout.setFormTextView(textView);

        element.setId((int) id);
        element.setParams(params2);
        element.setGravity(Gravity.TOP | Gravity.START);
        element.setPadding(new Padding(10));
        element.setCursorVisible(true);
        element.setTitle(title);
        element.setEnabled(true);
        element.setRequired(required);
        element.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        element.setHint(hint);
        element.setErrorMessage(getString(R.string.error_text));
        element.setType(type);
        element.setQuestionTsyncId(questionTsyncId);
        element.setIsEditable(editable);
        llayout.setFormElement(element);

        formObjects.add(llayout);
    }

    /**
     * Adds a label-only row that serves as a section heading. The label has weight 100, and the
     * element has zero width with weight 0, so the label spans the row. The element is not
     * required and gets no editable flag; only the label reflects required.
     */
    private void getTextView(String title, String hint, long id, String questionTsyncId, boolean required, FormElement.Type type) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100);

        params.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        params2.gravity = Gravity.CENTER;
        params2.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 10);

        LLayout llayout = new LLayout();
        FormTextView textView = new FormTextView();
        FormElement element = new FormElement();

        llayout.setOrientation(LinearLayout.HORIZONTAL);
        llayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        textView.setId((int) id);
        textView.setParams(params);
        textView.setRequired(required);
        textView.setTitle(title);
        textView.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(LLayout.LABEL_PADDING));
        llayout.setFormTextView(textView);

        element.setId((int) id);
        element.setParams(params2);
        element.setTitle(title);
        element.setGravity(Gravity.TOP | Gravity.START);
        element.setPadding(new Padding(10));
        element.setCursorVisible(true);
        element.setEnabled(true);
        element.setRequired(false);
        element.setTextSize((int) getResources().getDimension(R.dimen.LT3));
        element.setHint(hint);
        element.setErrorMessage(getString(R.string.error_text));
        element.setType(type);
        element.setQuestionTsyncId(questionTsyncId);
        llayout.setFormElement(element);
        formObjects.add(llayout);
    }

    /**
     * Loads the config fields of this group, sorted by order, and passes them to the prefill step
     * for this kind of page. Nothing happens when there is no config row or no fields. It must run
     * after initView, because both prefill methods use the views and the FormBuilder created
     * there.
     */
    private void initData() {
        FarmerRegistrationConfigRealm configRealm = realm.where(FarmerRegistrationConfigRealm.class).findFirst();
        if (configRealm != null) {
            RealmQuery<RegistrationConfigFieldRealm> query = this.realm.where(RegistrationConfigFieldRealm.class);
            query.equalTo("registration_config_tsync_id", configRealm.getTsync_id());
            query.equalTo("group", group);
            query.sort("order", Sort.ASCENDING);
            RealmResults<RegistrationConfigFieldRealm> results = query.findAll();
            if (results.size() > 0) {
                if (isLastScreen)
                    setInitDataForLastScreen(results);
                else
                    setInitData(results);
            }
        }
    }

    /**
     * Opens the configured Realm only when there is none or it was closed, so repeated calls keep
     * one instance.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
    }

    /**
     * Binds the views for the kind of page and sets up both buttons. The last page hides the
     * form's scroll view and shows the agreement layout, with a signature pad that saves to the
     * captured-signature file. Other pages show the form and build it through FormBuilder and
     * generateFormView. The checkbox listener is attached before initData can tick the box, so a
     * stored agreement also sets isChecked.
     */
    private void initView() {
        page1 = (ScrollView) bindView(R.id.scroll_page_1);
        agreementLayout = (RelativeLayout) bindView(R.id.agreement_layout);
        if (isLastScreen) {
            Utilities.viewVisibility(page1, View.GONE);
            Utilities.viewVisibility(agreementLayout, View.VISIBLE);

            agrementHint = (WebView) bindView(R.id.agreement_hint);
            agrementTitle = (TextView) bindView(R.id.txt_agree_des);
            astericForagreement = (TextView) bindView(R.id.agreement_asterisc);
            astericForSignature = (TextView) bindView(R.id.signature_asterisc);
            agrementCheckbox = (CheckBox) bindView(R.id.agreement_check_box);
            signatureLinearLayout = (LinearLayout) bindView(R.id.signatureLayout);
            signatureClearButton = (Button) bindView(R.id.clear);

            // Stores "true" or null rather than a boolean, so onClick can test the value with
            // blankCheck and it can be saved as the agreement answer.
            agrementCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> this.isChecked = isChecked ? String.valueOf(true) : null);

            myPath = new FileIO(getActivity()).getSignatureFile(getActivity().getString(R.string.captured_signature));

            // The pad is drawn inside signatureLinearLayout and writes to myPath. signView points
            // at the same layout, and saveSignature uses its drawing cache.
            mSignature = new SignatureView(getActivity(), null, signatureLinearLayout, myPath);
            signatureLinearLayout.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            signView = signatureLinearLayout;

            // Clearing enables the pad again, which setInitDataForLastScreen disables when it
            // shows a stored signature. It also sets signatureCleared, so validation then ignores
            // the stored photo.
            signatureClearButton.setOnClickListener(view -> {
                if (mSignature != null) {
                    mSignature.setIsDisable(false);
                    mSignature.clear();
                    signatureCleared = true;
                }
            });

        } else {
            Utilities.viewVisibility(page1, View.VISIBLE);
            Utilities.viewVisibility(agreementLayout, View.GONE);

            mLinearLayout = (LinearLayout) bindView(R.id.layout);
            formBuilder = new FormBuilder(getActivity(), mLinearLayout, isDefaultLanguage);
            generateFormView();
        }

        // Refreshed only after the form is built, so location rows above keep the value from the
        // arguments.
        locationString = LocationTransaction.getLocationString(mContext, getUpdatedLocation());

        btnNext = (Button) bindView(R.id.btnNext);
        // On the highest group the button reads save when this registration is already marked
        // complete, and continue otherwise. Example: with groups 1 to 3, page 3 of a completed
        // registration shows save, while page 2 always shows continue.
        if (group == highestGroup) {
            RealmQuery<FarmerRegistrationRealm> query3 = realm.where(FarmerRegistrationRealm.class);
            query3.equalTo("tsync_id", registrationTsyncId);
            query3.equalTo("complete", true);
            FarmerRegistrationRealm registrationRealm = query3.findFirst();
            if (registrationRealm != null) {
                btnNext.setText(getString(R.string.save));
            } else btnNext.setText(getString(R.string.button_continue));
        } else {
            btnNext.setText(getString(R.string.button_continue));
        }
        btnNext.setOnClickListener(this);

        btnCancel = (Button) bindView(R.id.btnCancel);
        // The lowest group offers cancel and every other group offers go previous. In both cases
        // onClick calls listener.onClickLeft.
        btnCancel.setText(getString(group == lowestGroup ? R.string.button_Cancel : R.string.go_previous));
        btnCancel.setOnClickListener(this);
    }

    /**
     * Packs the page parameters into arguments under the keys that onCreate reads back, so both
     * sets of keys must stay the same.
     */
    public static FarmerRegistrationFragment newInstance(long group, long lowestGroup, long highestGroup, String registrationTsyncId, String locationString, boolean isLastScreen, String groupName) {

        FarmerRegistrationFragment frag = new FarmerRegistrationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("registration_group", group);
        bundle.putLong("lowest_group", lowestGroup);
        bundle.putLong("highest_group", highestGroup);
        bundle.putString("tsync_id", registrationTsyncId);
        bundle.putString("location_string", locationString);
        bundle.putBoolean("last_screen", isLastScreen);
        bundle.putString("group_name", groupName);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Shows a stored photo in one of the page's image views. The form element is looked up in the
     * FormBuilder map under the same key as the view map entry. When the photo is shown, its URL
     * also becomes the element's value, so a later saveFieldValues passes it to
     * ResponseHandler.saveImageResponse as an IMAGE answer. A null photo leaves the view as it is,
     * and callers check that the view is an ImageView before calling.
     */
    private void populateImageView(PhotoRealm photoRealm, Map.Entry<String, View> entry, String key) {
        if (photoRealm != null) {
            ImageView imageView = (ImageView) entry.getValue();
            Map<String, FormElement> attributeValue = new LinkedHashMap<>();
            FormElement otherObject = formBuilder.getFormHashMap().get(key);
            // an image already picked in the form is kept; otherwise the stored photo is shown
            if (otherObject == null || otherObject.getType() == null || !otherObject.getType().equals(FormElement.Type.IMAGE) || !Validator.blankCheck(otherObject.getValue())) {
                ImageUtility.loadProduct(getActivity(), Utilities.getImageUrl(photoRealm), imageView, R.drawable.icon_4);
                if (otherObject != null)
                    otherObject.setValue(Utilities.getImageUrl(photoRealm));
            }
        }
    }

    /**
     * Saves the current page's answers to the registration's field list in a synchronous Realm
     * transaction. It does nothing if the form builder has no element map.
     */
    private void saveFieldValues() {

        // Uses the FormBuilder's element map. Each element's id is a config field id, which is
        // cast back to long to find or create this registration's answer row.
        formMap = new LinkedHashMap<>();
        formMap = formBuilder.getFormHashMap();

        if (formMap != null) {
            // The lambda's realm parameter hides the field. Every query and createObject inside
            // uses this transaction's instance.
            realm.executeTransaction(realm -> {

                FarmerRegistrationRealm farmerRegistrationRealm = realm.where(FarmerRegistrationRealm.class).equalTo("tsync_id", registrationTsyncId).findFirst();

                if (farmerRegistrationRealm != null) {
                    // The registration's location is updated with the current fix on every save,
                    // before any answer is written.
                    farmerRegistrationRealm.setLocation(Utilities.updateLocationRealm(realm, getActivity(), farmerRegistrationRealm.getLocation(), getUpdatedLocation()));

                    for (Map.Entry<String, FormElement> entry : formMap.entrySet()) {

                        FormElement element = entry.getValue();
                        // blankCheck returns true when the value has content, so empty answers
                        // never create or overwrite a stored row. Elements of type TEXTVIEW are
                        // left out.
                        if (Validator.blankCheck(element.getValue()) && !FormElement.Type.TEXTVIEW.equals(element.getType())) {
                            String value = "";
                            // Finds the stored answer for this registration and field. A missing
                            // row is created with an id from UniqueIDGenerator and given both
                            // keys.
                            FieldListRealm fieldListRealm = realm.where(FieldListRealm.class).equalTo("registrationTsyncId", registrationTsyncId).equalTo("registration_field", (long) element.getId()).findFirst();

                            if (fieldListRealm == null) {
                                fieldListRealm = realm.createObject(FieldListRealm.class, UniqueIDGenerator.getInstance(mContext).getUniqueId());
                                fieldListRealm.setRegistration_field((long) element.getId());
                                fieldListRealm.setRegistrationTsyncId(registrationTsyncId);
                            }

                            FarmerRegistrationConfigRealm configRealm = realm.where(FarmerRegistrationConfigRealm.class).findFirst();

                            // The question type and key are copied from the field config matched
                            // by both id and config tsync id. With no match, a row keeps whatever
                            // type and key it already had.
                            RegistrationConfigFieldRealm registrationConfigFieldRealm = realm.where(RegistrationConfigFieldRealm.class)
                                    .equalTo("id", (long) element.getId()).equalTo("registration_config_tsync_id", configRealm.getTsync_id()).findFirst();

                            if (registrationConfigFieldRealm != null) {
                                fieldListRealm.setQuestion_type(registrationConfigFieldRealm.getQuestion_type());
                                fieldListRealm.setKey(registrationConfigFieldRealm.getQuestion_attribute());
                            }

                            // Typed answers and the date and scan buttons store the element value
                            // as it is.
                            if (element.getType().equals(FormElement.Type.TEXT) || element.getType().equals(FormElement.Type.NUMBER) || element.getType().equals(FormElement.Type.PHONE) ||
                                    element.getType().equals(FormElement.Type.DATE_BUTTON) || element.getType().equals(FormElement.Type.SCAN_BUTTON)) {
                                value = element.getValue();
                            } else if (element.getType().equals(FormElement.Type.SPINNER)) {
                                // The spinner value is an index string into options. Example:
                                // options A;B;C with value "1" store "B". For a foreign_key field
                                // the option's id is also stored as the related model pk. continue
                                // skips the shared setValue below, because the value is already
                                // set.
                                value = element.getOptions().get(BaseUtility.convertStringToInteger(element.getValue())).getName();
                                fieldListRealm.setValue(value);
                                if (registrationConfigFieldRealm != null && registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.foreign_key.name()))
                                    fieldListRealm.setRelated_model_pk((element.getOptions().get(BaseUtility.convertStringToInteger(element.getValue())).getId()));
                                continue;
                            } else if (registrationConfigFieldRealm != null && element.getType().equals(FormElement.Type.IMAGE)) {
                                // Image answers go through ResponseHandler.saveImageResponse with
                                // the registration, the field's attribute, the picked path or URL
                                // and the config id, and its return value is stored. Signature
                                // answers use the file that formBuilder.saveSignature() writes.
                                value = ResponseHandler.saveImageResponse(mContext, registrationTsyncId, registrationConfigFieldRealm.getQuestion_attribute(), element.getValue(), registrationConfigFieldRealm.getId());
                            } else if (registrationConfigFieldRealm != null && element.getType().equals(FormElement.Type.SIGNATURE_VIEW)) {
                                value = ResponseHandler.saveImageResponse(mContext, registrationTsyncId, registrationConfigFieldRealm.getQuestion_attribute(), formBuilder.saveSignature(), registrationConfigFieldRealm.getId());
                            } else {
                                // Other types, such as LOCATION_BUTTON or AGREEMENT_VIEW, keep the
                                // row's earlier value, and a newly created row stays without one.
                                continue;
                            }
                            fieldListRealm.setValue(value);
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores the last page's answers in one manual transaction. The agreement row, keyed by
     * agreementId, gets isChecked, which is "true" here because onClick calls this only with a
     * ticked box. The signature row, keyed by signatureId, gets the saveImageResponse result for
     * the image that saveSignature writes. Missing rows are created, and their question type and
     * key come from the config fields that setInitDataForLastScreen found.
     */
    private void saveFieldValuesForLastScreen() {
        initRealm();
        realm.beginTransaction();
        String value = "";
        RealmQuery<FieldListRealm> query = realm.where(FieldListRealm.class);
        query.equalTo("registrationTsyncId", registrationTsyncId);
        query.equalTo("registration_field", agreementId);
        FieldListRealm fieldListRealm = query.findFirst();
        if (fieldListRealm == null) {
            fieldListRealm = realm.createObject(FieldListRealm.class, UniqueIDGenerator.getInstance(mContext).getUniqueId());
            fieldListRealm.setRegistration_field(agreementId);
            fieldListRealm.setRegistrationTsyncId(registrationTsyncId);
        }
        if (registrationConfigFieldRealm != null) {
            fieldListRealm.setQuestion_type(registrationConfigFieldRealm.getQuestion_type());
            fieldListRealm.setKey(registrationConfigFieldRealm.getQuestion_attribute());
        }
        value = isChecked;
        fieldListRealm.setValue(value);

        RealmQuery<FieldListRealm> query2 = realm.where(FieldListRealm.class);
        query2.equalTo("registrationTsyncId", registrationTsyncId);
        query2.equalTo("registration_field", signatureId);
        FieldListRealm fieldListRealm2 = query2.findFirst();
        if (fieldListRealm2 == null) {
            fieldListRealm2 = realm.createObject(FieldListRealm.class, UniqueIDGenerator.getInstance(mContext).getUniqueId());
            fieldListRealm2.setRegistration_field(signatureId);
            fieldListRealm2.setRegistrationTsyncId(registrationTsyncId);
        }
        if (signature != null) {
            fieldListRealm2.setQuestion_type(signature.getQuestion_type());
            fieldListRealm2.setKey(signature.getQuestion_attribute());
        }
        // The pad is written to file while the transaction is open. Its path is passed with
        // signatureType as the question attribute.
        String imagePath = saveSignature();
        value = ResponseHandler.saveImageResponse(mContext, registrationTsyncId, signatureType, imagePath, signatureId);
        fieldListRealm2.setValue(value);
        realm.commitTransaction();
    }

    /**
     * Prefills an ordinary page. First it syncs the registration in separate transactions:
     * field_list is replaced by all FieldListRealm rows of this registration, photo is set from
     * the answer whose key is the photo attribute, and photo_field_list is replaced by all photos
     * related to it. Then each view in the FormBuilder view map is filled from registration
     * columns, the field list or the photo list, chosen by the question attribute.
     */
    private void setInitData(RealmResults<RegistrationConfigFieldRealm> results) {
        viewMap = formBuilder.getQuestionViewMap();
        Iterator<Map.Entry<String, View>> viewIterator = viewMap.entrySet().iterator();
        RealmQuery<FarmerRegistrationRealm> query = realm.where(FarmerRegistrationRealm.class);
        query.equalTo("tsync_id", registrationTsyncId);
        FarmerRegistrationRealm farmerRegistrationRealm = query.findFirst();
        initRealm();
        if (farmerRegistrationRealm != null) {
            RealmQuery<FieldListRealm> fieldListRealmRealmQuery = realm.where(FieldListRealm.class);
            fieldListRealmRealmQuery.equalTo("registrationTsyncId", registrationTsyncId);
            RealmResults<FieldListRealm> fieldListRealms = fieldListRealmRealmQuery.findAll();
            if (fieldListRealms.size() > 0) {
                realm.beginTransaction();
                // Clearing before adding makes the list hold exactly the stored rows for this
                // registration, with none counted twice.
                farmerRegistrationRealm.getField_list().clear();
                farmerRegistrationRealm.getField_list().addAll(fieldListRealms);
                realm.commitTransaction();
            }
            for (FieldListRealm fieldListRealm : farmerRegistrationRealm.getField_list()) {
                if (fieldListRealm.getKey() != null && fieldListRealm.getKey().equalsIgnoreCase(StaticAttributes.photo.name())) {
                    RealmQuery<PhotoRealm> query2 = realm.where(PhotoRealm.class);
                    // A photo answer stores the tsync id of its PhotoRealm row, which is used here
                    // to find the photo.
                    query2.equalTo("tsync_id", fieldListRealm.getValue());
                    PhotoRealm photoRealm = query2.findFirst();
                    if (photoRealm != null) {
                        realm.beginTransaction();
                        farmerRegistrationRealm.setPhoto(photoRealm);
                        realm.commitTransaction();
                    }
                }
            }
            RealmQuery<PhotoRealm> photoRealmRealmQuery = realm.where(PhotoRealm.class);
            photoRealmRealmQuery.equalTo("related_tsync_id", registrationTsyncId);
            RealmResults<PhotoRealm> allImages = photoRealmRealmQuery.findAll();
            if (allImages.size() > 0) {
                realm.beginTransaction();
                farmerRegistrationRealm.getPhoto_field_list().clear();
                farmerRegistrationRealm.getPhoto_field_list().addAll(allImages);
                realm.commitTransaction();
            }
        }


        // Nothing is prefilled when the registration has no answers.
        if (farmerRegistrationRealm != null && farmerRegistrationRealm.getField_list().size() > 0) {
            RealmList<FieldListRealm> fieldLists = farmerRegistrationRealm.getField_list();
            RealmList<PhotoRealm> photoLists = farmerRegistrationRealm.getPhoto_field_list();
            while (viewIterator.hasNext()) {
                Map.Entry<String, View> entry = viewIterator.next();
                // View map keys hold the question tsync id, a '#' and a type name. The type part
                // lets capture buttons be told apart from the image views of the same question.
                String[] firstPart = entry.getKey().toString().split("#");
                if (firstPart.length > 0) {
                    // This local hides the registrationTsyncId field and holds the question's
                    // tsync id from the key.
                    String registrationTsyncId = firstPart[0];
                    String key = entry.getKey().toString();
                    String type = firstPart[1];
                    // Searching within results limits the match to this page's config fields.
                    // contains matches the id as a substring of tsync_id.
                    RealmQuery<RegistrationConfigFieldRealm> query2 = results.where();
                    query2.contains("tsync_id", registrationTsyncId);
                    RegistrationConfigFieldRealm registrationConfigFieldRealm = query2.findFirst();
                    if (registrationConfigFieldRealm != null) {
                        // The else-if chain falls through when a registration column is blank. A
                        // name or phone question with no stored name or phone is then filled from
                        // the field list below, like any other question.
                        if (registrationConfigFieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.name.name()) && Validator.blankCheck(farmerRegistrationRealm.getName())) {
                            if (entry.getValue() instanceof EditText) {
                                EditText editText = (EditText) entry.getValue();
                                editText.setText(farmerRegistrationRealm.getName());
                            }
                        } else if (registrationConfigFieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.phone.name()) && Validator.blankCheck(farmerRegistrationRealm.getPhone())) {
                            if (entry.getValue() instanceof EditText) {
                                EditText editText = (EditText) entry.getValue();
                                editText.setText(farmerRegistrationRealm.getPhone());
                            }
                        } else if (registrationConfigFieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.qr_code.name()) && Validator.blankCheck(farmerRegistrationRealm.getQr_code())) {
                            // A stored QR code changes the view's text to the remove-QR label
                            // instead of showing the code.
                            if (entry.getValue() instanceof TextView) {
                                TextView textView = (TextView) entry.getValue();
                                textView.setText(getString(R.string.button_remove_qr_code));
                            }
                        } else if (registrationConfigFieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.photo.name())) {
                            if (entry.getValue() instanceof ImageView && !type.equalsIgnoreCase(FormElement.Type.CAPTURE_BUTTON.name())) {
                                PhotoRealm photoRealm = farmerRegistrationRealm.getPhoto();
                                populateImageView(photoRealm, entry, key);
                            }
                        } else {
                            FieldListRealm fieldListRealm = null;
                            if (fieldLists != null) {
                                RealmQuery<FieldListRealm> fieldListRealmRealmQuery = fieldLists.where();
                                fieldListRealmRealmQuery.equalTo("registration_field", registrationConfigFieldRealm.getId());
                                fieldListRealm = fieldListRealmRealmQuery.findFirst();
                            }
                            if (fieldListRealm != null) {
                                // Date answers are shown as dd/MM/yyyy from the stored value
                                // parsed as a long; a non-numeric value throws
                                // NumberFormatException, which is printed while the text stays
                                // unchanged. This test comes first, and EditText is tested before
                                // TextView, because an EditText is also a TextView.
                                if (entry.getValue() instanceof TextView && (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.date.name()))) {
                                    TextView textView = (TextView) entry.getValue();
                                    try {
                                        textView.setText(DataFormatter.getFormattedDateTime(Long.valueOf(fieldListRealm.getValue()), "dd/MM/yyyy"));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } else if (entry.getValue() instanceof EditText) {
                                    EditText editText = (EditText) entry.getValue();
                                    editText.setText(fieldListRealm.getValue());
                                } else if (entry.getValue() instanceof TextView) {
                                    TextView textView = (TextView) entry.getValue();
                                    textView.setText(fieldListRealm.getValue());
                                } else if (entry.getValue() instanceof Spinner) {
                                    Spinner spinner = (Spinner) entry.getValue();
                                    // Only choice lists get a selection. The stored text is
                                    // matched, ignoring case, against the raw options split on
                                    // ';'. Example: options A;B;C and a stored "b" select position
                                    // 1. With no match pos ends at 3, equal to the option count,
                                    // and the selection is left alone.
                                    if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.choice_list.name())) {
                                        int pos = 0;
                                        String options = registrationConfigFieldRealm.getOptions();
                                        if (options != null) {
                                            for (String option : options.split(";")) {
                                                if (option.equalsIgnoreCase(fieldListRealm.getValue())) {
                                                    break;
                                                }
                                                pos++;
                                            }
                                            if (pos < options.split(";").length)
                                                ViewUtilities.spinnerSetSelection(spinner, pos);
                                        }
                                    }
                                }
                            }
                            // Apart from the answer, a photo in the list with this field's id
                            // fills an image view. Capture-button entries are skipped.
                            if (photoLists != null) {
                                RealmQuery<PhotoRealm> photoRealmRealmQuery = photoLists.where();
                                photoRealmRealmQuery.equalTo("registration_field", registrationConfigFieldRealm.getId());
                                PhotoRealm photoRealm = photoRealmRealmQuery.findFirst();
                                if (photoRealm != null && entry.getValue() instanceof ImageView && !type.equalsIgnoreCase(FormElement.Type.CAPTURE_BUTTON.name()))
                                    populateImageView(photoRealm, entry, key);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Prefills the last page from the agreement and signature fields of its group. The agreement
     * text becomes the title and its hint is loaded into the web view. astericForagreement is
     * hidden when the field is not required, and the box is ticked when a stored answer whose key
     * contains the agreement attribute has content. For the signature, a stored signature photo is
     * drawn into the layout, and the pad is disabled until the clear button is used.
     */
    private void setInitDataForLastScreen(RealmResults<RegistrationConfigFieldRealm> results) {

        RealmQuery<RegistrationConfigFieldRealm> query = results.where();
        query.equalTo("question_type", RegistrationFieldType.agreement.name());
        registrationConfigFieldRealm = query.findFirst();

        if (registrationConfigFieldRealm != null) {
            agreementId = registrationConfigFieldRealm.getId();
            String title = registrationConfigFieldRealm.getQuestion_text();
            String hint = registrationConfigFieldRealm.getHint();

            if (!isDefaultLanguage){
                title = registrationConfigFieldRealm.getTranslated_question_text();
                hint = registrationConfigFieldRealm.getTranslated_hint();
            }

            agrementTitle.setText(title);
            try {
                hint = hint.replace("[[FARMER_NAME]]", farmerName);
                // The hint is Base64-encoded, using the platform default charset for its bytes, so
                // WebView.loadData receives it with the "base64" encoding. Any exception, such as
                // from a null hint, is printed and recorded to Crashlytics, and the hint is then
                // not loaded.
                String encodedHtml = Base64.encodeToString(hint.getBytes(), Base64.NO_PADDING);
                agrementHint.loadData(encodedHtml, "text/html", "base64");
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            if (!registrationConfigFieldRealm.getIs_required()) {
                Utilities.viewVisibility(astericForagreement, View.GONE);
            }
            RealmQuery<FarmerRegistrationRealm> query2 = realm.where(FarmerRegistrationRealm.class);
            query2.equalTo("tsync_id", registrationTsyncId);
            FarmerRegistrationRealm farmerRegistrationRealm = query2.findFirst();
            if (farmerRegistrationRealm != null && farmerRegistrationRealm.getField_list() != null && farmerRegistrationRealm.getField_list().size() > 0) {
                RealmQuery<FieldListRealm> query3 = farmerRegistrationRealm.getField_list().where();
                query3.contains("key", registrationConfigFieldRealm.getQuestion_attribute());
                FieldListRealm fieldListRealm = query3.findFirst();
                if (fieldListRealm != null && Validator.blankCheck(fieldListRealm.getValue())) {
                    // setChecked runs the listener attached in initView, so isChecked also becomes
                    // "true" when the box changes state.
                    agrementCheckbox.setChecked(true);
                }
            }
        }
        RealmQuery<RegistrationConfigFieldRealm> query4 = results.where();
        query4.equalTo("question_type", RegistrationFieldType.signature.name());
        signature = query4.findFirst();
        if (signature != null) {
            signatureId = signature.getId();
            signatureType = signature.getQuestion_attribute();
            // astericForSignature is shown or hidden to match the signature field's required flag.
            if (!signature.getIs_required())
                Utilities.viewVisibility(astericForSignature, View.GONE);
            else
                Utilities.viewVisibility(astericForSignature, View.VISIBLE);
            RealmQuery<PhotoRealm> query5 = realm.where(PhotoRealm.class);
            query5.equalTo("related_tsync_id", registrationTsyncId);
            query5.equalTo("image_type", RegistrationFieldType.signature.name());
            PhotoRealm photoRealm = query5.findFirst();
            // A stored signature is shown in place of the drawing area, and disabling the pad
            // keeps it from being drawn over until clear is pressed.
            if (photoRealm != null) {
                ImageUtility.loadSignature(getActivity(), Utilities.getImageUrl(photoRealm), signatureLinearLayout);
                if (mSignature != null)
                    mSignature.setIsDisable(true);
            }
        }
    }

    /**
     * Turns one config field into rows. A blank question type or a hidden field adds nothing. Each
     * known question type picks a builder and uses the translated title, and the translated hint
     * where one is used, when isDefaultLanguage is false. A divider follows every visible field,
     * including one whose type matches no branch.
     */
    private void viewGenerator(RegistrationConfigFieldRealm registrationConfigFieldRealm) {
        if (Validator.blankCheck(registrationConfigFieldRealm.getQuestion_type()) && registrationConfigFieldRealm.isVisible()) {
            if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.text.name())) {
                String title = registrationConfigFieldRealm.getQuestion_text();
                String hint = registrationConfigFieldRealm.getHint();

                if (!isDefaultLanguage){
                    title = registrationConfigFieldRealm.getTranslated_question_text();
                    hint = registrationConfigFieldRealm.getTranslated_hint();
                }
                getTextInputView(title, hint, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), registrationConfigFieldRealm.isEditable(), FormElement.Type.TEXT);
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.number.name())) {
                String title = registrationConfigFieldRealm.getQuestion_text();
                String hint = registrationConfigFieldRealm.getHint();
                if (!isDefaultLanguage){
                    title = registrationConfigFieldRealm.getTranslated_question_text();
                    hint = registrationConfigFieldRealm.getTranslated_hint();
                }
                getTextInputView(title, hint, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), registrationConfigFieldRealm.isEditable(), FormElement.Type.NUMBER);
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.phone.name())) {
                String title = registrationConfigFieldRealm.getQuestion_text();
                String hint = registrationConfigFieldRealm.getHint();
                if (!isDefaultLanguage){
                    title = registrationConfigFieldRealm.getTranslated_question_text();
                    hint = registrationConfigFieldRealm.getTranslated_hint();
                }
                getTextInputView(title, hint, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), registrationConfigFieldRealm.isEditable(), FormElement.Type.PHONE);
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.choice_list.name())) {
                // New lists for each field, because each spinner row keeps references to the lists
                // it was given.
                optionList = new ArrayList<>();
                translatedOptionList = new ArrayList<>();
                String options = registrationConfigFieldRealm.getOptions();
                String translateOptions = registrationConfigFieldRealm.getTranslated_options();

                String title = registrationConfigFieldRealm.getQuestion_text();

                if (!isDefaultLanguage)
                    title = registrationConfigFieldRealm.getTranslated_question_text();

                // Options are split on ';' and numbered from 0, then a select prompt with id -1 is
                // appended. Example: "A;B" gives A as 0, B as 1 and the prompt as -1 at index 2.
                // The translated list is built the same way on its own, so the two lists can
                // differ in length.
                int pos = 0;
                if (options != null) {
                    for (String option : options.split(";")) {
                        optionList.add(new NameIdModel(pos, option));
                        pos++;
                    }
                }
                optionList.add(new NameIdModel(-1, getString(R.string.select_option)));

                pos = 0;

                if (translateOptions != null) {
                    for (String option : translateOptions.split(";")) {
                        translatedOptionList.add(new NameIdModel(pos, option));
                        pos++;
                    }
                }
                translatedOptionList.add(new NameIdModel(-1, getString(R.string.select_option)));

                getOptionSelectView(title, optionList, translatedOptionList, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), registrationConfigFieldRealm.isEditable(), isDefaultLanguage, RegistrationFieldType.choice_list);

            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.image.name())) {
                String title = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage)
                    title = registrationConfigFieldRealm.getTranslated_question_text();
                getImageView(title, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), registrationConfigFieldRealm.isEditable());
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.qr_code.name())) {
                String title = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage)
                    title = registrationConfigFieldRealm.getTranslated_question_text();
                getQrScannnerView(title, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), registrationConfigFieldRealm.isEditable());
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.location.name())) {
                String title = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage)
                    title = registrationConfigFieldRealm.getTranslated_question_text();
                getLocationView(title, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), registrationConfigFieldRealm.isEditable());
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.signature.name())) {
                String title = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage)
                    title = registrationConfigFieldRealm.getTranslated_question_text();
                getSignatureView(title, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), registrationConfigFieldRealm.isEditable());
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.agreement.name())) {
                String title = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage)
                    title = registrationConfigFieldRealm.getTranslated_question_text();
                // The hint follows the same language choice as the title; getAgreementView then
                // fills in the farmer's name.
                getAgreementView(title, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), registrationConfigFieldRealm.isEditable(), isDefaultLanguage ? registrationConfigFieldRealm.getHint() : registrationConfigFieldRealm.getTranslated_hint());
            } else if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.date.name())) {
                String title = registrationConfigFieldRealm.getQuestion_text();
                if (!isDefaultLanguage)
                    title = registrationConfigFieldRealm.getTranslated_question_text();
                getDateView(title, registrationConfigFieldRealm.getId(), registrationConfigFieldRealm.getTsync_id(), registrationConfigFieldRealm.getIs_required(), registrationConfigFieldRealm.isEditable());
            }
            getBorderLine();
        }
    }


    @Override
    public void awake() {
    }

    @Override
    public void hide() {
    }

    @Override
    public boolean onBackPressed() {

        // Returns false and does nothing else.
        return false;
    }

    /**
     * Next on the last screen needs a ticked agreement and a valid signature, or it shows the
     * error and stays. On other screens it needs the form to validate. The regular save is
     * committed before navigation starts.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == btnNext.getId()) {
            if (isLastScreen) {
                // The result is kept in the field because generateErrorMessage reads it when the
                // check fails.
                isSignatureValid = checkSignatureValidation();
                if (Validator.blankCheck(isChecked) && isSignatureValid) {
                    saveFieldValuesForLastScreen();
                } else {
                    generateErrorMessage();
                    // The dialog's callback is empty, so closing it leaves the user on this page
                    // with nothing saved.
                    alertDialog.showSimpleAlert(mContext.getString(R.string.error), errorMessage, () -> {
                    });
                    return;
                }
            } else if(formBuilder.validate()){
                saveFieldValues();
            }else {
                // A failed form validation ends the click without saving or navigating.
                return;
            }
            // Reached only after a save has completed. listener must have been set, because it is
            // called without a check.
            listener.onClickRight();
        } else if (v.getId() == btnCancel.getId()) {
            listener.onClickLeft();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the arguments written by newInstance. Without arguments the fields keep their
        // defaults: group bounds of 0, null ids and not the last screen.
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            group = getArguments().getLong("registration_group");
            locationString = getArguments().getString("location_string");
            lowestGroup = getArguments().getLong("lowest_group");
            highestGroup = getArguments().getLong("highest_group");
            registrationTsyncId = getArguments().getString("tsync_id");
            isLastScreen = getArguments().getBoolean("last_screen");
            groupName = getArguments().getString("group_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_grouping, container, false);
        mContext = getActivity();
        initRealm();
        alertDialog = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        // Portuguese selects the translated texts, and any other language uses the default ones.
        isDefaultLanguage = !LanguageUtilities.getCurrentLanguage(getContext()).equals("pt");

        //get farmerName
        RealmQuery<FarmerRegistrationRealm> query = realm.where(FarmerRegistrationRealm.class);
        query.equalTo("tsync_id", registrationTsyncId);
        FarmerRegistrationRealm registrationRealm = query.findFirst();
        // farmerName stays empty when no registration row exists.
        if (registrationRealm != null) {
            farmerName = registrationRealm.getName();
        }

        initRealm();
        // Order matters: initView creates the views and the FormBuilder that initData fills, and
        // it sets the checkbox listener before initData can tick the box.
        initView();
        initData();

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreateView. initRealm would open a new one if the page were
        // used again.
        if (realm != null) {
            realm.close();
        }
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
    public void reload() {

    }

    /**
     * Turns on the drawing cache of the signature layout and asks the pad to save it to file. It
     * updates myPath and signaturePath and returns the absolute path, or null when the pad returns
     * no file. It works only on the last page, where initView created mSignature and signView.
     */
    public String saveSignature() {
        signView.setDrawingCacheEnabled(true);
        myPath = mSignature.save(signView);
        signaturePath = myPath != null ? myPath.getAbsolutePath() : null;
        return signaturePath;
    }

    /**
     * Must be called before Next or Cancel can be pressed, because onClick calls the listener
     * without a null check.
     */
    public void setListener(NavigationItemClickListener listener) {
        this.listener = listener;
    }

}
