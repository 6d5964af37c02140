package com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model;

/**
 * One row of a grid FormBuilder: a titled input whose tag identifies it to the caller (the grid
 * column's question id) and whose type picks the row's view holder. Setters return the element for
 * chaining.
 */
public class BaseFormElement {

    public static final int TYPE_EDITTEXT_TEXT_SINGLELINE = 1;
    public static final int TYPE_EDITTEXT_NUMBER = 2;
    public static final int TYPE_EDITTEXT_PHONE = 3;

    private int tag;
    private int type;
    private String title;
    private String value;
    private String hint;
    private boolean editable = true;

    public int getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getHint() {
        return hint;
    }

    public boolean isEditable() {
        return editable;
    }

    public BaseFormElement setTag_2(int tag) {
        this.tag = tag;
        return this;
    }

    public BaseFormElement setTitle_2(String title) {
        this.title = title;
        return this;
    }

    public BaseFormElement setValue(String value) {
        this.value = value;
        return this;
    }

    /**
     * Rows start editable; a non-editable row shows its value but takes no input.
     */
    public BaseFormElement setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    protected BaseFormElement setType(int type) {
        this.type = type;
        return this;
    }
}
