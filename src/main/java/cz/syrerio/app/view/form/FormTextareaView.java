/*
 * A multi-line text form field. It gives the form_textarea layout and its edit field to the base
 * class, which handles reading, labelling and clearing.
 */
package cz.syrerio.app.view.form;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;

import cz.syrerio.app.R;

public class FormTextareaView extends BaseTextInputLayoutView {

    private TextInputEditText mTextarea;

    public FormTextareaView(Context context) {
        super(context, false);
    }

    public FormTextareaView(Context context, boolean required) {
        super(context, required);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.form_textarea;
    }

    @Override
    protected void setView() {
        // Runs from the base constructor; mTextarea stays null until then.
        mTextarea = findViewById(R.id.form_textarea);
    }

    @Override
    protected EditText getEditTextView() {
        return mTextarea;
    }

}
