/*
 * Shows one group (page) of a training's registration form, built from the stored registration
 * config fields, and writes the answers back to the local Realm store. onCreateView opens the
 * Realm and chooses default or translated texts. initView then has generateFormView turn each
 * visible config field of this group into FormObject rows, which FormBuilder renders. initData
 * fills those views from the FieldListRealm answers and PhotoRealm photos already saved for the
 * training. On Next, the builder validates the page, saveFieldValues upserts a FieldListRealm row
 * for each non-blank element, and the NavigationItemClickListener is told to move on, while Cancel
 * or Previous only notifies the listener. The realm, the builder and the formObjects list are
 * shared by these steps, and the form must be built before saved values are loaded into it.
 */
package com.dalrovex.br.nkgcoffee.features.training.fragment;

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
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.RegistrationFieldType;
import com.dalrovex.br.nkgcoffee.enums.StaticAttributes;
import com.dalrovex.br.nkgcoffee.features.formBuilder.FormBuilder;
import com.dalrovex.br.nkgcoffee.features.formBuilder.FormObject;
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
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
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
 * Acts as the click listener for both of its buttons and as a FragmentLifeCycle whose hooks, apart
 * from onBackPressed returning false, do nothing.
 */
public class TrainingRegistrationFragment extends FragmentNested implements View.OnClickListener, FragmentLifeCycle {

    /**
     * Supplies the first two sides of every row's padding in getLayoutPadding. Because it is
     * static and not final, a change affects every row built afterwards in any instance.
     */
    public static int TRAINING_LAYOUT_PADDING = 20;

    /**
     * Opened lazily by initRealm and closed in onDestroy. The same instance serves the queries,
     * the transaction in setInitData and the one in saveFieldValues.
     */
    private Realm realm;
    private LinearLayout              mLinearLayout;
    /**
     * Refilled from the builder at the start of each save; the transaction in saveFieldValues
     * iterates this field, not a local copy.
     */
    private LinkedHashMap<String, FormElement> formMap;
    /**
     * The builder's views keyed as "<tsync_id>#<element type>", read only while saved answers are
     * filled in.
     */
    private LinkedHashMap<String, View>        viewMap;
    private Button                   btnNext;
    private Button                   btnCancel;
    /**
     * The config group shown on this page; it filters which RegistrationConfigFieldRealm rows
     * become form rows.
     */
    private long                     group;
    /**
     * When group equals this value, the left button reads Cancel instead of Previous.
     */
    private long                     lowestGroup;
    /**
     * When group equals this value, the right button may read Complete instead of Next.
     */
    private long                     highestGroup;
    /**
     * Starts as the value passed to newInstance, but initView overwrites it with the string built
     * from the latest location, which the location field then shows.
     */
    private String                        locationString;
    private FormBuilder formBuilder;
    /**
     * Rows and border lines in display order. generateFormView clears and refills it, then hands
     * it to FormBuilder.build.
     */
    private List<FormObject> formObjects = new ArrayList<>();
    /**
     * setListener must have been called before either button is clicked, because onClick calls
     * this without a null check.
     */
    private NavigationItemClickListener listener;
    /**
     * Identifies the TrainingRealm this page edits. It also links the FieldListRealm and
     * PhotoRealm rows to that training.
     */
    private String trainingTsyncId;
    /**
     * Replaced by a fresh list for each choice field, so every spinner keeps its own options.
     */
    private List<NameIdModel> optionList;
    /**
     * False only when the current language is "pt"; it then selects the translated question and
     * hint texts.
     */
    private boolean isDefaultLanguage = true;

    /**
     * Packs the page's group, the first and last groups, the training id and a location string
     * into the arguments, which onCreate reads back under the same keys. Example: with groups 1 to
     * 3, _group 1 gives a Cancel button, and _group 3 on a completed training gives a Complete
     * button.
     */
    public static TrainingRegistrationFragment newInstance(long _group, long _lowestGroup, long _highestGroup, String tsync_id, String locationString) {
        TrainingRegistrationFragment fragment = new TrainingRegistrationFragment();
        Bundle                       bundle   = new Bundle();
        bundle.putLong("registration_group", _group);
        bundle.putLong("lowest_group", _lowestGroup);
        bundle.putLong("highest_group", _highestGroup);
        bundle.putString("tsync_id", tsync_id);
        bundle.putString("location_string", locationString);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void reload() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three groups stay 0 and the strings stay null. The page then
        // counts as both the first and the last group.
        if (getArguments() != null) {
            group = getArguments().getLong("registration_group");
            locationString=getArguments().getString("location_string");
            lowestGroup = getArguments().getLong("lowest_group");
            highestGroup = getArguments().getLong("highest_group");
            trainingTsyncId = getArguments().getString("tsync_id");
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
        return false;
    }

    @Override
    public void onResumeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_registration_form, container, false);

