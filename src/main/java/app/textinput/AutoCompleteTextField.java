package app.textinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.upcreep.bright.erase.R;

import java.util.Locale;

/**
 * Auto-complete field that widens itself to fit its drop-down items and the end icon when it sits
 * inside a TextInputLayout. It also keeps its own popup in step with the adapter.
 */
public class AutoCompleteTextField extends AppCompatAutoCompleteTextView {

    public final ListPopupWindow popup;
    public final Rect dropDownPadding;
    public final AccessibilityManager accessibilityManager;

    public AutoCompleteTextField(Context context, AttributeSet attributeSet) {
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.autoCompleteTextViewStyle, 0), attributeSet, R.attr.autoCompleteTextViewStyle);
        dropDownPadding = new Rect();
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, R.styleable.MaterialAutoCompleteTextView, R.attr.autoCompleteTextViewStyle, R.style.Widget_AppCompat_AutoCompleteTextView);
        // When android:inputType is present and set to none, the key listener is removed, so text
        // cannot be typed and changes only through selection.
        if (attributes.hasValue(R.styleable.MaterialAutoCompleteTextView_android_inputType) && attributes.getInt(R.styleable.MaterialAutoCompleteTextView_android_inputType, InputType.TYPE_NULL) == InputType.TYPE_NULL) {
            setKeyListener(null);
        }
        accessibilityManager = (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        popup = new ListPopupWindow(themedContext, null, R.attr.listPopupWindowStyle, 0);
        popup.setModal(true);
        popup.setAnchorView(this);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popup.setAdapter(getAdapter());
        popup.setOnItemClickListener(new DropDownItemClickListener(this));
        attributes.recycle();
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout textInputLayout = getTextInputLayout();
        // The enclosing layout's hint is returned only while its hint is enabled; otherwise the
        // field's own hint is returned.
        if (textInputLayout != null && textInputLayout.isHintEnabled()) {
            return textInputLayout.getHint();
        }
        return super.getHint();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextInputLayout textInputLayout = getTextInputLayout();
        // Lowercasing with Locale.ENGLISH keeps the manufacturer match independent of the device
        // locale. The empty hint is set only when the field has no hint of its own.
        if (textInputLayout != null && textInputLayout.isHintEnabled() && super.getHint() == null && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
            setHint("");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only an AT_MOST width grows to fit the items. For exact or unspecified widths, the width
        // from super is kept.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
            int measuredWidth = getMeasuredWidth();
            ListAdapter adapter = getAdapter();
            TextInputLayout textInputLayout = getTextInputLayout();
            // the width that the drop-down items and the end icon want
            int dropDownWidth = 0;
            if (adapter != null && textInputLayout != null) {
                // At most 15 items are measured, in a window ending 15 past the selected position.
                // Example: selection 40 of 100 items gives positions 40 to 54. When the popup is
                // not showing or nothing is selected, positions 0 to 14 are used, or fewer if the
                // adapter is shorter.
                int end = Math.min(adapter.getCount(), Math.max(0, this.popup.isShowing() ? this.popup.getSelectedItemPosition() : -1) + 15);
                int start = Math.max(0, end - 15);
                View view = null;
                int lastItemViewType = 0;
                int maxItemWidth = 0;
                for (int position = start; position < end; position++) {
                    int itemViewType = adapter.getItemViewType(position);
                    // A view is passed back as convertView only while the item view type matches
                    // the previous one.
                    if (itemViewType != lastItemViewType) {
                        view = null;
                        lastItemViewType = itemViewType;
                    }
                    view = adapter.getView(position, view, textInputLayout);
                    if (view.getLayoutParams() == null) {
                        // Items without params get WRAP_CONTENT, so they measure to their natural
                        // size.
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // UNSPECIFIED lets each item report its full width instead of being
                    // capped at the field's width.
                    view.measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED));
                    maxItemWidth = Math.max(maxItemWidth, view.getMeasuredWidth());
                }
                Drawable background = this.popup.getBackground();
                if (background != null) {
                    // The padding of the popup's background is added so the widest item is not
                    // clipped by it.
                    background.getPadding(this.dropDownPadding);
                    maxItemWidth += this.dropDownPadding.left + this.dropDownPadding.right;
                }
                dropDownWidth = textInputLayout.findViewById(R.id.text_input_end_icon).getMeasuredWidth() + maxItemWidth;
            }
            // The width never drops below super's measurement and never exceeds the spec size.
            // Example: measured 300, wanted 450, limit 400 gives 400. With no adapter or layout,
            // the wanted width stays 0.
            setMeasuredDimension(Math.min(Math.max(measuredWidth, dropDownWidth), View.MeasureSpec.getSize(widthMeasureSpec)), getMeasuredHeight());
        }
    }

    /**
     * Nearest TextInputLayout ancestor at any depth; null when detached or when none exists.
     */
    public final TextInputLayout getTextInputLayout() {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }
        return null;
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        // Keeps the popup's adapter the same as the field's after every change.
        this.popup.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        // While touch exploration is on, the field's own popup shows instead of the default
        // drop-down.
        if (accessibilityManager == null || !accessibilityManager.isTouchExplorationEnabled()) {
            super.showDropDown();
        } else {
            this.popup.show();
        }
    }

    public static void applySelection(AutoCompleteTextField autoCompleteTextField, Object selectedItem) {
        // The false filter flag sets the chosen text without starting a new filtering pass.
        autoCompleteTextField.setText(autoCompleteTextField.convertSelectionToString(selectedItem), false);
    }
}
