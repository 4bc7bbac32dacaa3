/*
 * Turns a click in the field's own popup list into a selection. The item is fetched from the
 * adapter view by position and written into the field first, so the field's item-click listener
 * already sees the new text. The popup closes last.
 */
package app.textinput;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks of AutoCompleteTextField's own popup: the picked item becomes the field's text, the
 * field's item-click listener is told, and the popup closes.
 */
public class DropDownItemClickListener implements AdapterView.OnItemClickListener {

    public final AutoCompleteTextField autoCompleteTextField;

    public DropDownItemClickListener(AutoCompleteTextField autoCompleteTextField) {
        this.autoCompleteTextField = autoCompleteTextField;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AutoCompleteTextField.applySelection(autoCompleteTextField, parent.getItemAtPosition(position));
        AdapterView.OnItemClickListener listener = autoCompleteTextField.getOnItemClickListener();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        autoCompleteTextField.popup.dismiss();
    }
}