        initRealm();
        DialogManager.createAlert(getActivity().getSupportFragmentManager());
        // Any language other than "pt" uses the default texts. This must be set before initView,
        // because both FormBuilder and generateFormView read it.
        isDefaultLanguage = !(LanguageUtilities.getCurrentLanguage(getContext()).equals("pt"));
        initRealm();
        // initView must run before initData. It builds the form, and setInitData reads the
        // builder's view map to put saved answers back into the views.
        initView(layout);
        initData();
        return layout;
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
    public void onDestroy() {
        super.onDestroy();

        // The realm is closed only here, not when the view is destroyed. initRealm reopens it if a
        // later view creation finds it closed.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onClick(View view) {
        // Next proceeds only when the builder's training validation passes. Otherwise nothing is
        // saved, the listener is not called, and the page stays.
        if (view.getId() == btnNext.getId()) {
            if (formBuilder.isTrainingValidation()) {
                // saveFieldValues has committed when it returns, so the next page sees these rows.
                saveFieldValues();
                listener.onClickRight();
            }
        } else if (view.getId() == btnCancel.getId()) {
            listener.onClickLeft();
        }
    }

    /**
     * Repeats the query generateFormView uses (first config, this group, ascending order), so
     * setInitData searches the same fields the form was built from. Without a TrainingConfigRealm
     * nothing is filled in.
     */
    private void initData() {
        TrainingConfigRealm trainingConfigRealm = realm.where(TrainingConfigRealm.class).findFirst();
        if (trainingConfigRealm != null) {
            RealmQuery<RegistrationConfigFieldRealm> query1 = realm.where(RegistrationConfigFieldRealm.class);
            query1.equalTo("registration_config_tsync_id", trainingConfigRealm.getTsync_id());
            query1.equalTo("group", group);
            query1.sort("order", Sort.ASCENDING);
            RealmResults<RegistrationConfigFieldRealm> registrationConfigFieldRealms = query1.findAll();
            setInitData(registrationConfigFieldRealms);
        }
    }



