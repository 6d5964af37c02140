package com.dalrovex.br.nkgcoffee.features.formBuilder.model;

import android.widget.LinearLayout;

import com.dalrovex.br.nkgcoffee.enums.RegistrationFieldType;
import com.dalrovex.br.nkgcoffee.features.formBuilder.FormObject;
import com.dalrovex.br.nkgcoffee.features.formBuilder.QRCodeValidationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the FormElement, contains constraints for an EditText
 */

public class FormElement extends FormObject {

    // String to set hint for the view
    private String hint;

    // Gravity of a Form
    private int gravity;

    // Unique id of the Form
    private int id;

    // Layout params of the form
    private LinearLayout.LayoutParams params;

    // Padding of form layout
    private Padding padding;

    // Listener for QR code validation
    private QRCodeValidationListener qrCodeListener;

    /**
     * No default value, so this stays null until setRegistrationFieldType is called.
     */
    private RegistrationFieldType registrationFieldType;

    // Type of the view
    private Type type;

    // to handle the enable disable cases of a view
    private boolean isEnabled = true;

    // to handle the editable feature of an editable spinners
    private boolean isEditable;

    // Whether a value is required for the view
    private boolean isRequired = false;

    // Options for dropdown type views
    private List<NameIdModel> options = new ArrayList<>();

    // Default value of the view
    private String value;

    // Title of the view
    private String title;

    // To handle the length of the editframe
    private int textLines = 1;

    // To set the background color to the views
    private int backgroundResource;

    // Color of the text to be displayed
    private int textColor;

    // Style of the view
    private int style;

    // When the views are appended to the Linear layout, we append a tag for identifing them uniquely.
    private String tag;

    // Question tsync id, stored as tsyncId#type
    private String questionTsyncId;

    // Translated options for dropdown type views
    private List<NameIdModel> translatedOptions = new ArrayList<>();

    // Additional behaviour of the element
    private AdditionalType additionalType;

    // Whether the cursor is visible
    private boolean cursorVisible;

    /**
     * Holds a reference to another element, not a copy, so changes made through either reference
     * are shared.
     */
    private FormElement relatedFormElement;

    /**
     * Kept separately from relatedFormElement, and neither setter updates the other.
     */
    private String relatedFormelementId;

    // Type for handling the dynamic views
    public static enum Type {
        /**
         * The constant names are built into questionTsyncId by setQuestionTsyncId, so renaming a
         * constant changes every id built from it.
         */
        TEXT,

        MULTILINETEXT,

        TEXTVIEW,

        EMAIL,

        PASSWORD,

        PHONE,


        NUMBER,

        DECIMAL,

        URL,

        SPINNER,

        ZIP,

        SELECTION,


        MULTIPLE_SELECTION,

        DATE,

        DATE_RANGE,

        TIME,

        IMAGE,

        CAPTURE_BUTTON,

        SCAN_BUTTON,

        LOCATION_BUTTON,
        SIGNATURE_VIEW,
        AGREEMENT_VIEW,
        MULTI_SELECT_SPINNER,
        DATE_BUTTON,
        LONG_TEXT,
    }

    // Enum type to handle the dynamic form additional properties to a element
    public enum AdditionalType
    {
        TOTAL_SUM,
        ADD_DECIMAL,

        SPINNER_PARENT,
        SPINNER_CHILD,
        SPINNER_TOP_LEVEL,
        SPINNER_DEPENDENT

    }

    /**
     * Fields start at their declared defaults: enabled, not required, one text line and empty
     * option lists. Call setType before setQuestionTsyncId.
     */
    public FormElement() {

    }

    /**
     * Method to find out the additional type of the FormElement
     * @return AdditionalType
     */
    public AdditionalType getAdditionalType() {
        return additionalType;
    }

    /**
     * Method to find out the background resource id of the view
     * @return int
     */
    public int getBackgroundResource() {
        return backgroundResource;
    }

    /**
     * Method to get the gravity of the view
     * @return int
     */
    public int getGravity() {
        return gravity;
    }

