/*
 * Gives FrameLayout-based form views a required flag fixed at construction; subclasses implement
 * the remaining IFormView methods.
 */
package cz.syrerio.app.view.form;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseFormFrameLayoutView extends FrameLayout implements IFormView {

    private final boolean mRequired;

    public BaseFormFrameLayoutView(Context context, boolean required) {
        super(context);

        mRequired = required;
    }

    @Override
    public boolean isRequired() {
        return mRequired;
    }
}
