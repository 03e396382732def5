/*
 * A form field for numbers. It gives the form_number layout and its edit field to the base class,
 * which handles reading, labelling, colouring and clearing.
 */
package cz.syrerio.app.view.form;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;

import cz.syrerio.app.R;

public class FormNumberView extends BaseTextInputLayoutView {

    private TextInputEditText mNumber;

    public FormNumberView(Context context) {
        super(context, false);
    }

    public FormNumberView(Context context, boolean required) {
        super(context, required);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.form_number;
    }

    @Override
    protected void setView() {
        // Runs from the base constructor; mNumber stays null until then.
        mNumber = findViewById(R.id.form_number);
    }

    @Override
    protected EditText getEditTextView() {
        return mNumber;
    }
}