    /**
     * To get the hint of the view
     * @return String
     */
    public String getHint() {
        return hint;
    }

    /**
     * This method describes unique id of a view component
     * @return int
     */
    public int getId() {
        return id;
    }

    /**
     * Method to get the options of the FormElement
     * @return List of options
     */
    public List<NameIdModel> getOptions() {
        // Returns the stored list itself, not a copy, so changes made by the caller change this
        // element's options.
        return options;
    }

    /**
     * Method to get the padding of the view
     * @return Padding
     */
    public Padding getPadding() {
        return padding;
    }

    /**
     * Method to get the layout params of the view
     * @return LayoutParams
     */
    public LinearLayout.LayoutParams getParams() {
        return params;
    }

    /**
     * Method to get the QrCode listener of the view
     * @return QRCodeListener
     */
    public QRCodeValidationListener getQrCodeListener() {
        return qrCodeListener;
    }

    /**
     * Method for getting the question tsync id of a element
     * @return String
     */
    public String getQuestionTsyncId() {
        return questionTsyncId;
    }

    /**
     * Method to get the RegistrationFieldType type of the FormElement
     * @return RegistrationFieldType (Enum type)
     */
    public RegistrationFieldType getRegistrationFieldType() {
        return registrationFieldType;
    }

    /**
     * Null until setRelatedFormElement is called.
     */
    public FormElement getRelatedFormElement() {
        return relatedFormElement;
    }

    public String getRelatedFormelementId() {
        return relatedFormelementId;
    }

    /**
     * Method to get the style of the view
     * @return int
     */
    public int getStyle() {
        return style;
    }

    /**
     * This method is for getting the tag of a view
     * @return String
     */
    public String getTag() {
        // When no tag is stored, the tagged question id such as "42#TEXT" is used as the tag
        // instead.
        if(tag == null)
            return getQuestionTsyncId();
        return tag;
    }

    /**
     * Method to get the color of a text
     * @return int
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Method to find out the text lines of a view
     * @return
     */
    public int getTextLines() {
        return textLines;
    }

    /**
     * Method for getting the title of the view
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Method to get the translated options of the view
     * @return List of translated options
     */
    public List<NameIdModel> getTranslatedOptions() {
        // Returns the stored list itself, not a copy, just like getOptions.
        return translatedOptions;
    }

    /**
     * Method to get the Type type of the view
     * @return Type (Enum)
     */
    public Type getType() {
        return type;
    }

    /**
     * Method for getting the default value of a view
     * @return String
     */
    public String getValue() {
        return value;
    }

    /**
     * Method to check if the cursor of the view is visible
     * @return boolean
     */
    public boolean isCursorVisible() {
        return cursorVisible;
    }

    /**
     * Retrieve the editable information of the view
     * @return boolean
     */
    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Method to check if a view is enabled or not
     * @return
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Method for identifying if the value field is required
     * @return boolean
     */
    public boolean isRequired() {
        return isRequired;
    }

    /**
     * Method for setting the additional type of a view
     * @param additionalType
     * @return FormElement
     */
    public FormElement setAdditionalType(AdditionalType additionalType) {
        this.additionalType = additionalType;
        return this;
    }

