/*
 * A titled group of checkboxes for a form. setItems adds one CheckBox per FieldItem to the
 * container inflated in init. getFormText, isEmpty and reset all walk that container's children
 * and act only on CheckBox instances. The string given to setTitle is both the field name and the
 * label of the HTML paragraph.
 */
package cz.syrerio.app.view.form;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.appdata.FieldItem;

import java.util.ArrayList;

public class FormCheckboxView extends BaseFormLinearLayoutView {

    private LinearLayout mCheckboxContainer;
    private TextView mCheckboxTitle;
    /**
     * Set only by setTitle, so it is null before that.
     */
    private String mName;

    public FormCheckboxView(Context context) {
        super(context, false);

        init(context);
    }

    public FormCheckboxView(Context context, boolean required) {
        super(context, required);

        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.form_checkbox, this);
        setOrientation(LinearLayout.VERTICAL);

        mCheckboxTitle = findViewById(R.id.form_checkbox_title);
        mCheckboxContainer = findViewById(R.id.form_checkbox_container);
    }

    public String getFormText() {
        ArrayList<String> checkboxes = new ArrayList<>();

        // Collects the labels of checked boxes in container order.
        for (int i = 0; i < mCheckboxContainer.getChildCount(); i++) {
            View view = mCheckboxContainer.getChildAt(i);
            if (view instanceof CheckBox) {
                if (((CheckBox) view).isChecked()) {
                    checkboxes.add(((CheckBox) view).getText().toString());
                }
            }
        }

        StringBuilder checked = new StringBuilder();

        // Joins with ", " and no trailing separator; for example, checking A and C out of A, B, C
        // gives "A, C".
        for (int i = 0; i < checkboxes.size(); i++) {
            if (i != checkboxes.size() - 1) {
                checked.append(checkboxes.get(i)).append(", ");
            } else {
                checked.append(checkboxes.get(i));
            }
        }

        // The paragraph is produced even with nothing checked, for example
        // <p><strong>Colours:</strong> </p>.
        return "<p><strong>" + mCheckboxTitle.getText().toString() + ":</strong> " + checked + "</p>";
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean isEmpty() {
        // Returns at the first checked box; a container with no checkboxes counts as empty.
        for (int i = 0; i < mCheckboxContainer.getChildCount(); i++) {
            View view = mCheckboxContainer.getChildAt(i);
            if (view instanceof CheckBox) {
                if (((CheckBox) view).isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void reset() {
        for (int i = 0; i < mCheckboxContainer.getChildCount(); i++) {
            View view = mCheckboxContainer.getChildAt(i);
            if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(false);
            }
        }
    }

    public void setTitle(String checkboxTitle) {
        this.mName = checkboxTitle;
        mCheckboxTitle.setText(checkboxTitle);
    }

    public void setTitleColor(int titleColor) {
        mCheckboxTitle.setTextColor(titleColor);
    }

    /**
     * Appends to the container, so a second call adds the items again after the existing ones. The
     * same colour tints both the label text and the box.
     */
    public void setItems(ArrayList<FieldItem> items, int color) {
        for (FieldItem item : items) {
            CheckBox checkbox = new CheckBox(getContext());
            checkbox.setText(item.getName());

            ColorStateList colorStateList = ColorStateList.valueOf(color);
            checkbox.setTextColor(color);
            checkbox.setButtonTintList(colorStateList);

            mCheckboxContainer.addView(checkbox);
        }
    }
}
