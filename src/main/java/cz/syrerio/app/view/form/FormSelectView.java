/*
 * A dropdown field whose edit view is an AutoCompleteTextView inside the base text-input layout.
 * setItems fills the suggestion list with the names of the FieldItems. The chosen text is read and
 * cleared through the base class like any typed text.
 */
package cz.syrerio.app.view.form;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.appdata.FieldItem;

import java.util.ArrayList;

public class FormSelectView extends BaseTextInputLayoutView {

    private AutoCompleteTextView mSelect;

    public FormSelectView(Context context) {
        super(context, false);
    }

    public FormSelectView(Context context, boolean required) {
        super(context, required);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.form_select;
    }

    @Override
    protected void setView() {
        mSelect = findViewById(R.id.form_select);
        // Tapping opens the full list at once instead of waiting for typed characters to filter
        // it.
        mSelect.setOnClickListener(v -> mSelect.showDropDown());
    }

    public void setItems(ArrayList<FieldItem> items) {
        ArrayList<String> selectItems = new ArrayList<>();

        for (FieldItem item : items) {
            selectItems.add(item.getName());
        }

        // Each call sets a new adapter, so the list holds only the names from the latest call.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, selectItems);
        mSelect.setAdapter(arrayAdapter);
    }

    @Override
    protected EditText getEditTextView() {
        return mSelect;
    }

}
