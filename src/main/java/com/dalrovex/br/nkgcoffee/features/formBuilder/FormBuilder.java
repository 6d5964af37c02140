/*
 * Builds an Android form at run time from a list of form objects. It adds one view per object to a
 * LinearLayout supplied by the caller, and wires each input so that user edits are written back
 * into its FormElement. build() walks the list and hands each object to the builder for labels,
 * borders, label-plus-input rows or bare elements. buildElement() creates the widget for each
 * element type and registers it in questionViewMap, while formMap keeps the elements by tag for
 * validation. Several fields hold the most recently built total, date, time-range, child-spinner
 * and signature views, so validate(), isTrainingValidation() and saveSignature() act on those
 * views and need build() to have run first.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.GeographyType;
import com.dalrovex.br.nkgcoffee.enums.RegistrationFieldType;
import com.dalrovex.br.nkgcoffee.features.formBuilder.adapter.SelectionListAdapter;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.Border;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.FormElement;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.FormElement.AdditionalType;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.FormElement.Type;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.FormTextView;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.LLayout;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.NameIdModel;
import com.dalrovex.br.nkgcoffee.features.formBuilder.utils.ViewUtilities;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm;
import com.dalrovex.br.nkgcoffee.utility.DateTimeUtility;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.ScreenUtils;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.storage.fileio.FileIO;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.buzzdroid.utility.HandleException;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormBuilder {
    /**
     * Used as both Context and FragmentActivity; the camera button also casts it to MainActivity,
     * so capture buttons need that activity.
     */
    private FragmentActivity context;
    /**
     * When false, choice_list spinners show translated options instead of the plain ones.
     */
    private boolean isDefaultLanguage;
    private LinearLayout linearLayout;
    /**
     * Adapter of the most recently built SPINNER_CHILD spinner. A SPINNER_PARENT selection refills
     * it, so with several child spinners only the last one built receives the list, and nothing is
     * refilled until a child has been built.
     */
    private SelectionListAdapter childAdapter;
    /**
     * Elements keyed by tag in build order. A repeated tag replaces the earlier element but keeps
     * its original position, and both validators walk this map.
     */
    private LinkedHashMap<String, FormElement> formMap;
    /**
     * Views keyed by question id, with "#SPN" appended for spinners. Button and picker callbacks
     * look up their related views here when they fire, so those entries must exist by then.
     */
    private LinkedHashMap<String, View> questionViewMap;
    private DialogManager dialogManager;
    /**
     * The read-only TOTAL_SUM field that displays total; it stays null until such an element is
     * built.
     */
    private EditText etTotal;
    /**
     * Running sum that each ADD_DECIMAL field adjusts by the change in its own value.
     */
    private double total = 0;
    /**
     * Set by a SPINNER_TOP_LEVEL selection; while true, validate() also requires SPINNER_DEPENDENT
     * elements.
     */
    private boolean isChildMandatory;
    /**
     * Start and end fields of the last DATE_RANGE built; isTrainingValidation() reads them
     * directly.
     */
    private EditText etFrom;
    private EditText etTo;
    /**
     * Field of the last DATE element built, also read directly by isTrainingValidation().
     */
    private EditText etDate;
    /**
     * Signature pad, its drawing area and its target file from the last SIGNATURE_VIEW built, used
     * by saveSignature().
     */
    private SignatureView mSignature;
    private View signView;
    private File myPath;
    private String signaturePath;

    /**
     * Keeps the activity, the target layout and the language flag; the alert dialogs shown by both
     * validators use the activity's fragment manager.
     */
    public FormBuilder(FragmentActivity context, LinearLayout linLayout, boolean isDefaultLanguage) {
        this.context = context;
        this.linearLayout = linLayout;
        this.isDefaultLanguage = isDefaultLanguage;
        Calendar endCalendar = Calendar.getInstance();
        formMap = new LinkedHashMap<>();
        dialogManager = DialogManager.createAlert(context.getSupportFragmentManager());
        questionViewMap = new LinkedHashMap<>();
    }

    /**
     * Applies the given params, or the builder defaults when null, right before attaching. These
     * params replace any that a sub-builder already set on the view.
     */
    private void addToLinearLayout(View v, LinearLayout.LayoutParams params) {
        if (null != params) {
            v.setLayoutParams(params);
        } else {
            v.setLayoutParams(BuilderUtilities.getDefaultLayout());
        }
        linearLayout.addView(v);
    }

    /**
     * A border is a plain View filled with the border colour; its size comes from the border's
     * params or the defaults.
     */
    private View buildBorder(final Border mBorder) {
        View verticalLine = new View(context);
        LinearLayout.LayoutParams linearLayout;
        if (null != mBorder.getParams()) {
            linearLayout = mBorder.getParams();
        } else {
            linearLayout = BuilderUtilities.getDefaultLayout();
        }
        verticalLine.setLayoutParams(linearLayout);
        verticalLine.setBackgroundColor(mBorder.getColor());
        return verticalLine;
    }

    /**
     * Creates the widget for one element's type, registers it in questionViewMap and returns it.
     * An EditText with a text watcher, a camera button and a scan button are made on every call.
     * Text-based cases configure that EditText and break to the common tail; every other case
     * returns its own view directly, and a type without a case returns null.
     */
    private View buildElement(final FormElement formElement) {
        final Type type = formElement.getType();
        final AdditionalType additionalType = formElement.getAdditionalType();

        // Value of the field before each edit, kept in an array so the anonymous watcher can write
        // to it.
        final double[] currentValue = {0};

        EditText editText = new EditText(context);
        editText.setTextAppearance(context, R.style.FormElementText);
        // The watcher is attached before setupEditTextView runs. Its setText of the stored value
        // therefore passes through here too, and for an ADD_DECIMAL field that initial text
        // already moves total.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Captures the old number so afterTextChanged can work out how much the field
                // changed.
                if (AdditionalType.ADD_DECIMAL == additionalType) {
                    double double1 = DataFormatter.toDouble(charSequence.toString());
                    currentValue[0] = double1;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change is copied into the element. For DATE the dd/MM/yyyy text is
                // stored as its epoch-millisecond string rather than as raw text.
                formElement.setValue(Type.DATE.equals(type) ? "" + DataFormatter.getTimeInMillisecond(charSequence.toString(), "dd/MM/yyyy") : charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Adds the field's change to total. An edit from 2.5 to 2.55 captures 2.5 before
                // and 2.55 after, so 0.05 is added; lowering a field from 4 to 1 subtracts 3.
                if (AdditionalType.ADD_DECIMAL == additionalType) {
                    double newInput = DataFormatter.toDouble(editable.toString());
                    double newValue = currentValue[0] > newInput ? currentValue[0] : currentValue[0];
                    double difference = newInput - newValue;

                    total += difference;
                    // total keeps changing even while no TOTAL_SUM field exists; etTotal only
                    // shows it once that field is built.
                    if (null != etTotal)
                        etTotal.setText(String.format("%s", total));
                }
            }
        });

        ImageButton cameraButton = new ImageButton(context);
        // Hides the keyboard and launches the camera; a launch failure is only printed. The picker
        // callback is then registered on MainActivity.
        cameraButton.setOnClickListener(view -> {
            BaseUtility.hideKeyBoard((Activity) context, ((Activity) context).getCurrentFocus());
            try {
                ImageUtility.openCameraWithNoDescription(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((MainActivity) context).setPicker((result, path, getImageBit) -> {
                ImageView imageView = (ImageView) questionViewMap.get(formElement.getRelatedFormelementId());
                loadImage(imageView, path);
                if (formElement.getRelatedFormElement() != null) {
                    formElement.getRelatedFormElement().setValue(result);
                }
            });
        });

        ImageButton qrButton = new ImageButton(context);
        // Opens the scanner through its own DialogManager. A non-blank result is checked by the
        // element's QR listener when one is set. An accepted code becomes the element's value and
        // the related TextView shows the success text; a rejected or blank scan only shows an
        // alert and leaves the value unchanged.
        qrButton.setOnClickListener(view -> {
            DialogManager dialogManager = DialogManager.createAlert(context.getSupportFragmentManager());
            dialogManager.showScannerView(rawResult -> {
                String message;
                if (Validator.blankCheck(rawResult.getText())) {
                    boolean valid = true;
                    if (formElement.getQrCodeListener() != null) {
                        valid = formElement.getQrCodeListener().isValidate(rawResult.getText());
                    }
                    if (valid) {
                        formElement.setValue(rawResult.getText());
                        TextView tv = (TextView) questionViewMap.get(formElement.getRelatedFormelementId());
                        tv.setText(context.getString(R.string.barcode_success));
                    } else {
                        message = context.getString(R.string.barcode_scanning_invalid_code);
                        dialogManager.showSimpleAlert(context.getString(R.string.barcode_scanning), message, null);
                    }
                } else {
                    message = context.getString(R.string.barcode_scanning_failed);
                    dialogManager.showSimpleAlert(context.getString(R.string.barcode_scanning), message, null);
                }
            });
        });
        android.view.View componentView;

        // Each case styles the widget and sets its input type after setupEditTextView, so the type
        // chosen here wins over any earlier setting.
        switch (type) {
            case TEXT:
                componentView = setupEditTextView(editText, formElement);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case MULTILINETEXT:
            case LONG_TEXT:
                componentView = setupEditTextView(editText, formElement);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case NUMBER:
                componentView = setupEditTextView(editText, formElement);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case DECIMAL:
                // The sum field is made untouchable and seeds total from its own stored text.
                // Building it therefore discards whatever earlier ADD_DECIMAL fields had added. It
                // returns early and keeps the default input type.
                if (AdditionalType.TOTAL_SUM == formElement.getAdditionalType()) {
                    componentView = setupEditTextView(editText, formElement);
                    etTotal = editText;
                    etTotal.setFocusable(false);
                    etTotal.setClickable(false);
                    etTotal.setFocusableInTouchMode(false);
                    total = DataFormatter.toDouble(etTotal.getText().toString());
                    questionViewMap.put(formElement.getQuestionTsyncId(), etTotal);
                    return etTotal;
                } else {
                    componentView = setupEditTextView(editText, formElement);
                    // Plain decimal fields accept signed and fractional numbers.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                break;
            case PHONE:
                componentView = setupEditTextView(editText, formElement);
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case SPINNER:
                Spinner spinner = new Spinner(context, Spinner.MODE_DIALOG);
                spinner.setLayoutParams(formElement.getParams());
                spinner.setMinimumHeight(ScreenUtils.dpToPx(32));
                spinner.setBackgroundResource(formElement.getBackgroundResource());
                // setForegroundGravity is only called on API 23 and above.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    spinner.setForegroundGravity(Gravity.CENTER);
                }
                // Initial selection is 0 for a list of one option or none, otherwise the adapter's
                // item count, and is passed to ViewUtilities.spinnerSetSelection. The size test
                // always reads getOptions(), even when translated options fill the adapter.
                int position = 0;
                if (AdditionalType.SPINNER_CHILD == formElement.getAdditionalType()) {
                    childAdapter = new SelectionListAdapter(context, R.layout.list_item_choice, R.id.tv_choice, formElement.getOptions());
                    spinner.setAdapter(childAdapter);
                    if (formElement.getOptions().size() > 1)
                        position = childAdapter.getCount();
                } else {
                    List<NameIdModel> choice = null;
                    // choice_list fields use the translated options unless the form is in the
                    // default language; all other fields use the plain options.
                    if (RegistrationFieldType.choice_list.equals(formElement.getRegistrationFieldType())) {
                        if (!isDefaultLanguage) {
                            choice = formElement.getTranslatedOptions();
                        } else {
                            choice = formElement.getOptions();
                        }
                    } else {
                        choice = formElement.getOptions();
                    }
                    SelectionListAdapter adapter = new SelectionListAdapter(context, R.layout.list_item_choice, R.id.tv_choice, choice);
                    spinner.setAdapter(adapter);
                    if (formElement.getOptions().size() > 1)
                        position = adapter.getCount();
                }

                ViewUtilities.spinnerSetSelection(spinner, position);

                if (!formElement.isEditable()) {
                    spinner.setEnabled(false);
                }
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, android.view.View view, int i, long l) {
                        // The stored value is the selected position as text, not the item's id.
                        // Choosing an item whose id is -1 leaves the previous value in place.
                        try {
                            if (-1 != ((NameIdModel) adapterView.getSelectedItem()).getId()) {
                                formElement.setValue(String.valueOf(i));
                            }
                            // Loads Municipios geography rows whose parent is the selected id,
                            // sorted by id. They replace the child adapter's items, followed by a
                            // placeholder with id -1. With no matches the child list stays as it
                            // was.
                            if (AdditionalType.SPINNER_PARENT == formElement.getAdditionalType()) {
                                Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(context));
                                try {
                                    RealmQuery<GeographyRealm> geographyRealmRealmQuery = realm.where(GeographyRealm.class);

                                    geographyRealmRealmQuery.equalTo("type", GeographyType.Municipios.getGeographyType());
                                    geographyRealmRealmQuery.equalTo("parent", ((NameIdModel) adapterView.getSelectedItem()).getId());
                                    geographyRealmRealmQuery.sort("id");

                                    RealmResults<GeographyRealm> results = geographyRealmRealmQuery.findAll();
                                    if (results.size() > 0) {
                                        List<NameIdModel> values = new ArrayList<>();
                                        for (GeographyRealm geographyRealm : results) {
                                            values.add(new NameIdModel(geographyRealm.getId(), geographyRealm.getName()));
                                        }
                                        values.add(new NameIdModel(-1, context.getString(R.string.select_choice)));
                                        if (null != childAdapter)
                                            childAdapter.setItems(values);
                                    }
                                } catch (Throwable queryError) {
                                    try {
                                        if (realm != null) {
                                            realm.close();
                                        }
                                    } catch (Throwable closeError) {
                                        queryError.addSuppressed(closeError);
                                    }

                                    throw queryError;
                                }

                                // The success path closes the Realm here, so each path closes it
                                // exactly once.
                                if (realm != null) {
                                    realm.close();
                                }
                            } else if (AdditionalType.SPINNER_CHILD == formElement.getAdditionalType()) {
                                // Copies the child adapter's current list into the element's
                                // options, so the options match what the spinner now shows.
                                if (null != childAdapter && null != childAdapter.getItems())
                                    formElement.setOptions(childAdapter.getItems());
                            } else if (AdditionalType.SPINNER_TOP_LEVEL == formElement.getAdditionalType()) {
                                // isChildMandatory becomes true when the chosen name equals the
                                // "none" string, ignoring case.
                                isChildMandatory = ((NameIdModel) adapterView.getSelectedItem())
                                        .getName().equalsIgnoreCase(context.getString(R.string.none));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HandleException.fullReport(e);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // Spinners are stored under the question id plus "#SPN", so a lookup by the bare
                // id does not find them.
                questionViewMap.put(formElement.getQuestionTsyncId() + "#SPN", spinner);
                return spinner;
            case MULTI_SELECT_SPINNER:
                MultiSelectSpinner multiSelectSpinner = new MultiSelectSpinner(context);
                multiSelectSpinner.setLayoutParams(formElement.getParams());
                multiSelectSpinner.setMinimumHeight(ScreenUtils.dpToPx(32));
                multiSelectSpinner.setBackgroundResource(formElement.getBackgroundResource());
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    multiSelectSpinner.setForegroundGravity(Gravity.CENTER);
                }
                // Options are shown by their "name" field. A list of one option or none disables
                // the spinner, and a non-editable element disables it below whatever its size.
                multiSelectSpinner.setItems(formElement.getOptions(), "name");
                if (formElement.getOptions().size() <= 1) {
                    multiSelectSpinner.setEnabled(false);
                } else {
                    multiSelectSpinner.setEnabled(true);
                }
                multiSelectSpinner.setListener(new MultiSelectSpinner.OnMultipleItemsSelectedListener() {
                    @Override
                    public void selectedIds(List<Long> ids) {
                        // Joins the selected ids with commas, so 3, 7 and 9 become "3,7,9"; an
                        // empty selection stores an empty string.
                        StringBuilder charValue = new StringBuilder();
                        int count = 0;
                        if (ids.size() > 0) {
                            for (Long id : ids) {
                                count++;
                                charValue.append(id);
                                if (count != ids.size()) {
                                    charValue.append(",");

                                }
                            }
                        }
                        formElement.setValue(charValue.toString());
                    }
                });
                if (!formElement.isEditable()) {
                    multiSelectSpinner.setEnabled(false);
                }
                questionViewMap.put(formElement.getQuestionTsyncId() + "#SPN", multiSelectSpinner);
                return multiSelectSpinner;

            case TEXTVIEW:
                // A read-only label showing the element's current value, registered under its
                // question id.
                TextView formTextView = new TextView(context);
                formTextView.setId(formElement.getId());
                formTextView.setLayoutParams(formElement.getParams());
                formTextView.setGravity(formElement.getGravity());
                if (null != formElement.getPadding()) {
                    formTextView.setPadding(formElement.getPadding().getPaddingLeft(), formElement.getPadding().getPaddingTop(), formElement.getPadding().getPaddingRight(), formElement.getPadding().getPaddingBottom());
                }
                formTextView.setText(formElement.getValue());
                formTextView.setTypeface(ResourcesCompat.getFont(context, R.font.sf_ui_text_regular));
                if (formElement.getBackgroundResource() > 0) {
                    formTextView.setBackgroundResource(formElement.getBackgroundResource());
                }
                formTextView.setTextColor(formElement.getTextColor());
                // setTextAppearance runs after setTextColor, so a text colour defined in the
                // chosen style replaces the one set just above.
                formTextView.setTextAppearance(context, (formElement.getStyle() != 0) ? formElement.getStyle() : R.style.FormElementText);
                questionViewMap.put(formElement.getQuestionTsyncId(), formTextView);
                componentView = formTextView;
                return componentView;
            case IMAGE:
                ImageView imageView = new ImageView(context);
                imageView.setId(formElement.getId());
                if (formElement.isEnabled()) {
                    imageView.setEnabled(formElement.isEnabled());
                }
                imageView.setLayoutParams(formElement.getParams());
                // Padding is read without a null check, so IMAGE elements need padding set.
                imageView.setPadding(
                        formElement.getPadding().getPaddingLeft(),
                        formElement.getPadding().getPaddingTop(),
                        formElement.getPadding().getPaddingRight(),
                        formElement.getPadding().getPaddingBottom());

                ImageUtility.loadProductTest(context, "",
                        imageView, formElement.getBackgroundResource());
                questionViewMap.put(formElement.getQuestionTsyncId(), imageView);
                return imageView;
            case CAPTURE_BUTTON:
                // Capture and scan buttons reuse the click listeners wired at the top of this
                // method.
                componentView = setUpImageButton(cameraButton, formElement);
                questionViewMap.put(formElement.getQuestionTsyncId(), componentView);
                return componentView;
            case SCAN_BUTTON:
                componentView = setUpImageButton(qrButton, formElement);
                questionViewMap.put(formElement.getQuestionTsyncId(), componentView);
                return componentView;
            case LOCATION_BUTTON:

                // The location button is styled and registered but gets no click listener here.
                ImageButton locationButton = new ImageButton(context);

                componentView = setUpImageButton(locationButton, formElement);
                questionViewMap.put(formElement.getQuestionTsyncId(), locationButton);
                return componentView;
            case DATE_BUTTON:
                // Last chosen date in epoch milliseconds, used to seed the picker on the next
                // click; it is 0 until a date is picked.
                final long[] selectedTime = {0};
                CustomImageButton customImageButton = new CustomImageButton(context);
                // A result delivered through the button's own listener also becomes the element's
                // value.
                customImageButton.setListener(result -> {
                    formElement.setValue(result);
                });
                customImageButton.setOnClickListener(view -> {
                    DateTimeUtility.showDatePicker(context, date -> {
                        // Writes the dd/MM/yyyy text into the related TextView and stores the
                        // millisecond value as the element's value.
                        TextView tv = (TextView) questionViewMap.get(formElement.getRelatedFormelementId());
                        tv.setText(DataFormatter.getFormattedDateTime(date, "dd/MM/yyyy"));
                        selectedTime[0] = date;
                        formElement.setValue("" + selectedTime[0]);
                    }, selectedTime[0]);
                });

                componentView = setUpImageButton(customImageButton, formElement);
                questionViewMap.put(formElement.getQuestionTsyncId(), componentView);
                return componentView;
            case SIGNATURE_VIEW:
                // Stacks a Clear button above a dashed drawing area that holds a SignatureView
                // saving to the file from FileIO. The pad, the area and the file are kept in
                // fields for saveSignature(), so only the last signature view built can be saved.
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(formElement.getParams());
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                Button clearButton = new Button(context);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.gravity = Gravity.END;
                clearButton.setLayoutParams(linearLayoutParams);
                clearButton.setText(R.string.clear);
                clearButton.setTextColor(context.getResources().getColor(R.color.pink));
                clearButton.setBackgroundResource(R.drawable.btn);
                linearLayout.addView(clearButton);

                LinearLayout mContent = new LinearLayout(context);
                mContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                mContent.setBackgroundResource(R.drawable.border_bg_dashed);
                linearLayout.addView(mContent);

                String signatureImagePath = context.getString(R.string.signature_image_path);
                myPath = new FileIO(context).getSignatureFile(signatureImagePath);
                mSignature = new SignatureView(context, null, mContent, myPath);
                mContent.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                signView = mContent;
                clearButton.setOnClickListener(view -> {
                    mSignature.clear();
                });
                questionViewMap.put(formElement.getQuestionTsyncId(), linearLayout);
                // Stores the literal "empty" as the value, so the element is already non-blank
                // before anything is drawn.
                formElement.setValue("" + "empty");
                componentView = linearLayout;
                return componentView;

            case DATE_RANGE:
                // Inflates the from/to row; both fields are kept in fields so that
                // isTrainingValidation() can compare them.
                LinearLayout parentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.row_dateranage, null);
                parentView.setLayoutParams(formElement.getParams());

                etFrom = parentView.findViewById(R.id.etFrom);
                etTo = parentView.findViewById(R.id.etTo);

                if (!formElement.isEditable()) {
                    etFrom.setEnabled(false);
                    etTo.setEnabled(false);
                }

                // Start and end times in milliseconds, parsed from the hh:mm a text and shared by
                // both touch handlers.
                final long[] times = {0, 0};
                // Each touch re-reads both fields, but only ACTION_DOWN opens the picker, seeded
                // with the current start. The value becomes "start,end" once the end is also set.
                // Returning false lets the field handle the touch as usual.
                etFrom.setOnTouchListener((view, motionEvent) -> {
                    times[0] = DataFormatter.getTimeInMillisecond(etFrom.getText().toString().trim(), "hh:mm a");
                    times[1] = DataFormatter.getTimeInMillisecond(etTo.getText().toString().trim(), "hh:mm a");
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        DateTimeUtility.showTimePicker(context, (date) -> {
                            etFrom.setText(DataFormatter.getFormattedDateTime(date, "hh:mm a"));
                            times[0] = DataFormatter.getTimeInMillisecond(etFrom.getText().toString().trim(), "hh:mm a");
                            if (times[1] > 0)
                                formElement.setValue(times[0] + "," + times[1]);
                        }, times[0]);
                    }
                    return false;
                });

                // Mirror of the start handler: the picker is seeded with the end time, and the
                // value is written only once a start exists.
                etTo.setOnTouchListener((view, motionEvent) -> {
                    times[0] = DataFormatter.getTimeInMillisecond(etFrom.getText().toString().trim(), "hh:mm a");
                    times[1] = DataFormatter.getTimeInMillisecond(etTo.getText().toString().trim(), "hh:mm a");
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        DateTimeUtility.showTimePicker(context, (date) -> {
                            etTo.setText(DataFormatter.getFormattedDateTime(date, "hh:mm a"));
                            times[1] = DataFormatter.getTimeInMillisecond(etTo.getText().toString().trim(), "hh:mm a");

                            if (times[0] > 0)
                                formElement.setValue(times[0] + "," + times[1]);
                        }, times[1]);
                    }
                    return false;
                });

                questionViewMap.put(formElement.getQuestionTsyncId(), parentView);
                return parentView;
            case DATE:
                // The date field cannot take focus, so input comes through the picker opened on
                // touch. The picker is seeded with the time parsed from the current text.
                etDate = setupEditTextView(editText, formElement);
                etDate.setInputType(InputType.TYPE_CLASS_TEXT);
                etDate.setFocusable(false);
                final long[] timeInMilli = {0};
                etDate.setOnTouchListener((view, motionEvent) -> {
                    timeInMilli[0] = DataFormatter.getTimeInMillisecond(etDate.getText().toString().trim(), "dd/MM/yyyy");
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        DateTimeUtility.showDatePicker(context, date -> {
                            etDate.setText(DataFormatter.getFormattedDateTime(date, "dd/MM/yyyy"));
                            timeInMilli[0] = date;
                            // The picker stores the millisecond value directly; the setText above
                            // also passes through the watcher's DATE conversion.
                            formElement.setValue("" + timeInMilli[0]);
                        }, timeInMilli[0]);
                    }
                    return false;
                });
                questionViewMap.put(formElement.getQuestionTsyncId(), etDate);
                return etDate;
            case AGREEMENT_VIEW:
                LinearLayout agreementView = new LinearLayout(context);
                agreementView.setLayoutParams(formElement.getParams());
                agreementView.setOrientation(LinearLayout.VERTICAL);

                TextView tvAgreeTitle = new TextView(context);
                // Title, web view and checkbox get 2, 6 and 2 tenths of half the screen height. At
                // 1600 px that is 800 / 10 = 80, giving 160, 480 and 160 px; integer division
                // drops remainders.
                tvAgreeTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ScreenUtils.getScreenHeight(context) / 2 / 10 * 2));
                tvAgreeTitle.setText(formElement.getTitle());
                agreementView.addView(tvAgreeTitle);
                WebView webView = new WebView(context);
                webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ScreenUtils.getScreenHeight(context) / 2 / 10 * 6));
                // The element's hint is rendered as HTML for the agreement text.
                webView.loadData(formElement.getHint(), "text/html", "UTF-8");
                agreementView.addView(webView);
                CheckBox checkBox = new CheckBox(context);
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ScreenUtils.getScreenHeight(context) / 2 / 10 * 2));
                checkBox.setText(context.getString(R.string.i_agree));
                // Stores "true" or "false" on each click; a box that is never clicked leaves the
                // element's value unchanged.
                checkBox.setOnClickListener(view -> {
                    formElement.setValue(String.valueOf(checkBox.isChecked()));
                });
                agreementView.addView(checkBox);

                questionViewMap.put(formElement.getQuestionTsyncId(), agreementView);

                componentView = agreementView;

                return componentView;
            default:
                return null;
        }
        // Common tail for the EditText cases, which break out of the switch instead of returning.
        questionViewMap.put(formElement.getQuestionTsyncId(), editText);
        return editText;
    }

    /**
     * Builds a row of label, input, optional suffix and a trailing marker. The marker is a red "*"
     * when the label is required and the input editable, and a blank otherwise. The label must be
     * non-null, since its isRequired() is read.
     */
    private View buildLinearLayout(final LLayout linearlayout) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParam;
        if (null != linearlayout.getParams()) {
            linearLayoutParam = linearlayout.getParams();
        } else {
            linearLayoutParam = BuilderUtilities.getDefaultLayout();
        }
        linearLayout.setLayoutParams(linearLayoutParam);
        if (linearlayout.getOrientation() != 0) {
            linearLayout.setOrientation(linearlayout.getOrientation());
        } else {
            linearLayout.setOrientation(BuilderUtilities.getDefaultOrientation());
        }
        if (null != linearlayout.getPadding()) {
            linearLayout.setPadding(linearlayout.getPadding().getPaddingLeft(), linearlayout.getPadding().getPaddingTop(), linearlayout.getPadding().getPaddingRight(),
                    linearlayout.getPadding().getPaddingBottom());
        }
        if (null != linearlayout.getGravity()) {
            linearLayout.setGravity(linearlayout.getGravity());
        }
        {
            // The label goes first, and buildTextView is called with false so it does not become a
            // marker.
            linearLayout.addView(buildTextView(linearlayout.getFormTextView(), false));
        }
        {
            linearLayout.addView(buildElement(linearlayout.getFormElement()));
        }
        // The suffix is linked to the main element before it is built, because its camera, scan
        // and date callbacks find their target through relatedFormelementId.
        if (null != linearlayout.getFormElementSuffix()) {
            linearlayout.getFormElementSuffix().setRelatedFormelementId(linearlayout.getFormElement().getQuestionTsyncId());
            linearlayout.getFormElementSuffix().setRelatedFormElement(linearlayout.getFormElement());
            linearLayout.addView(buildElement(linearlayout.getFormElementSuffix()));
        }
        {
            linearLayout.addView(buildTextView(null, ((linearlayout.getFormTextView().isRequired() && linearlayout.getFormElement().isEditable()))));
        }
        return linearLayout;
    }

    /**
     * With a FormTextView, builds a styled label and falls back to defaults for zero or null
     * settings. With null, builds the mandatory marker instead.
     */
    private android.view.View buildTextView(final FormTextView formTextView, boolean isMandatory) {
        TextView textView = new TextView(context);
        if (null != formTextView) {
            textView.setGravity(formTextView.getGravity() != 0 ? formTextView.getGravity() : BuilderUtilities.getDefaultGravity());
            textView.setLayoutParams(null != formTextView.getParams() ? formTextView.getParams() : BuilderUtilities.getDefaultLayout());
            textView.setText(null != formTextView.getTitle() ? Utilities.convertSentenceCase(formTextView.getTitle()) : BuilderUtilities.getDefaultText());
            textView.setTextAppearance(context, formTextView.getStyle() != 0 ? formTextView.getStyle() : R.style.FormElementNonEditableText);
            textView.setVisibility(formTextView.getVisibility() != 0 ? formTextView.getVisibility() : View.VISIBLE);
            textView.setHintTextColor(formTextView.getHintTextColor() != 0 ? formTextView.getHintTextColor() : BuilderUtilities.getColor(context, R.color.black));
            // Passes isAllCaps() through unchanged.
            textView.setAllCaps(formTextView.isAllCaps() ? formTextView.isAllCaps() : false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextAlignment(formTextView.getTextAlignment() != 0 ? formTextView.getTextAlignment() : TextView.TEXT_ALIGNMENT_TEXT_START);
            }
            if (formTextView.getLines() != 0) {
                textView.setLines(formTextView.getLines());
            }
            if (formTextView.getBackgroundColor() != 0) {
                textView.setBackgroundColor(formTextView.getBackgroundColor());
            }
            if (null != formTextView.getPadding()) {
                textView.setPadding(formTextView.getPadding().getPaddingLeft(), formTextView.getPadding().getPaddingTop(), formTextView.getPadding().getPaddingRight(),
                        formTextView.getPadding().getPaddingBottom());
            }
        } else {
            // A single space keeps the marker's width reserved when the field is optional.
            String mandatoryLabel = " ";
            if (isMandatory) {
                textView.setTextColor(BuilderUtilities.getColor(context, R.color.red));
                mandatoryLabel = "*";
            }
            textView.setText(mandatoryLabel);
        }
        return textView;
    }

    /**
     * Unlike the row builder, gravity goes into the layout params, placing the whole container
     * inside its parent. The label sits above the input, and its asterisk shows whenever the label
     * is required, editable or not.
     */
    private android.view.View buildVerticalLinearLayout(final LLayout linearlayout) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParam;
        if (null != linearlayout.getParams()) {
            linearLayoutParam = linearlayout.getParams();
        } else {
            linearLayoutParam = BuilderUtilities.getDefaultLayout();
        }
        if (null != linearlayout.getGravity()) {
            linearLayoutParam.gravity = linearlayout.getGravity();
        }
        linearLayout.setLayoutParams(linearLayoutParam);
        if (linearlayout.getOrientation() != 0) {
            linearLayout.setOrientation(linearlayout.getOrientation());
        } else {
            linearLayout.setOrientation(BuilderUtilities.getDefaultOrientation());
        }
        if (null != linearlayout.getPadding()) {
            linearLayout.setPadding(linearlayout.getPadding().getPaddingLeft(), linearlayout.getPadding().getPaddingTop(), linearlayout.getPadding().getPaddingRight(),
                    linearlayout.getPadding().getPaddingBottom());
        }
        {
            linearLayout.addView(getTextFormWithAsterisk(linearlayout.getFormTextView(), linearlayout.getFormTextView().isRequired()));
        }
        {
            linearLayout.addView(buildElement(linearlayout.getFormElement()));
        }
        if (null != linearlayout.getFormElementSuffix()) {
            linearlayout.getFormElementSuffix().setRelatedFormelementId(linearlayout.getFormElement().getQuestionTsyncId());
            linearlayout.getFormElementSuffix().setRelatedFormElement(linearlayout.getFormElement());
            linearLayout.addView(buildElement(linearlayout.getFormElementSuffix()));
        }
        return linearLayout;
    }

    /**
     * Places the label at the start of a RelativeLayout, with LABEL_MARGIN_LEFT and a 10 pixel top
     * margin, and places the marker at the end.
     */
    private View getTextFormWithAsterisk(final FormTextView formTextView, boolean isMandatory) {
        RelativeLayout rlContainer = new RelativeLayout(context);

        View textViewForm = buildTextView(formTextView, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.setMargins(LLayout.LABEL_MARGIN_LEFT, 10, 0, 0);
        textViewForm.setLayoutParams(layoutParams);
        rlContainer.addView(textViewForm);


        TextView txtMandatory = (TextView) buildTextView(null, isMandatory);

        RelativeLayout.LayoutParams layoutParamsMandatory = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsMandatory.addRule(RelativeLayout.ALIGN_PARENT_END);
        txtMandatory.setLayoutParams(layoutParamsMandatory);
        rlContainer.addView(txtMandatory);
        return rlContainer;
    }

    /**
     * Applies the element's id, params, padding and background. Padding must be non-null, and a
     * non-editable element ends up disabled.
     */
    private ImageButton setUpImageButton(ImageButton button, FormElement _element) {
        button.setId(_element.getId());
        if (_element.isEnabled()) {
            button.setEnabled(_element.isEnabled());
        }
        button.setLayoutParams(_element.getParams());
        button.setPadding(_element.getPadding().getPaddingLeft(), _element.getPadding().getPaddingTop(), _element.getPadding().getPaddingRight(),
                _element.getPadding().getPaddingBottom());
        button.setBackgroundResource(_element.getBackgroundResource());
        if (!_element.isEditable()) {
            button.setEnabled(false);
        }
        return button;
    }

    /**
     * Applies the element's look and falls back to the builder defaults for null or zero settings.
     * The cursor stays hidden unless the element asks for it, and non-editable elements are
     * disabled.
     */
    private EditText setupEditTextView(EditText editText, FormElement element) {
        editText.setId(element.getId());
        if (element.isEnabled()) {
            editText.setEnabled(element.isEnabled());
        }
        if (null != element.getParams()) {
            editText.setLayoutParams(element.getParams());
        } else {
            editText.setLayoutParams(BuilderUtilities.getDefaultLayout());
        }
        editText.setHint(element.getHint() != null ? element.getHint() : "");
        editText.setTypeface(ResourcesCompat.getFont(context, R.font.sf_ui_text_regular));
        editText.setGravity(element.getGravity() != 0 ? element.getGravity() : BuilderUtilities.getDefaultGravity());
        editText.setBackgroundResource(element.getBackgroundResource() != 0 ? element.getBackgroundResource() : BuilderUtilities.getDefaultBackgroundResource());
        editText.setCursorVisible(element.isCursorVisible() ? element.isCursorVisible() : false);
        if (!element.isEditable()) {
            editText.setEnabled(false);
        }

        if (null != element.getPadding()) {
            editText.setPadding(element.getPadding().getPaddingLeft(), element.getPadding().getPaddingTop(), element.getPadding().getPaddingRight(),
                    element.getPadding().getPaddingBottom());
        } else {
            editText.setPadding(0, 0, 0, 0);
        }
        // Try to reset the cursor drawable through the hidden TextView field
        try {
            // Any failure to find or set the field is swallowed, and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, 0);
        } catch (Exception ignored) {
        }
        // This setText passes through the watcher attached in buildElement, which copies the text
        // back into the element's value.
        editText.setText(element.getValue());
        // At least one line is shown when the element gives no line count.
        editText.setMinLines((element.getTextLines() != 0) ? element.getTextLines() : 1);
        editText.setTextColor(element.getTextColor() != 0 ? element.getTextColor() : BuilderUtilities.getColor(context, R.color.black));
        // Every EditText is registered here; some cases register it again under the same key.
        questionViewMap.put(element.getQuestionTsyncId(), editText);
        return editText;
    }

    /**
     * Adds one view per object in list order and skips objects of other types. Elements, including
     * a row's main and suffix elements, go into formMap by tag before their views are built. An
     * LLayout with orientation 0 uses the horizontal row builder; any other orientation uses the
     * vertical builder.
     */
    public void build(List<FormObject> list) {
        View component;
        LinearLayout.LayoutParams layoutParams;
        for (FormObject o : list) {
            if (o instanceof FormTextView) {
                FormTextView formTextView = (FormTextView) o;
                component = buildTextView(formTextView, false);
                layoutParams = formTextView.getParams();
            } else if (o instanceof Border) {
                Border rule = (Border) o;
                component = buildBorder(rule);
                layoutParams = rule.getParams();
            } else if (o instanceof LLayout) {
                LLayout container = (LLayout) o;
                FormElement formElement = container.getFormElement();
                FormElement elementSuffix = container.getFormElementSuffix();
                String questionTag = formElement.getTag();
                formMap.put(questionTag, formElement);
                if (elementSuffix != null) {
                    String suffixTag = elementSuffix.getTag();
                    formMap.put(suffixTag, elementSuffix);
                }
                component = (container.getOrientation() == 0) ? buildLinearLayout(container) : buildVerticalLinearLayout(container);
                layoutParams = container.getParams();
            } else if (o instanceof FormElement) {
                FormElement element = (FormElement) o;
                String tag = element.getTag();
                formMap.put(tag, element);
                component = buildElement(element);
                layoutParams = element.getParams();
            } else {
                continue;
            }
            addToLinearLayout(component, layoutParams);
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public LinkedHashMap<String, FormElement> getFormHashMap() {
        return formMap;
    }

    /**
     * Returns the live map; spinners are under their question id plus "#SPN".
     */
    public LinkedHashMap<String, View> getQuestionViewMap() {
        return questionViewMap;
    }

    /**
     * Checks every element in formMap and shows one alert listing the problems. DATE_RANGE passes
     * only when the start parsed from etFrom is earlier than the end from etTo, and DATE passes
     * when etDate parses to a non-zero time. Other required, editable elements need a value that
     * blankCheck accepts. Both time checks read the shared view fields, so they need such an
     * element built and only see the last one.
     */
    public boolean isTrainingValidation() {
        boolean valid = true;
        String message = context.getString(R.string.required_field_missing_message) + "\n";
        for (Map.Entry<String, FormElement> entry : formMap.entrySet()) {
            FormElement formElement = entry.getValue();
            if (Type.DATE_RANGE.equals(formElement.getType())) {
                long[] times = {DataFormatter.getTimeInMillisecond(etFrom.getText().toString(), "hh:mm a"), DataFormatter.getTimeInMillisecond(etTo.getText().toString(), "hh:mm a")};
                if (times[0] < times[1])
                    continue;
                if (Validator.blankCheck(formElement.getTitle())) {
                    // A failing range adds the invalid-range text only when the element has a
                    // title accepted by blankCheck, but it fails the check either way.
                    message += context.getString(R.string.invalid_time_range) + ",\n";
                }
                valid = false;
            } else if (Type.DATE.equals(formElement.getType())) {
                long singleDate = DataFormatter.getTimeInMillisecond(etDate.getText().toString(), "dd/MM/yyyy");
                if (singleDate != 0)
                    continue;
                if (Validator.blankCheck(formElement.getTitle())) {
                    message += context.getString(R.string.required_field_missing) + ",\n";
                }
                valid = false;

            } else if (formElement.isRequired() && formElement.isEditable()) {
                if (!Validator.blankCheck(formElement.getValue())) {
                    if (Validator.blankCheck(formElement.getTitle())) {
                        // A title without a colon is listed as "Name,\n"; otherwise each colon
                        // becomes ",\n", so "Name:" gives the same entry.
                        message += !formElement.getTitle().contains(":") ? formElement.getTitle() + ",\n" : formElement.getTitle().replace(":", ",\n");
                    }
                    valid = false;
                }
            }
        }
        // trim drops the final newline and substring then drops the trailing comma. For example,
        // "...\nName,\nAge," ends in "Age".
        message = message.trim();
        if (!valid) {
            dialogManager.showSimpleAlert(context.getString(R.string.barcode_scanning), message.substring(0, message.length() - 1), () -> {
            });
        }
        return valid;
    }

    /**
     * Clears the background first. A path starting with "http" is loaded remotely, with
     * ic_add_image as the placeholder. Any other path is decoded from local storage when the file
     * exists, and decode errors are only printed.
     */
    protected void loadImage(ImageView imageView, String path) {
        imageView.setBackgroundResource(android.R.color.transparent);
        if (path.startsWith("http")) {
            ImageUtility.loadUserImage(context, path, imageView, R.drawable.ic_add_image);
        } else {
            try {
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    imageView.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a SIGNATURE_VIEW to have been built. It enables the drawing cache on the drawing area
     * and asks the pad to save it. It returns the saved file's absolute path, or null when save
     * returns none.
     */
    public String saveSignature() {
        signView.setDrawingCacheEnabled(true);
        myPath = mSignature.save(signView);
        signaturePath = myPath != null ? myPath.getAbsolutePath() : null;
        return signaturePath;
    }

    /**
     * Builds one alert the same way as isTrainingValidation() but has no date checks. While
     * isChildMandatory is true, every SPINNER_DEPENDENT element needs a value even if it is not
     * marked required; other elements need one only when required and editable.
     */
    public boolean validate() {
        boolean valid = true;
        String message = context.getString(R.string.required_field_missing_message) + "\n";
        for (Map.Entry<String, FormElement> entry : formMap.entrySet()) {
            FormElement formElement = entry.getValue();

            // This branch takes precedence, so a dependent spinner is checked here even when it is
            // optional.
            if ((isChildMandatory && AdditionalType.SPINNER_DEPENDENT == formElement.getAdditionalType())) {
                if (!Validator.blankCheck(formElement.getValue())) {
                    if (Validator.blankCheck(formElement.getTitle())) {
                        message += !formElement.getTitle().contains(":") ? formElement.getTitle() + ",\n" : formElement.getTitle().replace(":", ",\n");
                    }
                    valid = false;
                }
            } else if (formElement.isRequired() && formElement.isEditable()) {
                if (!Validator.blankCheck(formElement.getValue())) {
                    if (Validator.blankCheck(formElement.getTitle())) {
                        message += !formElement.getTitle().contains(":") ? formElement.getTitle() + ",\n" : formElement.getTitle().replace(":", ",\n");
                    }
                    valid = false;
                }
            }
        }
        message = message.trim();
        if (!valid) {
            dialogManager.showSimpleAlert(context.getString(R.string.barcode_scanning), message.substring(0, message.length() - 1), () -> {
            });
        }
        return valid;
    }
}
