/*
 * A single-line text form field. It gives the form_text layout and its edit field to the base
 * class, which does all reading, labelling and clearing.
 */
package cz.syrerio.app.view.form;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;

import cz.syrerio.app.R;

public class FormTextView extends BaseTextInputLayoutView {

    private TextInputEditText mText;

    public FormTextView(Context context) {
        super(context, false);
    }

    public FormTextView(Context context, boolean required) {
        super(context, required);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.form_text;
    }

    @Override
    protected void setView() {
        // Runs from the base constructor; mText stays null until then.
        mText = findViewById(R.id.form_text);
    }

    @Override
    protected EditText getEditTextView() {
        return mText;
    }
}
