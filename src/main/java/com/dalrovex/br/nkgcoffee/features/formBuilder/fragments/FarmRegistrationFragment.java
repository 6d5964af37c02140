/*
 * Builds one page of a multi-page farm registration form from configuration stored in Realm, fills
 * it with answers saved earlier and writes the answers back. onCreate reads the group number and
 * registration id from the arguments. onCreateView opens a Realm, chooses default or translated
 * texts and calls initView. initView runs generateFormView, which turns each configured question
 * into layout descriptors through viewGenerator and the get*View helpers, then hands them to
 * FormBuilder. initData then fills the built views from the registration's fixed columns, field
 * list and photos. Next validates, saves through saveFieldValues in one transaction and asks the
 * listener to move on; Cancel only moves back.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder.fragments;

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

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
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

/**
 * Implements View.OnClickListener for its two buttons, and QRCodeValidationListener so that the
 * scan buttons it builds can check whether a code is already taken. All methods share the realm
 * field.
 */
public class FarmRegistrationFragment extends FragmentNested implements View.OnClickListener, FragmentLifeCycle, QRCodeValidationListener {

    private Button btnCancel;
    private Button btnNext;
    /**
     * Shared Realm used for every query and write in this fragment. initRealm opens it on demand
     * and onDestroy closes it. Managed objects read from it, such as the option rows, stay usable
     * only while it is open.
     */
    private Realm realm;
    /**
     * Receives Next (onClickRight) and Cancel (onClickLeft). It is assigned only through
     * setListener, and onClick calls it without a null check, so setListener must run before the
     * user can tap either button.
     */
    private NavigationItemClickListener listener;

    /**
     * Group number of the questions on this page. generateFormView and initData both filter
     * RegistrationConfigFieldRealm rows by it.
     */
    private long group;
    /**
     * When group equals this value the page is the first one, and the cancel button reads Exit
     * instead of Previous.
     */
    private long lowestGroup;
    /**
     * Starts as the location_string argument. initView then replaces it with the device's current
     * location, and getLocationView uses it as the preset value of location fields.
     */
    private String locationString;
    /**
     * tsync id of the FarmRegistrationRealm this page reads in setInitData and writes in
     * saveFieldValues. It is also stored on each FieldListRealm row as its owner id, and used to
     * find the registration's photos.
     */
    private String registrationTSyncId;
    /**
     * Shown as the centred title row at the top of the form.
     */
    private String groupName;

    /**
     * Root view inflated in onCreateView. bindView searches inside it, so it must be set before
     * initView runs.
     */
    private View mView;
    /**
     * Created in initView only while an activity is attached. It turns formObjects into views and
     * then supplies the question view map used for restoring, plus the element map used for
     * validating and saving.
     */
    private FormBuilder formBuilder = null;
    /**
     * Ordered layout descriptors. Each get*View helper and getBorderLine appends to this list, so
     * the order of the calls is the order of the rows on screen. generateFormView clears it before
     * adding the title.
     */
    private List<FormObject> formObjects = new ArrayList<>();
    /**
     * Replaced on each save by the form builder's element map. The FormElement values in it are
     * what saveFieldValues writes to the database.
     */
    private LinkedHashMap<String, FormElement> formMap;

    /**
     * Id of the state chosen in a restored state spinner, or -1 when none has been restored.
     * setInitData uses it as the parent filter when it rebuilds municipios options, so while it is
     * -1 that query asks for municipios whose parent is -1.
     */
    private long selectedState = -1L;

    /**
     * False when the app language is "pt". In that case every label, hint and choice list is taken
     * from the translated columns. The flag is also passed to FormBuilder and to every spinner
     * element.
     */
    private boolean isDefaultLanguage = true;

    /**
     * Fragments are recreated by the framework through this no-argument constructor. Use
     * newInstance so the arguments onCreate reads are present.
     */
    public FarmRegistrationFragment() {
    }

    /**
     * Looks a child up in mView. It returns null if the id is not in the inflated layout.
     */
    private View bindView(int id) {
        return mView.findViewById(id);
    }

