/*
 * Turns a TextInputLayout's end icon into a checkable eye that masks and unmasks the password
 * field. initEndIcon sets the icon and its click handler, registers the attach and icon-change
 * listeners, and masks the field at once if its input type is a password variation. A text watcher
 * and the attach listener keep the icon's checked state equal to "text shown plainly".
 * hasPasswordTransformation is the single test of masking that all of these use.
 */
package app.textinput;

import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.internal.TextWatcherAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.upcreep.bright.erase.R;

public class PasswordToggleHelper extends EndIconDelegate {

    /**
     * Before every edit, the icon is re-synced: checked means the text is unmasked, unchecked
     * means it is masked.
     */
    public final TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            endIconView.setChecked(!hasPasswordTransformation(PasswordToggleHelper.this));
        }
    };
    /**
     * When a field attaches, the icon is shown, made checkable and synced with the current
     * masking.
     */
    public final TextInputLayout.OnEditTextAttachedListener onEditTextAttachListener = new TextInputLayout.OnEditTextAttachedListener() {
        @Override
        public void onEditTextAttached(TextInputLayout textInputLayout) {
            EditText editText = textInputLayout.getEditText();
            textInputLayout.setEndIconVisible(true);
            textInputLayout.setEndIconCheckable(true);
            endIconView.setChecked(!hasPasswordTransformation(PasswordToggleHelper.this));
            // Removing the watcher before adding it keeps it registered only once if this callback
            // runs again for the same EditText.
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
        }
    };
    public final TextInputLayout.OnEndIconChangedListener onEndIconChangeListener = new TextInputLayout.OnEndIconChangedListener() {
        @Override
        public void onEndIconChanged(TextInputLayout textInputLayout, int endIconMode) {
            final EditText editText = textInputLayout.getEditText();
            // Acts only for the password toggle with an EditText present. Masking is reapplied, and
            // the watcher removal is posted to run after this callback returns.
            if (editText == null || endIconMode != TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
                return;
            }
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.removeTextChangedListener(textWatcher);
                }
            });
        }
    };

    public PasswordToggleHelper(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public void initEndIcon() {
        textInputLayout.setEndIconDrawable(AppCompatResources.getDrawable(context, R.drawable.design_password_eye));
        textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(R.string.password_toggle_content_description));
        textInputLayout.setEndIconOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditText editText = textInputLayout.getEditText();
                        if (editText == null) {
                            return;
                        }
                        // The selection end is saved because swapping the transformation method
                        // can move the cursor; it is restored only when it is 0 or more, since -1
                        // means there is no selection.
                        int selectionEnd = editText.getSelectionEnd();
                        // A masked field is unmasked by setting no transformation; an unmasked one
                        // gets the password transformation.
                        editText.setTransformationMethod(hasPasswordTransformation(PasswordToggleHelper.this) ? null : PasswordTransformationMethod.getInstance());
                        if (selectionEnd >= 0) {
                            editText.setSelection(selectionEnd);
                        }
                        // Refreshing the drawable state lets the eye redraw as checked or
                        // unchecked after the switch.
                        textInputLayout.refreshEndIconDrawableState();
                    }
                });
        textInputLayout.addOnEditTextAttachedListener(onEditTextAttachListener);
        textInputLayout.addOnEndIconChangedListener(onEndIconChangeListener);
        EditText editText = textInputLayout.getEditText();
        if (editText == null) {
            return;
        }
        // Masking starts on only when the input type equals one of these four password variation
        // constants; any other type starts unmasked.
        int inputType = editText.getInputType();
        if (inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD || inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD || inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD || inputType == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Returns false when the layout has no EditText, so callers then treat the field as unmasked
     * and the icon as checked.
     */
    public static boolean hasPasswordTransformation(PasswordToggleHelper delegate) {
        EditText editText = delegate.textInputLayout.getEditText();
        return editText != null && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
