/*
 * Base for single-field form inputs built on a material TextInputLayout. The constructor inflates
 * the subclass layout into this view, applies form padding, then calls setView, where the subclass
 * must find its edit field. getEditTextView must return that field, since reading, clearing and
 * colouring all go through it. The hint set by setTextHint serves both as the field's name and as
 * its label in the HTML from getFormText.
 */
package cz.syrerio.app.view.form;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import cz.syrerio.app.R;

public abstract class BaseTextInputLayoutView extends TextInputLayout implements IFormView {

    private String mName;
    private final boolean mRequired;

    public BaseTextInputLayoutView(Context context, boolean required) {
        super(context);

        mRequired = required;

        // Calls the subclass hooks from inside this constructor, so they must not rely on anything
        // the subclass constructor sets after super().
        init(context);
    }

    private void init(Context context) {
        inflate(context, getLayoutResId(), this);
        // getDimension returns float pixels; the casts truncate them to whole pixels.
        setPadding((int) context.getResources().getDimension(R.dimen.form_padding_start), (int) context.getResources().getDimension(R.dimen.form_padding_top), (int) context.getResources().getDimension(R.dimen.form_padding_end), (int) context.getResources().getDimension(R.dimen.form_padding_bottom));
        setView();
    }

    protected abstract int getLayoutResId();

    protected abstract void setView();

    /**
     * Builds one HTML paragraph; for example, hint "Age" with text "42" gives
     * <p><strong>Age:</strong> 42</p>. It returns an empty string when there is no hint.
     */
    public String getFormText() {
        Editable text = getEditTextView().getText();

        if (getHint() != null) {
            if (text != null) {
                return "<p><strong>" + getHint().toString() + ":</strong> " + text + "</p>";
            }
            return "<p><strong>" + getHint().toString() + ":</strong></p>";
        }

        return "";
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean isEmpty() {
        // Only a zero-length text counts as empty; spaces alone count as an answer.
        return getEditTextView().getText().toString().equals("");
    }

    @Override
    public boolean isRequired() {
        return mRequired;
    }

    @Override
    public void reset() {
        getEditTextView().setText(null);
    }

    /**
     * The same string becomes the name returned by getName and the visible hint.
     */
    public void setTextHint(String textHint) {
        this.mName = textHint;
        setHint(textHint);
    }

    /**
     * One colour tints both the hint text and the field's background.
     */
    public void setColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        setDefaultHintTextColor(colorStateList);
        getEditTextView().setBackgroundTintList(colorStateList);
    }

    public void setTextColor(int color) {
        getEditTextView().setTextColor(color);
    }

    protected abstract EditText getEditTextView();

}
