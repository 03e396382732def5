/*
 * A section heading with a divider line inside a form, not an input. It is always built as not
 * required, adds nothing to the form text, never counts as empty and has nothing to reset. The
 * title string also serves as its name.
 */
package cz.syrerio.app.view.form;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.syrerio.app.R;

public class FormTitleView extends BaseFormLinearLayoutView {

    private TextView mTitle;
    private View mDivider;
    private String mName;

    public FormTitleView(Context context) {
        super(context, false);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.form_title, this);
        setOrientation(LinearLayout.VERTICAL);
        // Uses its own title padding dimensions rather than the field padding.
        setPadding((int) context.getResources().getDimension(R.dimen.form_title_padding_start), (int) context.getResources().getDimension(R.dimen.form_title_padding_top), (int) context.getResources().getDimension(R.dimen.form_title_padding_end), (int) context.getResources().getDimension(R.dimen.form_title_padding_bottom));

        mTitle = findViewById(R.id.form_title);
        mDivider = findViewById(R.id.form_title_divider);
    }

    public void setTitle(String title) {
        this.mName = title;
        mTitle.setText(title);
    }

    public void setTitleColor(int titleColor) {
        mTitle.setTextColor(titleColor);
    }

    public void setDividerColor(int dividerColor) {
        mDivider.setBackgroundColor(dividerColor);
    }

    @Override
    public String getFormText() {
        return "";
    }

    @Override
    public String getName() {
        return this.mName;
    }

    @Override
    public boolean isEmpty() {
        // Always false, so a heading never counts as a missing answer.
        return false;
    }

    @Override
    public void reset() {
    }
}
