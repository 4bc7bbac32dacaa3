/*
 * Checks, on Robolectric, how AutoCompleteTextField behaves inside a TextInputLayout. The tests
 * cover how wide it measures from its adapter's items and the end icon, whose hint it shows, how
 * its own popup follows adapter changes and turns a clicked item into text, and how an inputType
 * of none removes its key listener. Each test starts from a fresh activity whose content is the
 * layout holding the field.
 */
package app.textinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.upcreep.bright.erase.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoCompleteTextFieldTest {

    AppCompatActivity activity;
    TextInputLayout textInputLayout;
    AutoCompleteTextField field;

    /**
     * The field is built with the layout's context and added as its child before the layout
     * becomes the content, so the field sits inside the layout whose hint and end icon it uses.
     */
    @Before
    public void showFieldInLayout() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        textInputLayout = new TextInputLayout(activity);
        field = new AutoCompleteTextField(textInputLayout.getContext(), null);
        textInputLayout.addView(field, new ViewGroup.LayoutParams(-2, -2));
        activity.setContentView(textInputLayout);
    }

    /**
     * Copies the items into an ArrayList, so the adapter gets a list of its own.
     */
    ArrayAdapter<String> adapter(String... items) {
        return new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(items)));
    }

    /**
     * Measures with UNSPECIFIED in both directions, so the width is the view's own wish with no
     * parent limit.
     */
    static int widthOf(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    @Test
    public void widensToItemsAndEndIconWithinTheLimit() {
        // Only the first 15 items are measured while the popup is closed: the 16th is left out.
        List<String> items = new ArrayList<>(Collections.nCopies(15, "a"));
        items.set(3, "a wider drop-down item");
        items.add("the widest drop-down item of them all, past the first fifteen");
        ArrayAdapter<String> adapter = adapter(items.toArray(new String[0]));
        field.setAdapter(adapter);
        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        textInputLayout.setEndIconDrawable(R.drawable.design_password_eye);
        // The popup background's padding, 6 on each side, is added to the widest item.
        field.popup.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.WHITE), 6));
        // For example, if item 3 measures 150 and the end icon 48, wanted is 150 + 12 + 48 = 210;
        // the wider 16th item plays no part.
        int wanted = widthOf(adapter.getView(3, null, textInputLayout)) + 12
                + widthOf(textInputLayout.findViewById(R.id.text_input_end_icon));

        field.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        assertEquals(wanted, field.getMeasuredWidth());
        // With a limit of wanted - 7 under AT_MOST, the width is clamped to that limit instead of
        // exceeding it.
        field.measure(View.MeasureSpec.makeMeasureSpec(wanted - 7, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        assertEquals(wanted - 7, field.getMeasuredWidth());
        // An unspecified width keeps the field's own measurement, here of its text.
        field.setText("kiwi");
        int ownWidth = widthOf(field);
        assertTrue(ownWidth > 0 && ownWidth < wanted);
    }

    @Test
    public void takesTheLayoutHintWhileItIsEnabled() {
        textInputLayout.setHint("Fruit");
        field.setHint("own");
        assertEquals("Fruit", field.getHint().toString());
        textInputLayout.setHintEnabled(false);
        assertEquals("own", field.getHint().toString());
    }

    @Test
    public void popupFollowsAdapterAndPickedItemBecomesText() {
        int[] told = {-1};
        field.setOnItemClickListener((parent, view, position, id) -> told[0] = position);
        field.setAdapter(adapter("apple", "pear"));
        // The popup is already showing when the second adapter is set, so the check is that a
        // shown popup's list switches to the new adapter.
        field.popup.show();
        ArrayAdapter<String> fruit = adapter("plum", "cherry");
        field.setAdapter(fruit);
        assertSame(fruit, field.popup.getListView().getAdapter());

        // Clicking position 1 goes through the popup's item-click handling, which writes the item
        // into the field, tells the field's listener and closes the popup.
        field.popup.performItemClick(1);
        assertEquals("cherry", field.getText().toString());
        assertEquals(1, told[0]);
        assertFalse(field.popup.isShowing());
    }

    @Test
    public void inputTypeNoneMakesItPickOnly() {
        assertNotNull(fieldWithInputType("text").getKeyListener());
        assertNull(fieldWithInputType("none").getKeyListener());
    }

    /**
     * Builds a separate field from an attribute set that carries only inputType.
     */
    AutoCompleteTextField fieldWithInputType(String inputType) {
        return new AutoCompleteTextField(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, inputType).build());
    }
}
