/*
 * Tests FormBuilder directly on a bare FragmentActivity under a plain Application. Each test
 * builds FormElements through one shared helper, passes them to build, takes the widgets it made
 * from getQuestionViewMap by keys joining the question tsync id and type name, drives those
 * widgets, and checks the values written back into the elements and the result of validate. Realm
 * is initialised before the builder is made.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.FormElement;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.NameIdModel;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.Padding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import io.realm.Realm;

/**
 * The registration form engine (FormBuilder with its widgets) as the registration screens use it:
 * elements built from config fields, values written back into the elements, and required checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormEngineTest {

    private FragmentActivity activity;
    private FormBuilder formBuilder;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so alert dialog fragments
        // can be shown on it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Realm.init(activity);
        // The builder draws into a LinearLayout that is not attached to the activity.
        formBuilder = new FormBuilder(activity, new LinearLayout(activity), true);
    }

    /**
     * Every element gets id 7, the title Certifications, padding 10 and 100 by 100 params; tests
     * choose the type, tsync id and required flag, and may change the title or editability.
     */
    private FormElement element(FormElement.Type type, String questionTsyncId, boolean required) {
        return new FormElement()
                .setId(7)
                .setType(type)
                .setQuestionTsyncId(questionTsyncId)
                .setTitle("Certifications")
                .setRequired(required)
                .setIsEditable(true)
                .setPadding(new Padding(10))
                .setParams(new LinearLayout.LayoutParams(100, 100));
    }

    @Test
    public void multiSelectStoresPickedIdsAndRequiredCheckFollowsIt() {
        FormElement certifications = element(FormElement.Type.MULTI_SELECT_SPINNER, "cert", true)
                .setOptions(Arrays.asList(new NameIdModel(4, "Rainforest"), new NameIdModel(9, "UTZ"), new NameIdModel(12, "4C")));
        formBuilder.build(Collections.singletonList(certifications));
        // The spinner's key adds SPN after the type name.
        MultiSelectSpinner spinner = (MultiSelectSpinner) formBuilder.getQuestionViewMap().get("cert#MULTI_SELECT_SPINNER#SPN");

        // Restoring a stored answer selects by name, in list order, whatever the order given.
        spinner.setSelection(Arrays.asList("4c", "Rainforest", "unknown"));
        assertEquals("4,12", certifications.getValue());
        assertEquals("Rainforest, 4C", spinner.getSelectedItem());
        assertTrue(formBuilder.validate());
        // Ticking a choice in the dialog adds it, in list order.
        spinner.onClick(null, 1, true);
        assertEquals("4,9,12", certifications.getValue());

        // An empty selection leaves an empty value, which fails the required check.
        spinner.setSelection(new ArrayList<>());
        assertEquals("", certifications.getValue());
        assertFalse(formBuilder.validate());
    }

    @Test
    public void dateButtonRestoresOnlyMillisecondValues() {
        FormElement date = element(FormElement.Type.DATE_BUTTON, "planted", true);
        formBuilder.build(Collections.singletonList(date));
        CustomImageButton button = (CustomImageButton) formBuilder.getQuestionViewMap().get("planted#DATE_BUTTON");

        // The string is parsed as a long, so a string of digits is stored as given.
        button.setImageValue("1577836800000");
        assertEquals("1577836800000", date.getValue());
        try {
            // A non-numeric string throws NumberFormatException and leaves the earlier value in
            // place.
            button.setImageValue("01/01/2020");
            fail("a formatted date is not a stored value");
        } catch (NumberFormatException expected) {
            assertEquals("1577836800000", date.getValue());
        }
    }

    @Test
    public void blankRequiredEditableFieldsFailAndAreListedInOneAlert() {
        FormElement name = element(FormElement.Type.TEXT, "name", true).setTitle("Name");
        FormElement area = element(FormElement.Type.DECIMAL, "area", true).setTitle("Area:");
        FormElement code = element(FormElement.Type.TEXT, "code", true).setTitle("Code").setIsEditable(false);
        FormElement note = element(FormElement.Type.TEXT, "note", false).setTitle("Note");
        formBuilder.build(Arrays.asList(name, area, code, note));

        // Only editable required blanks fail: name and area are listed, code is skipped because it
        // is not editable, and note is optional.
        assertFalse(formBuilder.validate());
        // Idles so that the alert's fragment transaction is committed before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment alert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pop_alert_dialog");
        TextView message = alert.getDialog().findViewById(R.id.tv_message);
        // Entries are joined with ",\n", and the trailing colon of "Area:" is dropped.
        assertEquals("Please fill in the required fields:\nName,\nArea", message.getText().toString());

        ((EditText) formBuilder.getQuestionViewMap().get("name#TEXT")).setText("João");
        ((EditText) formBuilder.getQuestionViewMap().get("area#DECIMAL")).setText("4.5");
        // Once the required fields are filled, validate passes and the element holds the typed
        // text "4.5".
        assertTrue(formBuilder.validate());
        assertEquals("4.5", area.getValue());
    }
}