    /**
     * Method to set the background resource of the view
     * @param backgroundResource
     * @return FormElement
     */
    public FormElement setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
        return this;
    }

    /**
     * Method to set the cursor visiblity of the view
     * @param cursorVisible
     * @return FormElement
     */
    public FormElement setCursorVisible(boolean cursorVisible) {
        this.cursorVisible = cursorVisible;
        return this;
    }

    /**
     * Has no effect on the element
     * @param isDefaultLanguage
     * @return FormElement
     */
    public FormElement setDefaultLanguage(boolean isDefaultLanguage) {
        return this;
    }

    /**
     * Method to enable/ disable a view
     * @param enabled
     * @return FormElement
     */
    public FormElement setEnabled(boolean enabled) {
        isEnabled = enabled;
        return this;
    }

    /**
     * Has no effect on the element
     * @param headerTitle
     * @return
     */
    public FormElement setErrorMessage(String headerTitle) {
        return this;
    }

    /**
     * Method to set the gravity of a view
     * @param gravity
     * @return FormElement
     */
    public FormElement setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Method to set the hint of the view
     * @param hint
     * @return
     */
    public FormElement setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * This method is for setting the id of a view
     * @param id
     * @return
     */
    public FormElement setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Method for handling the editable or non editable cases of a view
     * @param isEditable
     * @return
     */
    public FormElement setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
        return this;
    }

    /**
     * Method for setting the options of a dynamic view element
     * @param options
     * @return FormElement
     */
    public FormElement setOptions(List<NameIdModel> options) {
        // Keeps the caller's list reference. Passing null replaces the empty default list, so
        // getOptions can then return null.
        this.options = options;
        return this;
    }

    /**
     * Method for setting the padding of the view
     * @param padding
     * @return FormElement
     */
    public FormElement setPadding(Padding padding) {
        this.padding = padding;
        return this;
    }

    /**
     * Method for setting the params of the view
     * @param params
     * @return FormElement
     */
    public FormElement setParams(LinearLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    /**
     * Method for setting the listener of the view
     * @param listener
     * @return FormElement
     */
    public FormElement setQrCodeListener(QRCodeValidationListener listener) {
        this.qrCodeListener = listener;
        return this;
    }

    /**
     * Method for setting the question tsync id of the view
     * @param questionTsyncId
     * @return FormElement
     */
    public FormElement setQuestionTsyncId(String questionTsyncId) {
        // Appends "#" and the current type name, so "42" with type TEXT becomes "42#TEXT". Type
        // must already be set or this throws a NullPointerException. A later setType does not
        // update the stored id. Each call starts from the raw argument, so calling it again does
        // not stack suffixes.
        this.questionTsyncId = questionTsyncId +"#"+ type.name();
        return this;
    }

    /**
     * Method for setting the RegistrationFieldType type of the view
     * @param registrationFieldType
     * @return FormElement
     */
    public FormElement setRegistrationFieldType(RegistrationFieldType registrationFieldType) {
        this.registrationFieldType = registrationFieldType;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setRelatedFormElement(FormElement relatedFormElement) {
        this.relatedFormElement = relatedFormElement;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setRelatedFormelementId(String relatedFormelementId) {
        this.relatedFormelementId = relatedFormelementId;
    }

    /**
     * Method for setting the required state of the view
     * @param isRequired
     * @return FormElement
     */
    public FormElement setRequired(boolean isRequired) {
        this.isRequired = isRequired;
        return this;
    }

    /**
     * Method to set the style of the view
     * @param style
     * @return FormElement
     */
    public FormElement setStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * Method to set the color of the text
     * @param textColor
     * @return FormElement
     */
    public FormElement setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Has no effect on the element
     * @param textSize
     * @return FormElement
     */
    public FormElement setTextSize(int textSize) {
        return this;
    }

    /**
     * Method to set the text lines of the view
     * @param textLines
     * @return FormElement
     */
    public FormElement setTextLines(int textLines) {
        this.textLines = textLines;
        return this;
    }

    /**
     * Method for setting the title of the view
     * @param title
     * @return FormElement
     */
    public FormElement setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Method for setting the translated options of the form element
     * @param translatedOptions
     * @return FormElement
     */
    public FormElement setTranslatedOptions(List<NameIdModel> translatedOptions) {
        // Keeps the caller's list reference. Null replaces the empty default list.
        this.translatedOptions = translatedOptions;
        return this;
    }

    /**
     * Method for setting the type of the view
     * @param type
     * @return FormElement
     */
    public FormElement setType(Type type) {
        // Changing the type after setQuestionTsyncId leaves the old type name in the stored id.
        this.type = type;
        return this;
    }

    /**
     * Method to set the value of the view
     * @param value
     * @return FormElement
     */
    public FormElement setValue(String value) {
        this.value = value;
        return this;
    }
}