    //Generate form layout according to RegistrationConfigFieldRealm group no
    private void generateFormView() {
        // Only the first FarmRegistrationConfigRealm is used. Without one, no rows are added, and
        // build at the end still runs on formObjects as they stand, which is an empty list on
        // first creation.
        FarmRegistrationConfigRealm configRealm = realm.where(FarmRegistrationConfigRealm.class).findFirst();
        if (configRealm != null) {
            initRealm();
            // Questions of this config and group in ascending order. This order becomes the order
            // of rows on screen.
            RealmQuery<RegistrationConfigFieldRealm> questionQuery = realm.where(RegistrationConfigFieldRealm.class);
            questionQuery.equalTo("registration_config_tsync_id", configRealm.getTsync_id());
            questionQuery.equalTo("group", group);
            questionQuery.sort("order", Sort.ASCENDING);
            RealmResults<RegistrationConfigFieldRealm> questionList = questionQuery.findAll();
            // Keeps only questions whose field group has no parent. copyFromRealm makes detached
            // copies, so the loop below works on plain objects rather than on live results that
            // could change while other queries run.
            List<RegistrationConfigFieldRealm> questionListCopy = new ArrayList<>();
            for (RegistrationConfigFieldRealm registrationConfigFieldRealm : questionList) {
                if (registrationConfigFieldRealm.getField_group().getParent_tsync_id() == null) {
                    questionListCopy.add(realm.copyFromRealm(registrationConfigFieldRealm));
                }
            }

            // Clearing first means a rebuild starts again from the title instead of appending a
            // second copy of the form.
            formObjects.clear();

            //region Title
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);

            // formAlObjects is the same list object as formObjects, not a copy, so anything added
            // through it goes straight into the form. The other helpers use the same alias.
            List<FormObject> formAlObjects = formObjects;
            FormTextView formTextView = new FormTextView();
            // The cast keeps the low 32 bits of the current time, which gives the title an id that
            // is not taken from any question.
            formTextView.setId((int) System.currentTimeMillis());
            formTextView.setParams(params);
            formTextView.setTitle(groupName);
            formTextView.setStyle(R.style.form_title);
            formTextView.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
            formTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            formTextView.setPadding(new Padding(LLayout.LABEL_PADDING));

            formAlObjects.add(formTextView);

            //endregion Title

            for (RegistrationConfigFieldRealm questionRealm : questionListCopy) {

                if (questionRealm.getField_group().getParent_tsync_id() == null) {
                    // Looks for child groups of this question's field group. If any exist, the
                    // question becomes a full-width heading row and the questions of each child
                    // group are rendered beneath it. Otherwise the question is rendered as an
                    // ordinary field.
                    RealmQuery<FieldGroupRealm> fieldGroupQuery = realm.where(FieldGroupRealm.class);
                    fieldGroupQuery.equalTo("parent_tsync_id", questionRealm.getField_group().getTsync_id());
                    RealmResults<FieldGroupRealm> fieldGroupList = fieldGroupQuery.findAll();
                    if (fieldGroupList.size() > 0) {
                        String label = questionRealm.getQuestion_text();
                        String hint = questionRealm.getHint();
                        // The translated label and hint replace the default ones whenever the
                        // language is not the default. The same switch is repeated for every
                        // question type in viewGenerator.
                        if (!isDefaultLanguage) {
                            label = questionRealm.getTranslated_question_text();
                            hint = questionRealm.getTranslated_hint();
                        }
                        // The heading is built with getTextView, whose element has zero layout
                        // weight, so the label spans the whole row.
                        getTextView(label, hint, questionRealm.getId(), questionRealm.getTsync_id(), questionRealm.getIs_required(), FormElement.Type.TEXT);
                        for (FieldGroupRealm fieldGroupRealm : fieldGroupList) {
                            // Child-group questions are matched only by groupTsyncId and sorted by
                            // order, without the config and group filters used above.
                            // viewGenerator still drops any that are not visible.
                            RealmQuery<RegistrationConfigFieldRealm> questionByChildGroupQuery = realm.where(RegistrationConfigFieldRealm.class);
                            questionByChildGroupQuery.equalTo("groupTsyncId", fieldGroupRealm.getTsync_id());
                            questionByChildGroupQuery.sort("order");
                            RealmResults<RegistrationConfigFieldRealm> qByCGroupList = questionByChildGroupQuery.findAll();
                            for (RegistrationConfigFieldRealm configFieldRealm : qByCGroupList) {
                                viewGenerator(configFieldRealm);
                            }
                        }
                    } else {
                        viewGenerator(questionRealm);
                    }
                }
            }
        }
        // build receives the finished list: the title first, then, for each rendered question, its
        // row followed by a border line.
        formBuilder.build(formObjects);
    }

    /**
     * Appends a full-width line, 2 pixels high, in the blue colour resource. It is called after
     * every question row. Nothing is added while no activity is attached, because the colour
     * lookup needs a context.
     */
    private void getBorderLine() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        if (getActivity() != null) {
            List<FormObject> formAlObjects = formObjects;
            Border border = new Border();
            border.setParams(params);
            border.setColor(ContextCompat.getColor(getActivity(), R.color.blue));
            formAlObjects.add(border);
        }
    }

    /**
     * Date row with three parts that share the question id: a label, a non-editable TEXTVIEW for
     * the chosen date and a calendar DATE_BUTTON. The label and the button carry the required
     * flag; the text element does not.
     */
    private void getDateView(String label, long id, String questionTSyncId, boolean isRequired, boolean isEditable) {
        // Row weights are LABEL_WEIGHT for the label, 34 for the value and 16 for the button. The
        // button is a fixed recording_button_height tall.
        LinearLayout.LayoutParams imageViewTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        imageViewTextParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        imageViewTextParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 34);
        imageViewParams.setMargins(10, 10, 0, 5);
        imageViewParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams imageViewButtonParams = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.recording_button_height), (float) 16);
        imageViewButtonParams.gravity = Gravity.CENTER;
        imageViewButtonParams.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        List<FormObject> formAlObjects = formObjects;
        LLayout linearLayout = new LLayout();
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        FormTextView formTextView = new FormTextView();
        formTextView.setId((int) id);
        formTextView.setParams(imageViewTextParams);
        formTextView.setRequired(isRequired);
        formTextView.setTitle(label);
        formTextView.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        formTextView.setGravity(Gravity.CENTER_VERTICAL);
        formTextView.setPadding(new Padding(LLayout.LABEL_PADDING));
        linearLayout.setFormTextView(formTextView);

        FormElement element = new FormElement();
        element.setId((int) id);
        element.setParams(imageViewParams);
        element.setEnabled(true);
        element.setRequired(false);
        element.setTitle(label);
        element.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        element.setTextColor(getResources().getColor(R.color.black));
        element.setPadding(new Padding(10));
        element.setType(FormElement.Type.TEXTVIEW);
        element.setStyle(R.style.formElement);
        element.setBackgroundResource(R.drawable.form_edittext_border);
        element.setQuestionTsyncId(questionTSyncId);
        element.setIsEditable(isEditable);
        linearLayout.setFormElement(element);

        FormElement formElementBtn = new FormElement();
        formElementBtn.setId((int) id);
        formElementBtn.setParams(imageViewButtonParams);
        formElementBtn.setEnabled(true);
        formElementBtn.setRequired(isRequired);
        formElementBtn.setTitle(label);
        formElementBtn.setBackgroundResource(R.drawable.ic_today);
        formElementBtn.setPadding(new Padding(10));
        // saveFieldValues skips TEXTVIEW elements but stores DATE_BUTTON values as they are.
        // setInitData later parses the stored value as a long and shows it as dd/MM/yyyy.
        formElementBtn.setType(FormElement.Type.DATE_BUTTON);
        formElementBtn.setQuestionTsyncId(questionTSyncId);
        formElementBtn.setIsEditable(isEditable);
        linearLayout.setFormElementSuffix(formElementBtn);
        formAlObjects.add(linearLayout);

    }

    /**
     * Image row with a label, an IMAGE element that shows the picture and a CAPTURE_BUTTON camera
     * icon. Only the IMAGE element is required and validated. The row weights are 55, 34 and 16,
     * with the image at image_viewer_height.
     */
    private void getImageView(String label, long id, String questionTSyncId, boolean isRequired, boolean isEditable) {
        LinearLayout.LayoutParams imageViewTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 55);
        imageViewTextParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        imageViewTextParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.image_viewer_height), 34);
        LinearLayout.LayoutParams imageViewButtonParams = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.recording_button_height), (float) 16);
        imageViewParams.gravity = Gravity.CENTER;
        imageViewParams.setMargins(0, 10, 0, 5);
        imageViewButtonParams.gravity = Gravity.CENTER;
        imageViewButtonParams.setMargins(13, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        List<FormObject> formAlObjects = formObjects;
        LLayout linearLayout = new LLayout();
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        FormTextView formTextView = new FormTextView();
        formTextView.setId((int) id);
        formTextView.setParams(imageViewTextParams);
        formTextView.setRequired(isRequired);
        // A label of "none" is displayed as empty text. The image element below still keeps the
        // raw label as its title.
        formTextView.setTitle(label.equals("none") ? "" : label);
        formTextView.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        formTextView.setGravity(Gravity.CENTER_VERTICAL);
        formTextView.setPadding(new Padding(10));
        linearLayout.setFormTextView(formTextView);

        FormElement element = new FormElement();
        element.setId((int) id);
        element.setParams(imageViewParams);
        element.setEnabled(true);
        element.setTitle(label);
        element.setRequired(isRequired);
        element.setPadding(new Padding(10));
        element.setBackgroundResource(R.drawable.ic_image);
        element.setErrorMessage(getString(R.string.validation_message));
        // IMAGE values are not saved as plain text. saveFieldValues hands them to ResponseHandler.
        // On restore, populateImageView sets them to the photo URL.
        element.setType(FormElement.Type.IMAGE);
        element.setQuestionTsyncId(questionTSyncId);
        element.setIsEditable(isEditable);
        linearLayout.setFormElement(element);

        FormElement formElementBtn = new FormElement();
        formElementBtn.setId((int) id);
        formElementBtn.setParams(imageViewButtonParams);
        formElementBtn.setEnabled(true);
        // The camera button is never required, so validation of this row depends only on the IMAGE
        // element.
        formElementBtn.setRequired(false);
        formElementBtn.setBackgroundResource(R.drawable.ic_camera);
        formElementBtn.setPadding(new Padding(10));
        formElementBtn.setErrorMessage(getString(R.string.validation_message));
        formElementBtn.setType(FormElement.Type.CAPTURE_BUTTON);
        formElementBtn.setQuestionTsyncId(questionTSyncId);
        formElementBtn.setIsEditable(isEditable);
        linearLayout.setFormElementSuffix(formElementBtn);
        formAlObjects.add(linearLayout);

    }

    /**
     * Location row with a label, a TEXTVIEW showing locationString and a LOCATION_BUTTON. It uses
     * the same weights as the date row.
     */
    private void getLocationView(String label, long id, String questionTSyncId, boolean isRequired, boolean isEditable) {
        LinearLayout.LayoutParams imageViewTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        imageViewTextParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        imageViewTextParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 34);
        imageViewParams.setMargins(10, 10, 0, 5);
        imageViewParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams imageViewButtonParams = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.recording_button_height), (float) 16);
        imageViewButtonParams.gravity = Gravity.CENTER;
        imageViewButtonParams.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        List<FormObject> formAlObjects = formObjects;
        LLayout linearLayout = new LLayout();
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        FormTextView formTextView = new FormTextView();
        formTextView.setId((int) id);
        formTextView.setParams(imageViewTextParams);
        formTextView.setRequired(isRequired);
        formTextView.setTitle(label);
        formTextView.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        formTextView.setGravity(Gravity.CENTER_VERTICAL);
        formTextView.setPadding(new Padding(LLayout.LABEL_PADDING));
        linearLayout.setFormTextView(formTextView);


        FormElement element = new FormElement();
        element.setId((int) id);
        element.setParams(imageViewParams);
        element.setEnabled(true);
        element.setRequired(isRequired);
        element.setTitle(label);
        // Because this element is of type TEXTVIEW, saveFieldValues never writes its value to the
        // field list. The registration's location is refreshed from getUpdatedLocation at the
        // start of every save instead.
        element.setValue(locationString);
        element.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        element.setTextColor(getResources().getColor(R.color.black));
        element.setPadding(new Padding(10));
        element.setType(FormElement.Type.TEXTVIEW);
        element.setQuestionTsyncId(questionTSyncId);
        element.setIsEditable(isEditable);
        linearLayout.setFormElement(element);

        FormElement formElementBtn = new FormElement();
        formElementBtn.setId((int) id);
        formElementBtn.setParams(imageViewButtonParams);
        formElementBtn.setEnabled(true);
        formElementBtn.setRequired(false);
        formElementBtn.setBackgroundResource(R.drawable.ic_location);
        formElementBtn.setPadding(new Padding(10));
        formElementBtn.setType(FormElement.Type.LOCATION_BUTTON);
        formElementBtn.setQuestionTsyncId(questionTSyncId);
        formElementBtn.setIsEditable(isEditable);
        linearLayout.setFormElementSuffix(formElementBtn);
        formAlObjects.add(linearLayout);

    }

    /**
     * Long-text row laid out vertically, with the label above a full-width box four lines tall
     * whose text starts at the top left. viewGenerator passes LONG_TEXT as the type, and
     * saveFieldValues stores that type as plain text.
     */
    private void getMultilineTextInputView(String textInput, String hint, long id, String questionTSyncId, boolean isRequired, boolean isEditable, FormElement.Type elementType) {
        LinearLayout.LayoutParams textInputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textInputParams.setMargins(10, 10, 0, 0);
        textInputParams.gravity = Gravity.START;

        LinearLayout.LayoutParams textInputParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textInputParams2.gravity = Gravity.START | Gravity.TOP;
        textInputParams2.setMargins(22, 10, LLayout.INPUT_MARGIN_RIGHT, 10);

        List<FormObject> formAlObjects = formObjects;

        LLayout linearLayout = new LLayout();
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));
        linearLayout.setGravity(Gravity.START);

        FormTextView textView = new FormTextView();
        textView.setId((int) id);
        textView.setParams(textInputParams);
        textView.setRequired(isRequired);
        textView.setTitle(textInput);
        textView.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        textView.setGravity(Gravity.START);
        textView.setPadding(new Padding(LLayout.LABEL_PADDING));
        linearLayout.setFormTextView(textView);
        //formElement EditText
        FormElement formElement = new FormElement();
        formElement.setId((int) id);
        formElement.setParams(textInputParams2);
        formElement.setGravity(Gravity.START | Gravity.TOP);
        formElement.setPadding(new Padding(10));
        formElement.setCursorVisible(true);
        formElement.setEnabled(true);
        formElement.setTitle(textInput);
        formElement.setRequired(isRequired);
        formElement.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        formElement.setHint(hint);
        formElement.setErrorMessage(getString(R.string.validation_message));
        formElement.setType(elementType);
        // Four visible lines, rather than the single line of getTextInputView.
        formElement.setTextLines(4);
        formElement.setBackgroundResource(R.drawable.form_edittext_border);
        formElement.setQuestionTsyncId(questionTSyncId);
        formElement.setIsEditable(isEditable);
        linearLayout.setFormElement(formElement);

        formAlObjects.add(linearLayout);

    }

    /**
     * Spinner row for choice_list, foreign_key and multi_select questions. options holds the
     * default-language entries and nameIdModels the translated ones; viewGenerator passes
     * translated entries only for choice_list, and null otherwise. The isDefaultLanguage parameter
     * shadows the field of the same name.
     */
    private void getOptionSelectView(String title, List<NameIdModel> options, List<NameIdModel> nameIdModels, long id, String questionTSyncId, boolean isRequired, boolean isEditable, FormElement.Type elementType, FormElement.AdditionalType additionalType, boolean isDefaultLanguage, RegistrationFieldType registrationFieldType) {
        LinearLayout.LayoutParams textInputParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        textInputParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);

        // The label takes LABEL_WEIGHT and the spinner INPUT_WEIGHT, matching the single-line text
        // rows.
        LinearLayout.LayoutParams textInputParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.INPUT_WEIGHT);
        textInputParams2.gravity = Gravity.CENTER;
        textInputParams2.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        List<FormObject> formAlObjects = formObjects;
        LLayout linearLayout = new LLayout();
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        FormTextView formTextView = new FormTextView();
        formTextView.setId((int) id);
        formTextView.setParams(textInputParams);
        formTextView.setRequired(isRequired);
        formTextView.setTitle(title);
        formTextView.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        formTextView.setGravity(Gravity.CENTER_VERTICAL);
        formTextView.setPadding(new Padding(LLayout.LABEL_PADDING));
        linearLayout.setFormTextView(formTextView);

        FormElement spinner = new FormElement();
        spinner.setId((int) id);
        spinner.setParams(textInputParams2);
        spinner.setEnabled(true);
        spinner.setTitle(title);
        spinner.setRequired(isRequired);
        spinner.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        spinner.setBackgroundResource(R.drawable.ic_dropdown);
        spinner.setErrorMessage(getString(R.string.validation_message));
        spinner.setType(elementType);
        spinner.setAdditionalType(additionalType);
        // saveFieldValues resolves a SPINNER value, which is a position, against this options
        // list. Positions therefore line up with the default-language list, not with the
        // translated one.
        spinner.setOptions(options);
        spinner.setTranslatedOptions(nameIdModels);
        spinner.setDefaultLanguage(isDefaultLanguage);
        spinner.setRegistrationFieldType(registrationFieldType);
        spinner.setQuestionTsyncId(questionTSyncId);
        spinner.setIsEditable(isEditable);
        linearLayout.setFormElement(spinner);

        formAlObjects.add(linearLayout);
    }

    /**
     * QR row with a label, a TEXTVIEW and a SCAN_BUTTON. When the registration already has a code,
     * setInitData fills the TEXTVIEW with a warning. The button holds the required flag, and
     * saveFieldValues writes its value as text.
     */
    private void getQrScannnerView(String label, long id, String questionTSyncId, boolean isRequired, boolean isEditable) {
        LinearLayout.LayoutParams imageViewTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        imageViewTextParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        imageViewTextParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 34);
        imageViewParams.setMargins(10, 10, 0, 5);
        imageViewParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams qrButtonParams = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.recording_button_height), (float) 16);
        qrButtonParams.gravity = Gravity.CENTER;
        qrButtonParams.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        List<FormObject> formAlObjects = formObjects;
        LLayout linearLayout = new LLayout();
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        FormTextView formTextView = new FormTextView();
        formTextView.setId((int) id);
        formTextView.setParams(imageViewTextParams);
        formTextView.setRequired(isRequired);
        formTextView.setTitle(label);
        formTextView.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        formTextView.setGravity(Gravity.CENTER_VERTICAL);
        formTextView.setPadding(new Padding(LLayout.LABEL_PADDING));
        linearLayout.setFormTextView(formTextView);

        FormElement element = new FormElement();
        element.setId((int) id);
        element.setParams(imageViewParams);
        element.setEnabled(true);
        element.setRequired(false);
        element.setTitle(label);
        element.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        element.setTextColor(getResources().getColor(R.color.black));
        element.setPadding(new Padding(10));
        element.setErrorMessage(getString(R.string.validation_message));
        element.setType(FormElement.Type.TEXTVIEW);
        element.setQuestionTsyncId(questionTSyncId);
        element.setIsEditable(isEditable);
        linearLayout.setFormElement(element);

        FormElement formElementBtn = new FormElement();
        formElementBtn.setId((int) id);
        formElementBtn.setParams(qrButtonParams);
        formElementBtn.setEnabled(true);
        formElementBtn.setRequired(isRequired);
        formElementBtn.setBackgroundResource(R.drawable.ic_qr_code);
        formElementBtn.setPadding(new Padding(10));
        formElementBtn.setTitle(label);
        formElementBtn.setErrorMessage(getString(R.string.validation_message));
        formElementBtn.setType(FormElement.Type.SCAN_BUTTON);
        formElementBtn.setQuestionTsyncId(questionTSyncId);
        // Registers this fragment as the button's QRCodeValidationListener. isValidate decides
        // whether a scanned code is already used by another saved registration.
        formElementBtn.setQrCodeListener(this);
        formElementBtn.setIsEditable(isEditable);
        linearLayout.setFormElementSuffix(formElementBtn);

        formAlObjects.add(linearLayout);
    }

    /**
     * Single-line input row, with the label at LABEL_WEIGHT and the input at INPUT_WEIGHT.
     * viewGenerator passes TEXT, NUMBER, DECIMAL or PHONE as elementType. additionalType is null
     * except for the decimal attributes tagged ADD_DECIMAL or TOTAL_SUM.
     */
    private void getTextInputView(String textInput, String hint, long id, String questionTSyncId, boolean isRequired, boolean isEditable, FormElement.Type elementType, FormElement.AdditionalType additionalType) {

        LinearLayout.LayoutParams textInputParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.LABEL_WEIGHT);
        textInputParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);

        LinearLayout.LayoutParams textInputParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, LLayout.INPUT_WEIGHT);
        textInputParams2.gravity = Gravity.CENTER;
        textInputParams2.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 10);

        List<FormObject> formAlObjects = formObjects;
        LLayout linearLayout = new LLayout();
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        FormTextView textView = new FormTextView();
        textView.setId((int) id);
        textView.setParams(textInputParams);
        textView.setRequired(isRequired);
        textView.setTitle(textInput);
        textView.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(LLayout.LABEL_PADDING));
        linearLayout.setFormTextView(textView);

        FormElement formElement = new FormElement();
        formElement.setId((int) id);
        formElement.setParams(textInputParams2);
        formElement.setTitle(textInput);
        formElement.setGravity(Gravity.START | Gravity.TOP);
        formElement.setPadding(new Padding(10));
        formElement.setCursorVisible(true);
        formElement.setEnabled(true);
        formElement.setRequired(isRequired);
        formElement.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        formElement.setHint(hint);
        formElement.setErrorMessage(getString(R.string.validation_message));
        formElement.setType(elementType);
        formElement.setAdditionalType(additionalType);
        formElement.setQuestionTsyncId(questionTSyncId);
        formElement.setIsEditable(isEditable);
        linearLayout.setFormElement(formElement);

        formAlObjects.add(linearLayout);
    }

    /**
     * Heading row for a question that has child groups. The label weight is 100 and the element
     * weight 0, so the label fills the row. Unlike the other helpers, the element is never
     * required and gets no editable flag.
     */
    private void getTextView(String label, String hint, long id, String questionTSyncId, boolean isRequired, FormElement.Type elementType) {
        LinearLayout.LayoutParams textInputParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 100);
        textInputParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);

        LinearLayout.LayoutParams textInputParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0);
        textInputParams2.gravity = Gravity.CENTER;
        textInputParams2.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 10);

        List<FormObject> formAlObjects = formObjects;
        LLayout linearLayout = new LLayout();
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(new Padding(LLayout.LAYOUT_PADDING));

        FormTextView textView = new FormTextView();
        textView.setId((int) id);
        textView.setParams(textInputParams);
        textView.setRequired(isRequired);
        textView.setTitle(label);
        textView.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(LLayout.LABEL_PADDING));
        linearLayout.setFormTextView(textView);

        FormElement formElement = new FormElement();
        formElement.setId((int) id);
        formElement.setParams(textInputParams2);
        formElement.setTitle(label);
        formElement.setGravity(Gravity.START | Gravity.TOP);
        formElement.setPadding(new Padding(10));
        formElement.setCursorVisible(true);
        formElement.setEnabled(true);
        formElement.setRequired(false);
        formElement.setTextSize((int) getResources().getDimension(R.dimen.form_input_size));
        formElement.setHint(hint);
        formElement.setErrorMessage(getString(R.string.validation_message));
        // The element has type TEXT and the heading question's id, so saveFieldValues writes it
        // like a text answer, but only if it holds a non-blank value.
        formElement.setType(elementType);
        formElement.setQuestionTsyncId(questionTSyncId);
        linearLayout.setFormElement(formElement);
        formAlObjects.add(linearLayout);
    }

    /**
     * Restores stored answers once the form is built. It repeats generateFormView's query for this
     * config and group but keeps every row, not only top-level ones. It does nothing when the page
     * has no questions or no config exists.
     */
    private void initData() {
        initRealm();
        FarmRegistrationConfigRealm configRealm = realm.where(FarmRegistrationConfigRealm.class).findFirst();
        if (configRealm != null) {
            RealmQuery<RegistrationConfigFieldRealm> questionQuery = realm.where(RegistrationConfigFieldRealm.class);
            questionQuery.equalTo("registration_config_tsync_id", configRealm.getTsync_id());
            questionQuery.equalTo("group", group);
            questionQuery.sort("order", Sort.ASCENDING);
            RealmResults<RegistrationConfigFieldRealm> questionList = questionQuery.findAll();
            // setInitData receives the live results and runs its tsync id lookups against them.
            if (questionList.size() > 0) {
                setInitData(questionList);
            }
        }
    }

    /**
     * Opens the Realm only when it is missing or closed, so any method can call this before a
     * query. After onDestroy closes the instance, a later call opens a new one.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    /**
     * locationString is recomputed here from the current location, replacing the value passed to
     * newInstance. The order matters: the buttons and formBuilder must exist before
     * generateFormView calls build, and the whole form must exist before initData restores values
     * into it.
     */
    private void initView() {
        locationString = LocationTransaction.getLocationString(getActivity(), getUpdatedLocation());
        ViewGroup viewGroup = (ViewGroup) bindView(R.id.form_content_frag);
        btnNext = (Button) bindView(R.id.btn_next_farm_reg);
        btnNext.setText(getString(R.string.save_and_next));
        btnNext.setOnClickListener(this);
        btnCancel = (Button) bindView(R.id.btn_cancel_farm_reg);
        // Exit on the first group, Previous on any later one. Both labels lead to
        // listener.onClickLeft.
        btnCancel.setText(getString(group == lowestGroup ? R.string.exit : R.string.previous));
        btnCancel.setOnClickListener(this);
        LinearLayout formContentLayout = (LinearLayout) bindView(R.id.form_content_frag);
        if (getActivity() != null) {
            // formBuilder stays null if no activity is attached at this point.
            formBuilder = new FormBuilder(getActivity(), formContentLayout, isDefaultLanguage);
        }
        generateFormView();
    }

    /**
     * Stores every value in a Bundle under the keys onCreate reads back, so the values survive
     * when the framework recreates the fragment.
     */
    public static FarmRegistrationFragment newInstance(long group, long lowestGroup, long highestGroup, String tsyncId, String locationString, String groupName) {
        FarmRegistrationFragment myFragment = new FarmRegistrationFragment();
        Bundle args = new Bundle();
        args.putLong("registration_group", group);
        args.putLong("lowest_group", lowestGroup);
        args.putLong("highest_group", highestGroup);
        args.putString("tsync_id", tsyncId);
        args.putString("location_string", locationString);
        args.putString("group_name", groupName);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Shows a stored photo in the ImageView of a question-view map entry and records its URL as
     * the value of the matching form element. The entry must hold an ImageView; both callers check
     * this before calling. Nothing happens when photoRealm is null or the key has no form element.
     */
    private void populateImageView(PhotoRealm photoRealm, Map.Entry entry, String key) {
        if (photoRealm != null) {
            ImageView imageView = (ImageView) entry.getValue();
            FormElement formElementSet = formBuilder.getFormHashMap().get(key);
            if (formElementSet != null) {
                // An IMAGE element that already holds a non-blank value keeps it. setInitData can
                // call this twice for one view, once from the PhotoRealm query and once from the
                // photo field list. The first call sets the URL, so the second returns here.
                if (formElementSet.getType() != null && formElementSet.getType().equals(FormElement.Type.IMAGE)) {
                    if (Validator.blankCheck(formElementSet.getValue()))
                        return;
                }
                String url = Utilities.getImageUrl(photoRealm);
                ImageUtility.loadProduct(getActivity(), url, imageView, R.drawable.ic_no_image);
                // SET VALUE FOR SAVING LATER
                formElementSet.setValue(url);
            }
        }
    }

    /**
     * Writes every non-blank value on this page into the registration's field list within one
     * Realm transaction. onClick calls it only after formBuilder.validate() succeeds. Nothing is
     * written when formMap is null or when no registration has registrationTSyncId.
     */
    private void saveFieldValues() {
        formMap = new LinkedHashMap<>();
        formMap = formBuilder.getFormHashMap();
        initRealm();
        if (formMap != null) {
            // The write runs synchronously and is committed when this method returns, so the
            // page that onClick opens next sees these values.
            realm.executeTransaction(bgRealm -> {
                // The registration is looked up through bgRealm, the instance passed to the
                // transaction.
                FarmRegistrationRealm farmRegistrationRealm = bgRealm.where(FarmRegistrationRealm.class).equalTo("tsync_id", registrationTSyncId).findFirst();
                if (farmRegistrationRealm != null) {
                    // The registration's location is refreshed from the current device location on
                    // every save, whether or not any field changed.
                    farmRegistrationRealm.setLocation(Utilities.updateLocationRealm(bgRealm, getActivity(), farmRegistrationRealm.getLocation(), getUpdatedLocation()));
                    for (Map.Entry<String, FormElement> formEntry : formMap.entrySet()) {
                        FormElement formElementSet = formEntry.getValue();
                        // Only elements with a non-blank value are written. A field the user
                        // cleared leaves its earlier FieldListRealm value in place. Elements of type
                        // TEXTVIEW are skipped.
                        if (Validator.blankCheck(formElementSet.getValue()) && !FormElement.Type.TEXTVIEW.equals(formElementSet.getType())) {
                            // Each answer is one FieldListRealm row, matched by registration tsync
                            // id and by the element id widened back to long. For example, an
                            // element with id 42 updates the row whose registration_field is 42.
                            // If there is none, a row with a new unique id is created and added to
                            // the registration.
                            FieldListRealm fieldListRealm = farmRegistrationRealm.getField_list().where().equalTo("registrationTsyncId", registrationTSyncId).equalTo("registration_field", (long) formElementSet.getId()).findFirst();
                            if (fieldListRealm == null) {
                                fieldListRealm = bgRealm.createObject(FieldListRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                                fieldListRealm.setRegistration_field((long) formElementSet.getId());
                                fieldListRealm.setRegistrationTsyncId(registrationTSyncId);
                                farmRegistrationRealm.getField_list().add(fieldListRealm);
                            }

                            // The config is also read through bgRealm. The
                            // field must match both the element id and the current config, so ids
                            // from another config are not picked up.
                            FarmRegistrationConfigRealm farmRegistrationConfigRealm = bgRealm.where(FarmRegistrationConfigRealm.class).findFirst();
                            RegistrationConfigFieldRealm registrationField = bgRealm.where(RegistrationConfigFieldRealm.class)
                                    .equalTo("id", ((long) formElementSet.getId()))
                                    .equalTo("registration_config_tsync_id", farmRegistrationConfigRealm.getTsync_id())
                                    .findFirst();
                            if (registrationField != null) {
                                // Question type and key are copied from the config on every save,
                                // so existing rows also pick up changes to the config.
                                fieldListRealm.setQuestion_type(registrationField.getQuestion_type());
                                fieldListRealm.setKey(registrationField.getQuestion_attribute());
                            }

                            // These types are stored as their raw value. For MULTI_SELECT_SPINNER,
                            // setInitData reads the value back as comma-separated ids.
                            if (formElementSet.getType().equals(FormElement.Type.TEXT) || formElementSet.getType().equals(FormElement.Type.NUMBER) || formElementSet.getType().equals(FormElement.Type.DECIMAL) || formElementSet.getType().equals(FormElement.Type.PHONE) || formElementSet.getType().equals(FormElement.Type.DATE_BUTTON) || formElementSet.getType().equals(FormElement.Type.SCAN_BUTTON) || formElementSet.getType().equals(FormElement.Type.MULTI_SELECT_SPINNER) || formElementSet.getType().equals(FormElement.Type.LONG_TEXT)) {
                                fieldListRealm.setValue(formElementSet.getValue());
                            } else if (formElementSet.getType().equals(FormElement.Type.SPINNER)) {
                                // A SPINNER value is the selected position, held as a string. For
                                // example, choice_list options "Yes;No" become entries 0 Yes, 1 No
                                // and -1 for the prompt, and a value of "1" stores the name "No".
                                // The name comes from the default-language options even when
                                // translated entries were shown.
                                int position = BaseUtility.convertStringToInteger(formElementSet.getValue());
                                NameIdModel nameIdModel = formElementSet.getOptions().get(position);
                                fieldListRealm.setValue(nameIdModel.getName());

                                // For foreign_key questions the chosen row's id is kept as well,
                                // in related_model_pk. setInitData matches on this id, not on the
                                // name, when it restores the spinner.
                                if (registrationField != null && registrationField.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.foreign_key.name())) {
                                    fieldListRealm.setRelated_model_pk(nameIdModel.getId());
                                }
                            } else if (registrationField != null && formElementSet.getType().equals(FormElement.Type.IMAGE)) {
                                // Images are passed to ResponseHandler along with the
                                // registration, attribute and field id. Its return value is what
                                // the field list stores; the photo joins the farm's photo list,
                                // with which it is uploaded.
                                String imageResponse = ResponseHandler.saveImageResponse(getActivity(), registrationTSyncId, registrationField.getQuestion_attribute(), formElementSet.getValue(), registrationField.getId());
                                fieldListRealm.setValue(imageResponse);
                                // The photo is looked up by the tsync id ResponseHandler returned.
                                // contains() prevents it from being added to the photo list twice
                                // when the page is saved again.
                                PhotoRealm photo = bgRealm.where(PhotoRealm.class).equalTo("tsync_id", imageResponse).findFirst();
                                if (photo != null && !farmRegistrationRealm.getPhoto_field_list().contains(photo))
                                    farmRegistrationRealm.getPhoto_field_list().add(photo);
                            } else {
                                // Any other type, such as a CAPTURE_BUTTON or LOCATION_BUTTON
                                // value, is stored raw only when a config field with the element
                                // id exists. An IMAGE element without such a field also ends up
                                // here and is not written.
                                if (registrationField != null)
                                    fieldListRealm.setValue(formElementSet.getValue());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies stored data into the built views. Fixed attributes (name, total_area,
     * productive_area, qr_code) come from the registration's own columns. Other answers come from
     * its field list and its photo list.
     */
    private void setInitData(RealmResults<RegistrationConfigFieldRealm> questions) {

        Iterator<Map.Entry<String, View>> iterator = formBuilder.getQuestionViewMap().entrySet().iterator();
        RealmQuery<FarmRegistrationRealm> farmRegistrationQuery = realm.where(FarmRegistrationRealm.class);
        farmRegistrationQuery.equalTo("tsync_id", registrationTSyncId);
        FarmRegistrationRealm farmRegistrationRealm = farmRegistrationQuery.findFirst();

        //Get Field Value
        RealmList<FieldListRealm> fieldListRealmList = null;
        // Both lists stay null when the registration does not exist. In that case the question
        // branch below is skipped because farmRegistrationRealm is null.
        RealmList<PhotoRealm> photoFieldListRealmList = null;
        if (farmRegistrationRealm != null) {
            fieldListRealmList = farmRegistrationRealm.getField_list();
            photoFieldListRealmList = farmRegistrationRealm.getPhoto_field_list();

        }
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            // Question view map keys have the form tsyncId#elementType. The first part finds the
            // question, and the second tells capture buttons apart from image views. Index 1 is
            // read directly, so every key must contain a "#".
            String[] firstSplitKeyArray = pair.getKey().toString().split("#");
            if (firstSplitKeyArray.length > 0) {
                String tsyncId = firstSplitKeyArray[0];
                String key = pair.getKey().toString();
                String elementType = firstSplitKeyArray[1];
                RealmQuery<RegistrationConfigFieldRealm> questionQuery = questions.where();
                // contains matches the tsync id as a substring of a question's tsync_id, and the
                // first matching question is used.
                questionQuery.contains("tsync_id", tsyncId);
                RegistrationConfigFieldRealm question = questionQuery.findFirst();


                // Entries whose question is not among this group's rows are skipped.
                if (question != null && farmRegistrationRealm != null) {
                    // name is restored only when the registration's name is non-blank. When it is
                    // blank, the checks fall through to the field-list branch instead, and the
                    // area attributes do the same when their value is null.
                    if (question.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.name.name()) && Validator.blankCheck(farmRegistrationRealm.getName())) {
                        if (pair.getValue() instanceof EditText) {
                            ((EditText) pair.getValue()).setText(farmRegistrationRealm.getName());
                        }
                    } else if (question.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.total_area.name()) && farmRegistrationRealm.getTotal_area() != null) {
                        if (pair.getValue() instanceof EditText) {
                            ((EditText) pair.getValue()).setText(farmRegistrationRealm.getTotal_area() != null ? String.valueOf(farmRegistrationRealm.getTotal_area()) : "");
                        }
                    } else if (question.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.productive_area.name()) && farmRegistrationRealm.getProductive_area() != null) {
                        if (pair.getValue() instanceof EditText) {
                            ((EditText) pair.getValue()).setText(farmRegistrationRealm.getProductive_area() != null ? String.valueOf(farmRegistrationRealm.getProductive_area()) : "");
                        }
                    } else if (question.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.qr_code.name()) && Validator.blankCheck(farmRegistrationRealm.getQr_code())) {
                        if (pair.getValue() instanceof TextView) {
                            ((TextView) pair.getValue()).setText(getString(R.string.qr_code_warning));
                        }
                    } else {
                        initRealm();
                        FieldListRealm fieldListRealm = null;
                        if (fieldListRealmList != null) {
                            // Answer rows are matched by registration_field equal to the question
                            // id, the same id saveFieldValues writes.
                            RealmQuery<FieldListRealm> fieldListRealmRealmQuery = fieldListRealmList.where();
                            fieldListRealmRealmQuery.equalTo("registration_field", question.getId());
                            fieldListRealm = fieldListRealmRealmQuery.findFirst();
                        }
                        if (fieldListRealm != null) {
                            // EditText is a TextView, so for date questions this branch runs
                            // before the EditText one. Only positive stored values are shown,
                            // formatted dd/MM/yyyy; a value of 0 leaves the view as it is.
                            if (pair.getValue() instanceof TextView && RegistrationFieldType.date.name().equalsIgnoreCase(question.getQuestion_type())) {
                                TextView textView = (TextView) pair.getValue();
                                if (DataFormatter.strToLong(fieldListRealm.getValue()) > 0) {
                                    textView.setText(DataFormatter.getFormattedDateTime(DataFormatter.strToLong(fieldListRealm.getValue()), "dd/MM/yyyy"));
                                }
                            } else if (pair.getValue() instanceof CustomImageButton) {
                                // A stored value that setImageValue cannot parse throws
                                // NumberFormatException. The exception is printed and the
                                // remaining views are still restored.
                                try {
                                    ((CustomImageButton) pair.getValue()).setImageValue(fieldListRealm.getValue());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if (pair.getValue() instanceof EditText) {
                                ((EditText) pair.getValue()).setText(fieldListRealm.getValue());
                            } else if (pair.getValue() instanceof ImageView && !elementType.equalsIgnoreCase(FormElement.Type.CAPTURE_BUTTON.name())) {
                                RealmQuery<PhotoRealm> imageQuery = realm.where(PhotoRealm.class);
                                imageQuery.equalTo("related_tsync_id", registrationTSyncId);
                                imageQuery.equalTo("registration_field", question.getId());
                                PhotoRealm photoRealm = imageQuery.findFirst();
                                if (photoRealm != null) {
                                    populateImageView(photoRealm, pair, key);
                                }
                            } else if (pair.getValue() instanceof MultiSelectSpinner) {
                                MultiSelectSpinner multiSelectSpinner = (MultiSelectSpinner) pair.getValue();
                                List<String> TSyncList = new ArrayList<>();
                                // Stored multi-select values are comma-separated ids. Each id is
                                // looked up in the table of the question's related model and its
                                // name is collected; ids with no matching row are skipped. For
                                // example, "3,7" for Certification selects the names of
                                // certifications 3 and 7.
                                if (question.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.multi_select.name())) {
                                    String[] idArray = fieldListRealm.getValue().split(",");
                                    if (RelatedModel.STKProject.name().equalsIgnoreCase(question.getRelated_model())) {
                                        for (String s : idArray) {
                                            long id = DataFormatter.strToLong(s);
                                            RealmQuery<STKProjectRealm> query = realm.where(STKProjectRealm.class);
                                            query.equalTo("id", id);
                                            STKProjectRealm stkProjectRealm = query.findFirst();
                                            if (stkProjectRealm != null) {
                                                TSyncList.add(stkProjectRealm.getName());
                                            }
                                        }
                                    } else if (RelatedModel.Certification.name().equalsIgnoreCase(question.getRelated_model())) {
                                        for (String s : idArray) {
                                            long id = DataFormatter.strToLong(s);
                                            RealmQuery<CertificationRealm> query = realm.where(CertificationRealm.class);
                                            query.equalTo("id", id);
                                            CertificationRealm certificationRealm = query.findFirst();
                                            if (certificationRealm != null) {
                                                TSyncList.add(certificationRealm.getName());
                                            }
                                        }
                                    } else if (RelatedModel.PlantedVariety.name().equalsIgnoreCase(question.getRelated_model())) {
                                        for (String s : idArray) {
                                            long id = DataFormatter.strToLong(s);
                                            RealmQuery<PlantedVarietyRealm> query = realm.where(PlantedVarietyRealm.class);
                                            query.equalTo("id", id);
                                            PlantedVarietyRealm plantedVarietyRealm = query.findFirst();
                                            if (plantedVarietyRealm != null) {
                                                TSyncList.add(plantedVarietyRealm.getName());
                                            }
                                        }
                                    } else if (RelatedModel.ListOfAgrochemical.name().equalsIgnoreCase(question.getRelated_model())) {
                                        for (String s : idArray) {
                                            long id = DataFormatter.strToLong(s);
                                            RealmQuery<ListOfAgrochemicalRealm> query = realm.where(ListOfAgrochemicalRealm.class);
                                            query.equalTo("id", id);
                                            ListOfAgrochemicalRealm listOfAgrochemicalRealm = query.findFirst();
                                            if (listOfAgrochemicalRealm != null) {
                                                TSyncList.add(listOfAgrochemicalRealm.getName());
                                            }
                                        }
                                    } else if (RelatedModel.HarvestMethod.name().equalsIgnoreCase(question.getRelated_model())) {
                                        for (String s : idArray) {
                                            long id = DataFormatter.strToLong(s);
                                            RealmQuery<HarvestMethodRealm> query = realm.where(HarvestMethodRealm.class);
                                            query.equalTo("id", id);
                                            HarvestMethodRealm harvestMethodRealm = query.findFirst();
                                            if (harvestMethodRealm != null) {
                                                TSyncList.add(harvestMethodRealm.getName());
                                            }
                                        }
                                    } else if (RelatedModel.DryingMethod.name().equalsIgnoreCase(question.getRelated_model())) {
                                        for (String s : idArray) {
                                            long id = DataFormatter.strToLong(s);
                                            RealmQuery<DryingMethodRealm> query = realm.where(DryingMethodRealm.class);
                                            query.equalTo("id", id);
                                            DryingMethodRealm dryingMethodRealm = query.findFirst();
                                            if (dryingMethodRealm != null) {
                                                TSyncList.add(dryingMethodRealm.getName());
                                            }
                                        }
                                    } else if (RelatedModel.MillingProcess.name().equalsIgnoreCase(question.getRelated_model())) {
                                        for (String s : idArray) {
                                            long id = DataFormatter.strToLong(s);
                                            RealmQuery<MillingProcessRealm> query = realm.where(MillingProcessRealm.class);
                                            query.equalTo("id", id);
                                            MillingProcessRealm millingProcessRealm = query.findFirst();
                                            if (millingProcessRealm != null) {
                                                TSyncList.add(millingProcessRealm.getName());
                                            }
                                        }
                                    }
                                    // Selection is by name, matching the names viewGenerator put
                                    // into the items. Other question types with a
                                    // MultiSelectSpinner are left unselected.
                                    multiSelectSpinner.setSelection(TSyncList);
                                }
                            } else if (pair.getValue() instanceof Spinner) {
                                Spinner spinner = (Spinner) pair.getValue();
                                // choice_list stores the option text, so its position is found by
                                // a case-insensitive scan of the ';'-separated options. For
                                // example, options "Yes;No" and a stored "no" give index 1. When
                                // nothing matches, index ends equal to the option count and no
                                // selection is made.
                                if (question.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.choice_list.name())) {
                                    String choiceStr = question.getOptions();
                                    if (choiceStr != null) {
                                        String[] strArray = choiceStr.split(";");
                                        int index = 0;
                                        for (String s : strArray) {
                                            if (s.equalsIgnoreCase(fieldListRealm.getValue())) {
                                                break;
                                            }
                                            index++;
                                        }
                                        if (index < strArray.length) {
                                            ViewUtilities.spinnerSetSelection(spinner, index);
                                        }
                                    }
                                } else if (question.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.foreign_key.name())) {
                                    // foreign_key options are rebuilt with the same queries and id
                                    // ordering as viewGenerator, so an index here is the same
                                    // position in the spinner. The -1 prompt is not added because
                                    // it comes after all real entries and does not shift their
                                    // positions.
                                    List<NameIdModel> options = new ArrayList<>();
                                    if (question.getRelated_model().equalsIgnoreCase("farmsize")) {
                                        RealmQuery<FarmSizeRealm> query = realm.where(FarmSizeRealm.class);
                                        query.sort("id");
                                        RealmResults<FarmSizeRealm> farmSizeRealms = query.findAll();
                                        for (FarmSizeRealm farmSizeRealm : farmSizeRealms) {
                                            options.add(new NameIdModel(farmSizeRealm.getId(), farmSizeRealm.getName()));
                                        }
                                    } else if (question.getRelated_model().equalsIgnoreCase("geography")) {
                                        // Municipios are limited to children of selectedState.
                                        // That value is set only if a state question was restored
                                        // earlier in this loop.
                                        if (RelativeValue.municipios.name().equalsIgnoreCase(question.getRelative_value())) {
                                            RealmQuery<GeographyRealm> geographyRealmRealmQuery = realm.where(GeographyRealm.class);
                                            geographyRealmRealmQuery.equalTo("type", GeographyType.Municipios.getGeographyType());
                                            geographyRealmRealmQuery.equalTo("parent", selectedState);
                                            geographyRealmRealmQuery.sort("id");
                                            RealmResults<GeographyRealm> geographyRealmList = geographyRealmRealmQuery.findAll();
                                            for (GeographyRealm geographyRealm : geographyRealmList) {
                                                options.add(new NameIdModel(geographyRealm.getId(), geographyRealm.getName()));
                                            }
                                        } else if (RelativeValue.state.name().equalsIgnoreCase(question.getRelative_value())) {
                                            RealmQuery<GeographyRealm> geographyRealmRealmQuery = realm.where(GeographyRealm.class);
                                            geographyRealmRealmQuery.equalTo("type", GeographyType.State.getGeographyType());
                                            geographyRealmRealmQuery.sort("id");
                                            RealmResults<GeographyRealm> geographyRealmList = geographyRealmRealmQuery.findAll();
                                            for (GeographyRealm geographyRealm : geographyRealmList) {
                                                options.add(new NameIdModel(geographyRealm.getId(), geographyRealm.getName()));
                                            }

                                        }
                                    }

                                    // Matches on related_model_pk, the id saved for foreign_key
                                    // answers. For example, states with ids 10, 20 and 30 and a
                                    // stored pk of 20 give index 1. When no id matches, index
                                    // equals the option count and no selection is made.
                                    int index = 0;
                                    for (NameIdModel model : options) {
                                        if (model.getId() == fieldListRealm.getRelated_model_pk()) {
                                            // Only a matched state overwrites selectedState. A
                                            // later municipios entry filters by that value.
                                            if ("geography".equalsIgnoreCase(question.getRelated_model()) && RelativeValue.state.name().equalsIgnoreCase(question.getRelative_value())) {
                                                selectedState = fieldListRealm.getRelated_model_pk();//for previous data-restore
                                            }
                                            break;
                                        }
                                        index++;
                                    }
                                    if (index < options.size()) {
                                        ViewUtilities.spinnerSetSelection(spinner, index);
                                    }
                                }
                            }
                        }
                    }

                    // Runs for every known question, including the fixed attributes, once the
                    // branches above are done. A photo in the registration's photo list with this
                    // question's id is shown in its image view.
                    if (photoFieldListRealmList != null) {
                        RealmQuery<PhotoRealm> photoRealmQuery = photoFieldListRealmList.where();
                        photoRealmQuery.equalTo("registration_field", question.getId());
                        PhotoRealm photoRealm = photoRealmQuery.findFirst();

                        if (photoRealm != null) {
                            if (pair.getValue() instanceof ImageView && !elementType.equalsIgnoreCase(FormElement.Type.CAPTURE_BUTTON.name())) {
                                populateImageView(photoRealm, pair, key);
                            }
                        }
                    }

                }

            }

        }
    }

    /**
     * Maps one config question to a form row by its question_type, choosing the default or
     * translated label and hint, and then appends a border line. Questions with a blank type, or
     * marked invisible, add nothing. A non-blank type that matches no branch adds only the border.
     */
    private void viewGenerator(RegistrationConfigFieldRealm configFieldRealm) {
        if (Validator.blankCheck(configFieldRealm.getQuestion_type())) {
            if (!configFieldRealm.isVisible()) {
                return;
            }
            String label;
            String hint;
            if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.text.name())) {
                label = configFieldRealm.getQuestion_text();
                hint = configFieldRealm.getHint();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                    hint = configFieldRealm.getTranslated_hint();
                }
                getTextInputView(label, hint, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable(), FormElement.Type.TEXT, null);
            } else if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.number.name())) {
                label = configFieldRealm.getQuestion_text();
                hint = configFieldRealm.getHint();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                    hint = configFieldRealm.getTranslated_hint();
                }
                getTextInputView(label, hint, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable(), FormElement.Type.NUMBER, null);

            } else if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.decimal.name())) {
                label = configFieldRealm.getQuestion_text();
                hint = configFieldRealm.getHint();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                    hint = configFieldRealm.getTranslated_hint();
                }
                // Decimal fields with the rl_area, coffee_area, structure or others attribute are
                // tagged ADD_DECIMAL, and total_area is tagged TOTAL_SUM. All other decimals get
                // no tag.
                if (StaticAttributes.rl_area.name().equalsIgnoreCase(configFieldRealm.getQuestion_attribute())
                        || StaticAttributes.coffee_area.name().equalsIgnoreCase(configFieldRealm.getQuestion_attribute())
                        || StaticAttributes.structure.name().equalsIgnoreCase(configFieldRealm.getQuestion_attribute())
                        || StaticAttributes.others.name().equalsIgnoreCase(configFieldRealm.getQuestion_attribute())) {
                    getTextInputView(label, hint, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable(), FormElement.Type.DECIMAL, FormElement.AdditionalType.ADD_DECIMAL);
                } else if (StaticAttributes.total_area.name().equalsIgnoreCase(configFieldRealm.getQuestion_attribute())) {
                    getTextInputView(label, hint, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable(), FormElement.Type.DECIMAL, FormElement.AdditionalType.TOTAL_SUM);
                } else {
                    getTextInputView(label, hint, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable(), FormElement.Type.DECIMAL, null);
                }

            } else if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.phone.name())) {
                label = configFieldRealm.getQuestion_text();
                hint = configFieldRealm.getHint();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                    hint = configFieldRealm.getTranslated_hint();
                }
                getTextInputView(label, hint, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable(), FormElement.Type.PHONE, null);


            } else if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.choice_list.name())) {
                List<NameIdModel> items = new ArrayList<>();
                List<NameIdModel> translatedItems = new ArrayList<>();

                FormElement.AdditionalType additionalType = null;
                // Spinners for the agrochemicals_consent attribute are tagged SPINNER_TOP_LEVEL.
                // Every other choice_list spinner gets no tag.
                if (StaticAttributes.agrochemicals_consent.name().equalsIgnoreCase(configFieldRealm.getQuestion_attribute())) {
                    additionalType = FormElement.AdditionalType.SPINNER_TOP_LEVEL;
                }

                String choiceStr = configFieldRealm.getOptions();

                String translatedCropsStr = configFieldRealm.getTranslated_options();

                label = configFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                }

                // Options are split on ';' and given ids 0, 1, 2 in order, and a prompt entry with
                // id -1 is appended last in both lists. For example, "Yes;No" gives (0 Yes), (1
                // No), (-1 prompt). A null options string leaves only the prompt.
                if (choiceStr != null) {
                    String[] strArray = choiceStr.split(";");
                    int i = 0;
                    for (String str : strArray) {
                        items.add(new NameIdModel(i, str));
                        i++;
                    }
                }
                items.add(new NameIdModel(-1, getString(R.string.select_list_item)));

                if (translatedCropsStr != null) {
                    String[] translatedStrArray = translatedCropsStr.split(";");
                    int j = 0;
                    for (String string : translatedStrArray) {
                        translatedItems.add(new NameIdModel(j, string));
                        j++;
                    }
                }
                translatedItems.add(new NameIdModel(-1, getString(R.string.select_list_item)));


                getOptionSelectView(label, items, translatedItems, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable(), FormElement.Type.SPINNER, additionalType, isDefaultLanguage, RegistrationFieldType.choice_list);

            } else if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.foreign_key.name())) {
                List<NameIdModel> items = new ArrayList<>();
                FormElement.AdditionalType additionalType = null;
                // foreign_key lists hold farm sizes or states sorted by id, followed by the -1
                // prompt. setInitData rebuilds the same order when it restores a selection.
                if (configFieldRealm.getRelated_model().equalsIgnoreCase("farmsize")) {
                    RealmQuery<FarmSizeRealm> query = realm.where(FarmSizeRealm.class);
                    query.sort("id");
                    RealmResults<FarmSizeRealm> farmSizeRealms = query.findAll();
                    for (FarmSizeRealm farmSizeRealm : farmSizeRealms) {
                        items.add(new NameIdModel(farmSizeRealm.getId(), farmSizeRealm.getName()));
                    }
                } else if (configFieldRealm.getRelated_model().equalsIgnoreCase("geography")) {
                    // A municipios spinner gets no rows here, only the prompt, and is tagged
                    // SPINNER_CHILD. The state spinner is tagged SPINNER_PARENT.
                    if (RelativeValue.municipios.name().equalsIgnoreCase(configFieldRealm.getRelative_value())) {
                        additionalType = FormElement.AdditionalType.SPINNER_CHILD;
                    } else if (RelativeValue.state.name().equalsIgnoreCase(configFieldRealm.getRelative_value())) {
                        additionalType = FormElement.AdditionalType.SPINNER_PARENT;
                        RealmQuery<GeographyRealm> geographyRealmRealmQuery = realm.where(GeographyRealm.class);
                        geographyRealmRealmQuery.equalTo("type", GeographyType.State.getGeographyType());
                        geographyRealmRealmQuery.sort("id");
                        RealmResults<GeographyRealm> geographyRealmList = geographyRealmRealmQuery.findAll();

                        for (GeographyRealm geographyRealm : geographyRealmList) {
                            items.add(new NameIdModel(geographyRealm.getId(), geographyRealm.getName()));
                        }

                    }
                }
                // The prompt comes after the real entries, so real entries keep the positions that
                // saveFieldValues and setInitData rely on.
                items.add(new NameIdModel(-1, getString(R.string.select_list_item)));
                label = configFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                }
                getOptionSelectView(label, items, null, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable(), FormElement.Type.SPINNER, additionalType, isDefaultLanguage, RegistrationFieldType.foreign_key);
            } else if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.multi_select.name())) {
                List<NameIdModel> items = new ArrayList<>();
                FormElement.AdditionalType additionalType = null;
                // Tagged SPINNER_DEPENDENT when the attribute is list_of_agrochecmicals or when
                // the related model is ListOfAgrochemical.
                if (StaticAttributes.list_of_agrochecmicals.name().equalsIgnoreCase(configFieldRealm.getQuestion_attribute())) {
                    additionalType = FormElement.AdditionalType.SPINNER_DEPENDENT;
                }
                // Multi-select items carry id, name and tsync id, are sorted by id and get no
                // prompt entry. An unknown related model gives an empty list.
                if (RelatedModel.STKProject.name().equalsIgnoreCase(configFieldRealm.getRelated_model())) {
                    RealmQuery<STKProjectRealm> query = realm.where(STKProjectRealm.class);
                    query.sort("id");
                    RealmResults<STKProjectRealm> stkProjectRealms = query.findAll();
                    for (STKProjectRealm stkProjectRealm : stkProjectRealms) {
                        items.add(new NameIdModel(stkProjectRealm.getId(), stkProjectRealm.getName(), stkProjectRealm.getTsync_id()));
                    }

                } else if (RelatedModel.Certification.name().equalsIgnoreCase(configFieldRealm.getRelated_model())) {
                    RealmQuery<CertificationRealm> query = realm.where(CertificationRealm.class);
                    query.sort("id");
                    RealmResults<CertificationRealm> certificationRealms = query.findAll();
                    for (CertificationRealm certificationRealm : certificationRealms) {
                        items.add(new NameIdModel(certificationRealm.getId(), certificationRealm.getName(), certificationRealm.getTsync_id()));
                    }
                } else if (RelatedModel.PlantedVariety.name().equalsIgnoreCase(configFieldRealm.getRelated_model())) {
                    RealmQuery<PlantedVarietyRealm> query = realm.where(PlantedVarietyRealm.class);
                    query.sort("id");
                    RealmResults<PlantedVarietyRealm> plantedVarietyRealms = query.findAll();
                    for (PlantedVarietyRealm plantedVarietyRealm : plantedVarietyRealms) {
                        items.add(new NameIdModel(plantedVarietyRealm.getId(), plantedVarietyRealm.getName(), plantedVarietyRealm.getTsync_id()));
                    }
                } else if (RelatedModel.ListOfAgrochemical.name().equalsIgnoreCase(configFieldRealm.getRelated_model())) {
                    RealmQuery<ListOfAgrochemicalRealm> query = realm.where(ListOfAgrochemicalRealm.class);
                    query.sort("id");
                    RealmResults<ListOfAgrochemicalRealm> listOfAgrochemicalRealms = query.findAll();
                    additionalType = FormElement.AdditionalType.SPINNER_DEPENDENT;
                    for (ListOfAgrochemicalRealm listOfAgrochemicalRealm : listOfAgrochemicalRealms) {
                        items.add(new NameIdModel(listOfAgrochemicalRealm.getId(), listOfAgrochemicalRealm.getName(), listOfAgrochemicalRealm.getTsync_id()));
                    }

                } else if (RelatedModel.HarvestMethod.name().equalsIgnoreCase(configFieldRealm.getRelated_model())) {
                    RealmQuery<HarvestMethodRealm> query = realm.where(HarvestMethodRealm.class);
                    query.sort("id");
                    RealmResults<HarvestMethodRealm> harvestMethodRealms = query.findAll();
                    for (HarvestMethodRealm harvestMethodRealm : harvestMethodRealms) {
                        items.add(new NameIdModel(harvestMethodRealm.getId(), harvestMethodRealm.getName(), harvestMethodRealm.getTsync_id()));
                    }

                } else if (RelatedModel.DryingMethod.name().equalsIgnoreCase(configFieldRealm.getRelated_model())) {
                    RealmQuery<DryingMethodRealm> query = realm.where(DryingMethodRealm.class);
                    query.sort("id");
                    RealmResults<DryingMethodRealm> dryingMethodRealms = query.findAll();
                    for (DryingMethodRealm dryingMethodRealm : dryingMethodRealms) {
                        items.add(new NameIdModel(dryingMethodRealm.getId(), dryingMethodRealm.getName(), dryingMethodRealm.getTsync_id()));
                    }

                } else if (RelatedModel.MillingProcess.name().equalsIgnoreCase(configFieldRealm.getRelated_model())) {
                    RealmQuery<MillingProcessRealm> query = realm.where(MillingProcessRealm.class);
                    query.sort("id");
                    RealmResults<MillingProcessRealm> millingProcessRealms = query.findAll();
                    for (MillingProcessRealm millingProcessRealm : millingProcessRealms) {
                        items.add(new NameIdModel(millingProcessRealm.getId(), millingProcessRealm.getName(), millingProcessRealm.getTsync_id()));
                    }

                }
                label = configFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                }
                getOptionSelectView(label, items, null, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable(), FormElement.Type.MULTI_SELECT_SPINNER, additionalType, isDefaultLanguage, RegistrationFieldType.multi_select);
            } else if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.image.name())) {
                label = configFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                }
                getImageView(label, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable());
            } else if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.qr_code.name())) {
                label = configFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                }
                getQrScannnerView(label, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable());
            } else if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.location.name())) {
                label = configFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                }
                getLocationView(label, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable());
            } else if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.date.name())) {
                label = configFieldRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                }
                getDateView(label, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable());
            } else if (configFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.long_text.name())) {
                label = configFieldRealm.getQuestion_text();
                hint = configFieldRealm.getHint();
                if (!isDefaultLanguage) {
                    label = configFieldRealm.getTranslated_question_text();
                    hint = configFieldRealm.getTranslated_hint();
                }
                getMultilineTextInputView(label, hint, configFieldRealm.getId(), configFieldRealm.getTsync_id(), configFieldRealm.getIs_required(), configFieldRealm.isEditable(), FormElement.Type.LONG_TEXT);
            }
            // Added after every visible question with a non-blank type, including types that no
            // branch above handles.
            getBorderLine();
        }
    }

    /**
     * The FragmentLifeCycle callbacks awake, hide, onResumeFragment and reload do nothing here.
     * The form is built only in onCreateView.
     */
    @Override
    public void awake() {
    }

    @Override
    public void hide() {
    }

    /**
     * Returns true when no saved registration (save true) other than the current one already has
     * qrCode. The current registration is excluded, so scanning its own code again passes, and
     * unsaved registrations are not counted.
     */
    @Override
    public boolean isValidate(String qrCode) {
        initRealm();
        RealmQuery<FarmRegistrationRealm> query = realm.where(FarmRegistrationRealm.class);
        query.equalTo("qr_code", qrCode);
        query.notEqualTo("tsync_id", registrationTSyncId);
        query.equalTo("save", true);
        FarmRegistrationRealm farmRegistrationRealm = query.findFirst();
        return farmRegistrationRealm == null;
    }

    /**
     * Always returns false; the fragment takes no action of its own on back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Next validates the whole form and, only when validation passes, saves and then calls
     * onClickRight. The save transaction has committed before navigation starts. Cancel neither
     * validates nor saves.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == btnNext.getId()) {
            if (formBuilder.validate()) {
                saveFieldValues();
                listener.onClickRight();
            }
        } else if (v.getId() == btnCancel.getId()) {
            listener.onClickLeft();
        }
    }

    /**
     * Reads the values stored by newInstance. Without arguments the fields keep their Java
     * defaults: group 0 and null ids and names.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            group = getArguments().getLong("registration_group");
            locationString = getArguments().getString("location_string");
            lowestGroup = getArguments().getLong("lowest_group");
            getArguments().getLong("highest_group");
            registrationTSyncId = getArguments().getString("tsync_id");
            groupName = getArguments().getString("group_name");
        }
    }

    /**
     * The language flag is set before initView because the form builder, labels and option lists
     * are all created there using it. initView must run before initData, which restores values
     * into the views already built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_form_builder, container, false);
        initRealm();
        String selectedLanguage = LanguageUtilities.getCurrentLanguage(getContext());
        // Any language other than "pt" counts as the default language.
        isDefaultLanguage = !selectedLanguage.equals("pt");
        initRealm();
        initView();
        initData();
        return mView;
    }

    /**
     * Closes the shared Realm. Managed objects read earlier can no longer be used, and a later
     * initRealm call would open a new instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void reload() {
    }

    /**
     * Stores the navigation listener that onClick calls. It must be set before the page can be
     * clicked.
     */
    public void setListener(NavigationItemClickListener listener, ISetTitleListener listener2) {
        this.listener = listener;
    }
}