    /**
     * Takes the current form values from the builder and writes them in one transaction.
     * If the builder has no map, nothing is written.
     */
    private void saveFieldValues() {
        // The result of getFormHashMap replaces the empty map at once. A null result ends the save
        // before any transaction is opened.
        formMap = new LinkedHashMap<>();
        formMap = formBuilder.getFormHashMap();
        if (formMap == null) {
            return;
        }
        // executeTransaction runs the block synchronously and commits at the end, or cancels if
        // the block throws. So either every row of this page is written, or none.
        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                // Looked up once per save. It is changed only when a training_module spinner is
                // saved.
                TrainingRealm trainingRealm=realm.where(TrainingRealm.class).equalTo("tsync_id", trainingTsyncId).findFirst();
                for (Map.Entry<String, FormElement> fieldEntry : formMap.entrySet()) {
                    FormElement element = fieldEntry.getValue();
                    // Only non-blank answers are written, and never for elements of type
                    // TEXTVIEW. Clearing a field does not remove a value saved
                    // earlier.
                    if (Validator.blankCheck(element.getValue())&&!FormElement.Type.TEXTVIEW.equals(element.getType())) {
                        // Works as an upsert keyed by training id and config field id. An existing
                        // answer row is reused, so saving the same page twice updates the row
                        // rather than adding a second one.
                        FieldListRealm fieldListRealm = realm.where(FieldListRealm.class).equalTo("registrationTsyncId", trainingTsyncId).equalTo("registration_field", (long) element.getId()).findFirst();
                        if (fieldListRealm == null) {
                            // A new row gets a generated unique primary key and is bound to the
                            // field and the training before any value is set.
                            fieldListRealm = realm.createObject(FieldListRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                            fieldListRealm.setRegistration_field((long) element.getId());
                            fieldListRealm.setRegistrationTsyncId(trainingTsyncId);
                        }

                        // The config, the training and the fields are queried from the
                        // transaction's realm.
                        TrainingConfigRealm trainingConfigRealm = realm.where(TrainingConfigRealm.class).findFirst();

                        // Finds the config field by id within the first config. Element ids are
                        // config ids cast to int by the view builders, and here they are widened
                        // back to long.
                        RegistrationConfigFieldRealm registrationConfigFieldRealm = realm.where(RegistrationConfigFieldRealm.class).equalTo("id", (long) element.getId()).equalTo("registration_config_tsync_id", trainingConfigRealm.getTsync_id()).findFirst();

                        // If no config field matches, the row keeps its question type and key.
                        // Text, date and spinner values are still stored, but image values need
                        // the config field and are skipped.
                        if (registrationConfigFieldRealm != null) {
                            fieldListRealm.setQuestion_type(registrationConfigFieldRealm.getQuestion_type());
                            fieldListRealm.setKey(registrationConfigFieldRealm.getQuestion_attribute());
                        }
                        // Text, multiline, date range and date elements store the builder's value
                        // string unchanged.
                        if (element.getType().equals(FormElement.Type.TEXT) || ((element.getType().equals(FormElement.Type.MULTILINETEXT)) || element.getType().equals(FormElement.Type.DATE_RANGE)) || element.getType().equals(FormElement.Type.DATE)) {
                            fieldListRealm.setValue(element.getValue());
                        } else if (element.getType().equals(FormElement.Type.SPINNER)) {
                            // A spinner's value is the selected position as a string, and it is
                            // stored as that option's name. Example: options [Basics, Harvest,
                            // Select] with value "1" store "Harvest".
                            fieldListRealm.setValue(element.getOptions().get(BaseUtility.convertStringToInteger(element.getValue())).getName());
                            if (registrationConfigFieldRealm != null) {
                                // Saving a training_module answer also copies the module name onto
                                // the training row, if that row exists.
                                if (trainingRealm!=null && StaticAttributes.training_module.name().equalsIgnoreCase(registrationConfigFieldRealm.getQuestion_attribute())) {
                                    trainingRealm.setTraining_module_name(fieldListRealm.getValue());
                                }

                                // For foreign_key questions, the chosen option's id is kept as
                                // well. With the example above, that is Harvest's id.
                                if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.foreign_key.name())) {
                                    fieldListRealm.setRelated_model_pk(element.getOptions().get(BaseUtility.convertStringToInteger(element.getValue())).getId());
                                }
                            }
                        } else {
                            // Any other element type (for example a capture or location button)
                            // keeps the row's existing value. Only IMAGE elements with a known
                            // config field get a value: the path returned by
                            // ResponseHandler.saveImageResponse for this training, question
                            // attribute and field id.
                            if (registrationConfigFieldRealm != null) {
                                if (element.getType().equals(FormElement.Type.IMAGE)) {
                                    String imagePath = ResponseHandler.saveImageResponse(getActivity(), trainingTsyncId, registrationConfigFieldRealm.getQuestion_attribute(), element.getValue(), registrationConfigFieldRealm.getId());
                                    fieldListRealm.setValue(imagePath);
                                }
                            }
                        }
                    }
                }
            }});

    }

    private void initView(View layout) {
        // Replaces the location string passed in the arguments. It must be set before
        // generateFormView, because the location row copies it into its element.
        locationString= LocationTransaction.getLocationString(getActivity(),getUpdatedLocation());
        mLinearLayout = layout.findViewById(R.id.layout_parent);
        // The builder renders into layout_parent with the chosen language flag. It must exist
        // before generateFormView calls build on it.
        formBuilder = new FormBuilder(getActivity(), mLinearLayout, isDefaultLanguage);
        generateFormView();
        btnNext = layout.findViewById(R.id.btn_next);
        // On the last group, the right button reads Complete only if this training is already
        // marked complete; on every other group it reads Next. Example: groups 1 to 3 with group 3
        // and complete=true gives Complete.
        if (group == highestGroup) {
            RealmQuery<TrainingRealm> query = realm.where(TrainingRealm.class);
            query.equalTo("tsync_id", trainingTsyncId);
            query.equalTo("complete", true);
            TrainingRealm trainingRealm = query.findFirst();
            if (trainingRealm != null) {
                btnNext.setText(getString(R.string.text_complete));
            } else {
                btnNext.setText(getString(R.string.text_next));
            }
        } else {
            btnNext.setText(getString(R.string.text_next));
        }

        btnNext.setOnClickListener(this);
        btnCancel = layout.findViewById(R.id.btnCancel);
        // The first group offers Cancel and later groups offer Previous. Both send the click to
        // listener.onClickLeft.
        btnCancel.setText(getString((group == lowestGroup) ? R.string.btn_cancel : R.string.lbl_previous));
        btnCancel.setOnClickListener(this);
    }

    /**
     * Turns this group's config fields, taken in ascending order, into label and input rows chosen
     * by question type, with a border after each, and then builds the form. Without a
     * TrainingConfigRealm no rows are built, and build is not called.
     */
    private void generateFormView() {
        TrainingConfigRealm trainingConfigRealm = realm.where(TrainingConfigRealm.class).findFirst();
        if (trainingConfigRealm != null) {
            RealmQuery<RegistrationConfigFieldRealm> query1 = realm.where(RegistrationConfigFieldRealm.class);
            query1.equalTo("registration_config_tsync_id", trainingConfigRealm.getTsync_id());
            query1.equalTo("group", group);
            query1.sort("order", Sort.ASCENDING);
            RealmResults<RegistrationConfigFieldRealm> registrationConfigFieldRealms = query1.findAll();
            // Cleared so that a repeat call does not append a second copy of the rows.
            formObjects.clear();
            String hint, questionText;
            for (RegistrationConfigFieldRealm realm1 : registrationConfigFieldRealms) {
                // Hidden fields, and fields without a question type, produce neither a row nor a
                // border.
                if (Validator.blankCheck(realm1.getQuestion_type()) && realm1.isVisible()) {
                    String questionType = realm1.getQuestion_type();
                    if (questionType.equalsIgnoreCase(RegistrationFieldType.text.name())) {
                        questionText = realm1.getQuestion_text();
                        hint = realm1.getHint();
                        // Outside the default language, the hint and the question text both switch
                        // to their translated fields.
                        if(!isDefaultLanguage){
                            hint=realm1.getTranslated_hint();
                            questionText=realm1.getTranslated_question_text();
                        }
                        getTextInputView(questionText, hint, realm1.getId(), realm1.getTsync_id(), realm1.getIs_required(), realm1.isEditable(), FormElement.Type.TEXT);
                    } else if (questionType.equalsIgnoreCase(RegistrationFieldType.multi_line_text.name())) {
                        questionText = realm1.getQuestion_text();
                        hint = realm1.getHint();
                        if(!isDefaultLanguage){
                            hint=realm1.getTranslated_hint();
                            questionText=realm1.getTranslated_question_text();
                        }
                        getMultilineTextInputView(questionText, hint, realm1.getId(), realm1.getTsync_id(), realm1.getIs_required(), realm1.isEditable(), FormElement.Type.MULTILINETEXT);
                    } else if (questionType.equalsIgnoreCase(RegistrationFieldType.choice_list.name())) {
                        // Options come from the model named in related_model. Training modules or
                        // training providers are listed by name in ascending order.
                        optionList = new ArrayList<>();
                        if (realm1.getRelated_model().equalsIgnoreCase("TrainingModule")) {
                            RealmQuery<TrainingModuleRealm> realmResults = realm.where(TrainingModuleRealm.class);
                            realmResults.sort("name", Sort.ASCENDING);

                            RealmResults<TrainingModuleRealm> equipmentListListRealms = realmResults.findAll();
                            for (TrainingModuleRealm realm2 : equipmentListListRealms) {
                                optionList.add(new NameIdModel(realm2.getId(), realm2.getName()));
                            }
                        } else if (realm1.getRelated_model().equalsIgnoreCase("TrainingProvider")) {
                            RealmQuery<TrainingProviderRealm> realmResults = realm.where(TrainingProviderRealm.class);
                            realmResults.sort("name", Sort.ASCENDING);
                            RealmResults<TrainingProviderRealm> equipmentListListRealms = realmResults.findAll();
                            for (TrainingProviderRealm realm2 : equipmentListListRealms) {
                                optionList.add(new NameIdModel(realm2.getId(), realm2.getName()));
                            }
                        }
                        // The Select entry with id -1 is appended last, so positions 0 to n-1
                        // match the name-sorted list that setInitData searches again. A related
                        // model other than TrainingModule or TrainingProvider leaves Select as the
                        // only option.
                        optionList.add(new NameIdModel(-1, getString(R.string.text_select)));
                        String questionText1 = realm1.getQuestion_text();
                        if(!isDefaultLanguage){
                            questionText1=realm1.getTranslated_question_text();
                        }
                        getOptionSelectView(questionText1, optionList, realm1.getId(), realm1.getTsync_id(), realm1.getIs_required(), realm1.isEditable());
                    } else if (questionType.equalsIgnoreCase(RegistrationFieldType.image.name())) {
                        questionText = realm1.getQuestion_text();
                        if(!isDefaultLanguage){
                            questionText=realm1.getTranslated_question_text();
                        }
                        getImageView(questionText, realm1.getId(), realm1.getTsync_id(), realm1.getIs_required(), realm1.isEditable());
                    } else if (questionType.equalsIgnoreCase(RegistrationFieldType.date_range.name())) {
                        questionText = realm1.getQuestion_text();
                        if(!isDefaultLanguage){
                            questionText=realm1.getTranslated_question_text();
                        }
                        getTrainingDuration(questionText, realm1.getId(), realm1.getTsync_id(), realm1.getIs_required(), realm1.isEditable());
                    } else if (questionType.equalsIgnoreCase(RegistrationFieldType.location.name())) {
                        questionText = realm1.getQuestion_text();
                        if(!isDefaultLanguage){
                            questionText=realm1.getTranslated_question_text();
                        }
                        getLocationView(questionText, realm1.getId(), realm1.getTsync_id(), realm1.getIs_required(), realm1.isEditable());
                    } else if (questionType.equalsIgnoreCase(RegistrationFieldType.date.name())) {
                        questionText = realm1.getQuestion_text();
                        hint = realm1.getHint();
                        if(!isDefaultLanguage){
                            hint=realm1.getTranslated_hint();
                            questionText=realm1.getTranslated_question_text();
                        }
                        // Date questions reuse the text row; only the element type differs, and
                        // saveFieldValues stores its value like text.
                        getTextInputView(questionText, hint, realm1.getId(), realm1.getTsync_id(), realm1.getIs_required(), realm1.isEditable(), FormElement.Type.DATE);
                    }
                    // A border follows every visible field that has a type, even one whose type
                    // matches none of the branches above.
                    getBorderLine();
                }
            }
            // Hands the collected rows to the builder, which creates the views and the maps that
            // setInitData and saveFieldValues read later.
            formBuilder.build(formObjects);
        }
    }

    /**
     * Adds a line across the full width, 2 pixels high, in the aliceblue brand colour, to separate
     * the rows.
     */
    private void getBorderLine() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                2);
        Border border = new Border();
        border.setParams(layoutParams);
        border.setColor(ContextCompat.getColor(getActivity(), R.color.brand_color_aliceblue));
        formObjects.add(border);
    }

    /**
     * Builds a horizontal row: the label and the image field each take an equal share of the spare
     * width through weight 1, and a fixed-size camera button sits at the right as the row's
     * suffix. The label, field and button all carry the same config id and tsync id.
     */
    private void getImageView(String questionText, long id, String tsyncId, boolean isRequired, boolean isEditable) {

        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1);
        labelLayoutParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        labelLayoutParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
                0,
                (int) getResources().getDimension(R.dimen.capture_text_view_height),
                1);
        LinearLayout.LayoutParams captureButtonLayoutParams = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.capture_button_width),
                (int) getResources().getDimension(R.dimen.capture_button_height)
        );
        inputLayoutParams.gravity = Gravity.CENTER;
        inputLayoutParams.setMargins(0, 10, 0, 5);
        captureButtonLayoutParams.gravity = Gravity.CENTER;
        captureButtonLayoutParams.setMargins(13, 10, LLayout.INPUT_MARGIN_RIGHT, 5);


        LLayout layout = new LLayout();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(getLayoutPadding());
        FormTextView textView = new FormTextView();
        textView.setId((int) id);
        textView.setParams(labelLayoutParams);
        textView.setRequired(isRequired);
        // A question text of "none" shows an empty label, while the image element's title below
        // still uses the raw text.
        textView.setTitle(questionText.equals("none") ? "" : questionText);
        textView.setTextSize(((int) getResources().getDimension(R.dimen.text_default)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(10));
        layout.setFormTextView(textView);

        FormElement imageView = new FormElement();
        imageView.setId((int) id);
        imageView.setParams(inputLayoutParams);
        imageView.setEnabled(true);
        imageView.setRequired(isRequired);
        imageView.setTitle(questionText);
        imageView.setPadding(new Padding(10));
        imageView.setBackgroundResource(R.mipmap.ic_capture_image_txt_view);
        imageView.setErrorMessage(getString(R.string.error_message_form_element));
        imageView.setType(FormElement.Type.IMAGE);
        imageView.setQuestionTsyncId(tsyncId);
        imageView.setIsEditable(isEditable);
        layout.setFormElement(imageView);

        FormElement captureBtn = new FormElement();
        captureBtn.setId((int) id);
        captureBtn.setParams(captureButtonLayoutParams);
        captureBtn.setEnabled(true);
        // The button is never required; the image field carries the required flag.
        captureBtn.setRequired(false);
        captureBtn.setBackgroundResource(R.mipmap.ic_camera);
        captureBtn.setPadding(new Padding(10));
        captureBtn.setErrorMessage(getString(R.string.error_message_form_element));
        captureBtn.setType(FormElement.Type.CAPTURE_BUTTON);
        captureBtn.setQuestionTsyncId(tsyncId);
        captureBtn.setIsEditable(isEditable);
        layout.setFormElementSuffix(captureBtn);

        formObjects.add(layout);
    }

    /**
     * Uses TRAINING_LAYOUT_PADDING for the first two arguments and LLayout.LAYOUT_PADDING for the
     * last two.
     */
    private Padding getLayoutPadding(){
        return new Padding(TRAINING_LAYOUT_PADDING,TRAINING_LAYOUT_PADDING, LLayout.LAYOUT_PADDING, LLayout.LAYOUT_PADDING);
    }

    /**
     * Builds a horizontal row with a label, a read-only text showing the current location string,
     * and a map button as the suffix. The label and the text each take weight 1.
     */
    private void getLocationView(String questionText, long id, String tsyncId, boolean isRequired, boolean isEditable) {

        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1);
        labelLayoutParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        labelLayoutParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1);
        inputLayoutParams.setMargins(10, 10, 0, 5);
        inputLayoutParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams captureButtonLayoutParams = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.capture_button_width),
                (int) getResources().getDimension(R.dimen.capture_button_height)
        );
        captureButtonLayoutParams.gravity = Gravity.CENTER;
        captureButtonLayoutParams.setMargins(15, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        LLayout layout = new LLayout();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(getLayoutPadding());
        FormTextView textView = new FormTextView();
        textView.setId((int) id);
        textView.setParams(labelLayoutParams);
        textView.setRequired(isRequired);
        textView.setTitle(questionText);
        textView.setTextSize(((int) getResources().getDimension(R.dimen.text_default)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(new Padding(LLayout.LABEL_PADDING));
        layout.setFormTextView(textView);

        FormElement locationView = new FormElement();
        locationView.setId((int) id);
        locationView.setParams(inputLayoutParams);
        locationView.setEnabled(true);
        // The location text is never required. Being a TEXTVIEW element, it is also skipped by
        // saveFieldValues.
        locationView.setRequired(false);
        locationView.setTitle(questionText);
        locationView.setValue(locationString);
        locationView.setTextSize(((int) getResources().getDimension(R.dimen.text_default)));
        locationView.setTextColor(getResources().getColor(R.color.brand_color_darkish_red));
        locationView.setPadding(new Padding(10));
        locationView.setType(FormElement.Type.TEXTVIEW);
        locationView.setQuestionTsyncId(tsyncId);
        locationView.setIsEditable(isEditable);
        layout.setFormElement(locationView);

        FormElement locationBtn = new FormElement();
        locationBtn.setId((int) id);
        locationBtn.setParams(captureButtonLayoutParams);
        locationBtn.setEnabled(true);
        locationBtn.setRequired(false);
        locationBtn.setBackgroundResource(R.mipmap.ic_map);
        locationBtn.setPadding(new Padding(10));
        locationBtn.setType(FormElement.Type.LOCATION_BUTTON);
        locationBtn.setQuestionTsyncId(tsyncId);
        locationBtn.setIsEditable(isEditable);
        layout.setFormElementSuffix(locationBtn);

        formObjects.add(layout);

    }

    /**
     * Builds a vertical row with the label above a four-line input aligned to the top left. The
     * label gets a trailing colon, while the element's title keeps the raw text.
     */
    private void getMultilineTextInputView(String questionText, String hintText, long id, String tsyncId, boolean isRequired, boolean isEditable, FormElement.Type type) {

        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);
        labelLayoutParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        inputLayoutParams.gravity = Gravity.TOP | Gravity.START;
        inputLayoutParams.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 10);

        LLayout layout = new LLayout();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(getLayoutPadding());

        FormTextView tv = new FormTextView();
        tv.setId((int) id);
        tv.setParams(labelLayoutParams);
        tv.setRequired(isRequired);
        tv.setTitle(questionText + ":");
        tv.setTextSize(((int) getResources().getDimension(R.dimen.text_default)));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(new Padding(LLayout.LABEL_PADDING));
        layout.setFormTextView(tv);

        FormElement txtEt = new FormElement();
        txtEt.setId((int) id);
        txtEt.setParams(inputLayoutParams);
        txtEt.setGravity(Gravity.TOP | Gravity.START);
        txtEt.setPadding(new Padding(10));
        txtEt.setCursorVisible(true);
        txtEt.setEnabled(true);
        txtEt.setTitle(questionText);
        txtEt.setRequired(isRequired);
        txtEt.setTextSize(((int) getResources().getDimension(R.dimen.text_default)));
        txtEt.setHint(hintText);
        txtEt.setErrorMessage(getString(R.string.error_message_form_element));
        txtEt.setType(type);
        txtEt.setTextLines(4);
        txtEt.setBackgroundResource(R.mipmap.inp_bkg);
        txtEt.setQuestionTsyncId(tsyncId);
        txtEt.setIsEditable(isEditable);
        layout.setFormElement(txtEt);
        formObjects.add(layout);
    }

    /**
     * Builds a vertical row with a label above a spinner filled with the given options. The
     * element's value later holds the selected position that saveFieldValues maps back to an
     * option.
     */
    private void getOptionSelectView(String questionText, List<NameIdModel> options, long id, String tsyncId, boolean isRequired, boolean isEditable) {
        // Label
        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 5);
        labelLayoutParams.gravity = Gravity.CENTER;

        // Input layout
        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LLayout.INPUT_WEIGHT);
        inputLayoutParams.gravity = Gravity.CENTER;
        inputLayoutParams.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 5);

        LLayout layout = new LLayout();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(getLayoutPadding());
        FormTextView tv = new FormTextView();

        tv.setId((int) id);
        tv.setParams(labelLayoutParams);
        tv.setRequired(isRequired);
        tv.setTitle(questionText + ":");
        tv.setTextSize(((int) getResources().getDimension(R.dimen.text_default)));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(new Padding(LLayout.LABEL_PADDING));
        layout.setFormTextView(tv);

        FormElement spinner = new FormElement();
        spinner.setId((int) id);
        spinner.setParams(inputLayoutParams);
        spinner.setEnabled(true);
        spinner.setRequired(isRequired);
        spinner.setTitle(questionText);
        spinner.setTextSize(((int) getResources().getDimension(R.dimen.text_default)));
        spinner.setBackgroundResource(R.mipmap.bkg_inp_nf_req);
        spinner.setErrorMessage(getString(R.string.error_message_form_element));
        spinner.setType(FormElement.Type.SPINNER);
        // The list is passed as given. Its last entry is the Select placeholder that
        // generateFormView adds.
        spinner.setOptions(options);
        spinner.setQuestionTsyncId(tsyncId);
        spinner.setIsEditable(isEditable);
        layout.setFormElement(spinner);
        formObjects.add(layout);
    }

    /**
     * Builds a vertical row with a label above a one-line input. It serves both TEXT and DATE
     * questions, as chosen by type.
     */
    private void getTextInputView(String questionText, String hintText, long id, String tsyncId, boolean isRequired, boolean isEditable, FormElement.Type type) {

        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);
        labelLayoutParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        inputLayoutParams.gravity = Gravity.CENTER;
        inputLayoutParams.setMargins(10, 10, LLayout.INPUT_MARGIN_RIGHT, 10);

        LLayout layout = new LLayout();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(getLayoutPadding());
        FormTextView tv = new FormTextView();

        tv.setId((int) id);
        tv.setParams(labelLayoutParams);
        tv.setRequired(isRequired);
        tv.setTitle(questionText + ":");
        tv.setTextSize(((int) getResources().getDimension(R.dimen.text_default)));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(new Padding(LLayout.LABEL_PADDING));
        layout.setFormTextView(tv);

        FormElement txtEt = new FormElement();

        txtEt.setId((int) id);
        txtEt.setParams(inputLayoutParams);
        txtEt.setGravity(Gravity.START);
        txtEt.setPadding(new Padding(10));
        txtEt.setCursorVisible(true);
        txtEt.setEnabled(true);
        txtEt.setTitle(questionText);
        txtEt.setTitle(questionText);
        txtEt.setRequired(isRequired);
        txtEt.setTextSize(((int) getResources().getDimension(R.dimen.text_default)));
        txtEt.setHint(hintText);
        txtEt.setErrorMessage(getString(R.string.error_message_form_element));
        txtEt.setType(type);
        txtEt.setQuestionTsyncId(tsyncId);
        txtEt.setIsEditable(isEditable);
        layout.setFormElement(txtEt);
        formObjects.add(layout);
    }

    /**
     * Builds a vertical row with a label above a DATE_RANGE element. The label shows the required
     * flag, but the element is never required, whatever isRequired says.
     */
    private void getTrainingDuration(String questionText, long id, String tsyncId, boolean isRequired, boolean isEditable) {
        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        inputLayoutParams.setMargins(10, 10, 10, 5);
        inputLayoutParams.gravity = Gravity.CENTER_VERTICAL;


        LLayout layout = new LLayout();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(getLayoutPadding());
        FormTextView tv = new FormTextView();
        tv.setId((int) id);
        tv.setParams(labelLayoutParams);
        tv.setRequired(isRequired);
        tv.setTitle(questionText + ":");
        tv.setTextSize(((int) getResources().getDimension(R.dimen.text_default)));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(new Padding(LLayout.LABEL_PADDING));
        layout.setFormTextView(tv);

        FormElement durationView = new FormElement();
        durationView.setId((int) id);
        durationView.setParams(inputLayoutParams);
        durationView.setEnabled(true);
        durationView.setTitle(questionText);
        durationView.setRequired(false);
        durationView.setTextSize(((int) getResources().getDimension(R.dimen.text_default)));
        durationView.setTextColor(getResources().getColor(R.color.brand_color_darkish_red));
        durationView.setPadding(new Padding(10));
        durationView.setErrorMessage(getString(R.string.error_message_form_element));
        durationView.setType(FormElement.Type.DATE_RANGE);
        durationView.setQuestionTsyncId(tsyncId);
        durationView.setIsEditable(isEditable);
        layout.setFormElement(durationView);

        formObjects.add(layout);
    }

    /**
     * Puts saved answers back into the built views. It first refreshes the training's field list
     * from every FieldListRealm row of this training. Then, for each view, it finds the matching
     * config field and answer and sets text, time range or spinner position by view class, and it
     * loads any stored photo into image fields.
     */
    private void setInitData(RealmResults<RegistrationConfigFieldRealm> registrationConfigFieldRealms) {
        viewMap = formBuilder.getQuestionViewMap();
        // The iterator is taken before any query. The map itself is not changed in this method.
        Iterator it = viewMap.entrySet().iterator();

        RealmQuery<TrainingRealm> trainingRealmRealmQuery = realm.where(TrainingRealm.class);
        trainingRealmRealmQuery.equalTo("tsync_id", trainingTsyncId);
        TrainingRealm trainingRealm = trainingRealmRealmQuery.findFirst();
        initRealm();
        // Only a training that already exists, and has at least one saved answer row, has its list
        // replaced.
        if (trainingRealm != null) {
            RealmQuery<FieldListRealm> query3 = realm.where(FieldListRealm.class);
            query3.equalTo("registrationTsyncId", trainingTsyncId);

            RealmResults<FieldListRealm> fl = query3.findAll();
            if (fl.size() > 0) {
                // Clearing and re-adding inside one transaction makes the training's list hold
                // exactly the answer rows saved for it, including those from other groups.
                realm.beginTransaction();
                trainingRealm.getField_list().clear();
                trainingRealm.getField_list().addAll(fl);
                realm.commitTransaction();
            }
        }

        // With no saved rows for this training, nothing is filled in, and that includes photos.
        if (trainingRealm != null && trainingRealm.getField_list().size() > 0) {

            RealmList<FieldListRealm> fieldListRealms = trainingRealm.getField_list();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                // Keys are "<tsync_id>#<element type>"
                String[] key = pair.getKey().toString().split("#");
                if (key.length > 0) {

                    // The tsync id part selects the config field. The full key finds the builder's
                    // FormElement in populateImageView, and the type part tells the image field
                    // apart from its capture button.
                    String tsync_id = key[0];
                    String id = pair.getKey().toString();
                    String key_type = key[1];

                    RealmQuery<RegistrationConfigFieldRealm> query2 = registrationConfigFieldRealms.where();
                    // Uses contains rather than equality. The first field of this group whose
                    // tsync_id includes key[0] is taken.
                    query2.contains("tsync_id", tsync_id);
                    RegistrationConfigFieldRealm registrationConfigFieldRealm = query2.findFirst();
                    if (registrationConfigFieldRealm != null) {
                        String question_type = registrationConfigFieldRealm.getQuestion_type();
                        FieldListRealm answer = null;
                        if (fieldListRealms != null) {

                            // Searches only the training's answer rows, for the row bound to this
                            // config field's id.
                            RealmQuery<FieldListRealm> fieldListRealmRealmQuery = fieldListRealms.where();
                            fieldListRealmRealmQuery.equalTo("registration_field", registrationConfigFieldRealm.getId());
                            answer = fieldListRealmRealmQuery.findFirst();

                        }

                        if (answer != null) {
                            // The date case is tested before the general EditText case, and
                            // EditText before TextView, because EditText is a TextView subclass
                            // and would otherwise fall into a plainer branch. A saved date is a
                            // number formatted as dd/MM/yyyy; a value that is not a number is
                            // logged and the field stays empty.
                            if (pair.getValue() instanceof EditText && RegistrationFieldType.date.name().equalsIgnoreCase(question_type)) {
                                try {
                                    ((EditText) pair.getValue()).setText(DataFormatter.getFormattedDateTime(Long.valueOf(answer.getValue()), "dd/MM/yyyy"));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }


                            } else if (pair.getValue() instanceof EditText) {
                                ((EditText) pair.getValue()).setText(answer.getValue());
                            } else if (pair.getValue() instanceof TextView) {
                                ((TextView) pair.getValue()).setText(answer.getValue());
                            } else if (pair.getValue() instanceof LinearLayout) {
                                // A date range view is a LinearLayout holding etFrom and etTo. The
                                // saved value is two numbers joined by a comma, and each is
                                // formatted as a 12-hour time (hh:mm a). A part that is not a
                                // number is logged, and the fields set so far keep their text.
                                try {
                                    LinearLayout linearLayout = (LinearLayout) pair.getValue();
                                    EditText txtStartTime = linearLayout.findViewById(R.id.etFrom);
                                    EditText txtEndTime = linearLayout.findViewById(R.id.etTo);
                                    String[] time = answer.getValue().split(",");
                                    txtStartTime.setText(DataFormatter.getFormattedDateTime(Long.valueOf(time[0]), "hh:mm a"));
                                    txtEndTime.setText(DataFormatter.getFormattedDateTime(Long.valueOf(time[1]), "hh:mm a"));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if (pair.getValue() instanceof Spinner) {
                                Spinner spinner = (Spinner) pair.getValue();

                                // Spinner positions are restored only for choice lists with
                                // options whose attribute is training_module or training_provider.
                                // Other spinners keep their default selection.
                                if (registrationConfigFieldRealm.getQuestion_type().equalsIgnoreCase(RegistrationFieldType.choice_list.name())) {
                                    if (registrationConfigFieldRealm.getOptions() != null) {
                                        if (registrationConfigFieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.training_module.name())) {
                                            RealmQuery<TrainingModuleRealm> realmResults = realm.where(TrainingModuleRealm.class);
                                            realmResults.sort("name", Sort.ASCENDING);
                                            // index counts the names before the first
                                            // case-insensitive match in the list sorted by name.
                                            // If nothing matches, it ends equal to the size and
                                            // the selection is left alone. Example: [Basics,
                                            // Harvest] with the answer "harvest" gives index 1.
                                            int index = 0;
                                            RealmResults<TrainingModuleRealm> equipmentListRealms = realmResults.findAll();
                                            Iterator<TrainingModuleRealm> realmIterator = equipmentListRealms.iterator();
                                            while (realmIterator.hasNext()) {
                                                TrainingModuleRealm realm2 = realmIterator.next();
                                                if (!(realm2.getName().equalsIgnoreCase(answer.getValue()))) {
                                                    index++;
                                                } else {
                                                    break;
                                                }

                                            }
                                            if (index < equipmentListRealms.size()) {
                                                ViewUtilities.spinnerSetSelection(spinner, index);
                                            }
                                        } else if (registrationConfigFieldRealm.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.training_provider.name())) {

                                            // Same search as for modules, over training providers
                                            // sorted by name, which is the order generateFormView
                                            // used for the options.
                                            int index = 0;
                                            RealmQuery<TrainingProviderRealm> realmResults = realm.where(TrainingProviderRealm.class);
                                            realmResults.sort("name", Sort.ASCENDING);
                                            RealmResults<TrainingProviderRealm> equipmentListListRealms = realmResults.findAll();
                                            Iterator<TrainingProviderRealm> tpr = equipmentListListRealms.iterator();
                                            while (tpr.hasNext()) {
                                                TrainingProviderRealm realm2 = tpr.next();
                                                if (!(realm2.getName().equalsIgnoreCase(answer.getValue()))) {
                                                    index++;
                                                } else {
                                                    break;
                                                }

                                            }
                                            if (index < equipmentListListRealms.size()) {
                                                ViewUtilities.spinnerSetSelection(spinner, index);
                                            }

                                        }
                                    }
                                }

                            }
                        }
                        // The photo lookup runs whether or not an answer row exists for the field.
                        // It matches the config field id and this training.
                        RealmQuery<PhotoRealm> query4 = realm.where(PhotoRealm.class);
                        query4.equalTo("registration_field", registrationConfigFieldRealm.getId());
                        query4.equalTo("related_tsync_id", trainingTsyncId);
                        PhotoRealm photoRealm = query4.findFirst();
                        if (photoRealm != null) {
                            if (pair.getValue() instanceof ImageView) {
                                // The key type excludes the CAPTURE_BUTTON entry, so only the
                                // image field receives the photo.
                                if (!key_type.equalsIgnoreCase(FormElement.Type.CAPTURE_BUTTON.name())) {
                                    populateImageView(photoRealm, pair, id);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the stored photo into the image view and records its URL as the element's value. If
     * the IMAGE element already holds a non-blank value, it is kept and nothing is loaded.
     * tsync_id is the full view-map key, used here as the key into the builder's form map.
     */
    private void populateImageView(PhotoRealm photoRealm, Map.Entry pair, String tsync_id) {
        if (photoRealm != null) {
            ImageView imageView = (ImageView) pair.getValue();
            LinkedHashMap<String, FormElement> map = new LinkedHashMap<>();
            map = formBuilder.getFormHashMap();
            FormElement element = map.get(tsync_id);
            if (element != null && element.getType() != null && element.getType().equals(FormElement.Type.IMAGE)) {
                if (Validator.blankCheck(element.getValue())) {
                    return;
                }
            }
            ImageUtility.loadProduct(getActivity(), Utilities.getImageUrl(photoRealm), imageView, R.drawable.ic_image_loader);
            element.setValue(Utilities.getImageUrl(photoRealm));
        }

    }

    /**
     * Opens a Realm from RealmUtility's config when none is held or the held one is closed. Every
     * caller can therefore rely on an open instance.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
    }


    /**
     * Receives the navigation callbacks that onClick fires for the right and left buttons.
     */
    public void setListener(NavigationItemClickListener listener) {
        this.listener = listener;
    }

}
