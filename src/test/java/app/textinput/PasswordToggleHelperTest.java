/*
 * Checks PasswordToggleHelper on a real EditText inside a TextInputLayout. A password field starts
 * masked with an unchecked eye icon, and each click on the icon flips both the masking and the
 * checked state while the cursor stays put. A plain text field starts unmasked.
 */
package app.textinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.upcreep.bright.erase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordToggleHelperTest {

    EditText editText;
    TextInputLayout textInputLayout;

    /**
     * The field gets its input type and text and is placed in the layout before the helper is
     * built, so initEndIcon meets a fully set up field and icon.
     */
    void showField(int inputType) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        textInputLayout = new TextInputLayout(activity);
        editText = new EditText(activity);
        editText.setInputType(inputType);
        editText.setText("secret");
        textInputLayout.addView(editText);
        activity.setContentView(textInputLayout);
        new PasswordToggleHelper(textInputLayout).initEndIcon();
    }

    boolean masked() {
        // Masking is detected by the field's transformation method being a
        // PasswordTransformationMethod.
        return editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        showField(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        CheckableImageButton eye = textInputLayout.findViewById(R.id.text_input_end_icon);
        assertEquals(View.VISIBLE, eye.getVisibility());
        assertTrue(masked());
        assertFalse(eye.isChecked());

        // The cursor is put at 3, inside the six letters, so both toggles can be checked to leave
        // it there.
        editText.setSelection(3);
        eye.performClick();
        assertFalse(masked());
        assertTrue(eye.isChecked());
        assertEquals(3, editText.getSelectionEnd());

        eye.performClick();
        assertTrue(masked());
        assertFalse(eye.isChecked());
        assertEquals(3, editText.getSelectionEnd());
    }

    @Test
    public void onlyPasswordInputTypesStartMasked() {
        showField(InputType.TYPE_CLASS_TEXT);
        assertFalse(masked());
    }
}
