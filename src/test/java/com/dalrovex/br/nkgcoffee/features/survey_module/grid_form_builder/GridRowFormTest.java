/*
 * Builds a RecyclerView form from three elements with FormBuilder inside a Robolectric activity,
 * then checks the binding in both directions: stored values appear in the rows, and text typed
 * into the rows is written back into the element objects. The listener given to FormBuilder
 * collects each element it reports as changed. This lets the test confirm that binding alone
 * reports nothing and that edits are reported in the order they were typed.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.BaseFormElement;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.FormElementTextNumber;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.FormElementTextPhone;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.FormElementTextSingleLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The columns of one grid row, as RowInputFragment builds them: typed text goes into the
 * elements, whose values the fragment then saves by tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridRowFormTest {

    @Test
    public void rowsWriteTypedTextIntoTheirElements() {
        // setup() takes the activity through create, start and resume, so its window can host the
        // RecyclerView set as content view below.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        activity.setContentView(recyclerView);
        List<BaseFormElement> changed = new ArrayList<>();
        // changed::add is the change callback; the list keeps every element it is handed, in call
        // order, for the final comparison.
        FormBuilder builder = new FormBuilder(activity, recyclerView, changed::add);

        // This element is built with setEditable(false), which the test expects to render as a
        // field that cannot take focus; its value must survive the edits made to the other rows.
        BaseFormElement name = FormElementTextSingleLine.createInstance().setTag_2(11).setTitle_2("Name").setValue("Plot A").setEditable(false);
        BaseFormElement bags = FormElementTextNumber.createInstance().setTag_2(12).setTitle_2("Bags").setValue(null).setEditable(true);
        BaseFormElement phone = FormElementTextPhone.createInstance().setTag_2(13).setTitle_2("Phone").setValue(null).setEditable(true);
        builder.addFormElements(Arrays.asList(name, bags, phone));
        // Measuring and laying out by hand makes the RecyclerView create and bind its rows;
        // without these two calls getChildCount would not reach the 3 asserted next.
        recyclerView.measure(1000, 2000);
        recyclerView.layout(0, 0, 1000, 2000);

        assertEquals(3, recyclerView.getChildCount());
        assertEquals("Plot A", ((TextView) recyclerView.getChildAt(0).findViewById(R.id.edit_text_value)).getText().toString());
        assertFalse(recyclerView.getChildAt(0).findViewById(R.id.edit_text_value).isFocusable());
        // Binding shows the stored values without reporting a change.
        assertTrue(changed.isEmpty());

        EditText bagsField = recyclerView.getChildAt(1).findViewById(R.id.edit_text_value);
        // Masking with TYPE_MASK_CLASS compares only the input class, so variation and flag bits
        // such as signed or decimal do not affect the check.
        assertEquals(InputType.TYPE_CLASS_NUMBER, bagsField.getInputType() & InputType.TYPE_MASK_CLASS);
        // The assertions that follow read the element values with no looper idling in between, so
        // they expect the write-back to happen during setText itself.
        bagsField.setText("25");
        ((EditText) recyclerView.getChildAt(2).findViewById(R.id.edit_text_value)).setText("5511999990000");

        assertEquals("25", bags.getValue());
        assertEquals("5511999990000", phone.getValue());
        assertEquals("Plot A", name.getValue());
        // Only the two edited elements appear, bags before phone as typed; the non-editable name
        // element is never reported.
        assertEquals(Arrays.asList(bags, phone), changed);
    }
}
