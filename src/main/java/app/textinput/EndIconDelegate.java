/*
 * Gathers the layout, its context and its end icon button once, at construction, for subclasses,
 * which do their setup in initEndIcon. Callers build the helper and then call initEndIcon, as the
 * password toggle test does.
 */
package app.textinput;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.upcreep.bright.erase.R;

/**
 * Base of a helper that sets up the end icon of a TextInputLayout. endIconView is the layout's own
 * end icon.
 */
public abstract class EndIconDelegate {

    public final TextInputLayout textInputLayout;
    public final Context context;
    public final CheckableImageButton endIconView;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        this.endIconView = textInputLayout.findViewById(R.id.text_input_end_icon);
    }

    public abstract void initEndIcon();
}
