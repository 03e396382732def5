/*
 * Builds an alert dialog from settings that newInstance stores in the argument Bundle, so they
 * survive when the fragment is re-created. onCreateDialog reads them back. A non-empty hint gives
 * a text-input dialog whose positive button passes the typed text to the listener; otherwise a
 * plain dialog passes null. The created dialog is kept in alertDialog so the text watcher and
 * onStart can reach its buttons. onStart runs after onCreateDialog and starts the positive button
 * disabled in input mode.
 */
package cz.syrerio.app.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cz.syrerio.app.R;

public class SyrerioDialogFragment extends DialogFragment {

    /**
     * Null until setOnButtonClickListener is called; then the positive button only dismisses. It
     * is not stored in the arguments, so a re-created fragment has no listener until it is set
     * again.
     */
    private OnButtonClickListener mButtonClickListener;
    /**
     * Assigned by onCreateDialog and read later by the text watcher and onStart.
     */
    private AlertDialog alertDialog;

    public interface OnButtonClickListener {
        /**
         * Receives the typed text in input mode, or null when the dialog has no input field.
         */
        void onPositiveButtonClick(String input);
    }

    // Dialog arguments
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CANCEL_BUTTON = "cancel_button";
    private static final String ARG_HINT = "hint";
    private static final String ARG_INPUT_TYPE = "input_type";

    /**
     * Plain message dialog with no cancel button and no hint, so no input field is shown and the
     * input type has no effect.
     */
    public static SyrerioDialogFragment newInstance(String title, String message) {
        return newInstance(title, message, false, null, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * A non-empty hint switches to input mode, where cancelButton is ignored because that branch
     * adds no negative button. inputType is a set of InputType flags applied to the input field.
     */
    public static SyrerioDialogFragment newInstance(String title, String message, boolean cancelButton, String hint, int inputType) {
        SyrerioDialogFragment dialogFragment = new SyrerioDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_CANCEL_BUTTON, cancelButton);
        args.putString(ARG_HINT, hint);
        args.putInt(ARG_INPUT_TYPE, inputType);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Each value falls back to null, false or the default input type when no arguments were
        // set, for example when the constructor was called directly.
        final String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : null;
        final String message = getArguments() != null ? getArguments().getString(ARG_MESSAGE) : null;
        final boolean cancelButton = getArguments() != null && getArguments().getBoolean(ARG_CANCEL_BUTTON);
        final String hint = getArguments() != null ? getArguments().getString(ARG_HINT) : null;
        final int inputType = getArguments() != null ? getArguments().getInt(ARG_INPUT_TYPE, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

        // Build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.MaterialBaseTheme_Light_AlertDialog);
        // Null and empty strings are treated alike, so no title is set for either.
        if (title != null && !title.equals("")) {
            builder.setTitle(title);
        }

        if (message != null && !message.equals("")) {
            builder.setMessage(message);
        }

        if (hint != null && !hint.equals("")) {
            LayoutInflater layoutInflater = getLayoutInflater();
            // Inflated without attaching to a parent; builder.setView attaches it to the dialog.
            @SuppressLint("InflateParams") View input = layoutInflater.inflate(R.layout.dialog_input, (ViewGroup) getView(), false);
            final EditText editText = input.findViewById(R.id.input);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // alertDialog is only assigned at builder.create(), so this guard skips
                    // changes before then. The button tracks the length, so deleting the last
                    // character disables it again.
                    if (alertDialog != null) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(charSequence.length() > 0);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            editText.setHint(hint);
            editText.setInputType(inputType);
            editText.requestFocus();
            builder.setView(input);
            // Reads the field at click time, so the listener gets the current text. The button is
            // only enabled while the length is above zero.
            builder.setPositiveButton(R.string.dialog_positive_button, (dialog, which) -> {
                if (mButtonClickListener != null) {
                    mButtonClickListener.onPositiveButtonClick(editText.getText().toString());
                }
            });

            alertDialog = builder.create();
            // Asks for the soft keyboard together with the dialog, so the focused field can be
            // typed into at once.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            alertDialog.setCanceledOnTouchOutside(false);

            return alertDialog;
        }

        // Without an input field the listener receives null.
        builder.setPositiveButton(R.string.dialog_positive_button, (dialog, which) -> {
            if (mButtonClickListener != null) {
                mButtonClickListener.onPositiveButtonClick(null);
            }
        });

        if (cancelButton) {
            // A null click listener makes the negative button just dismiss the dialog.
            builder.setNegativeButton(R.string.dialog_negative_button, null);
        }
        alertDialog = builder.create();
        return alertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Dialog buttons exist only once the dialog is shown, which is why this runs in onStart
        // and not in onCreateDialog.
        if (alertDialog != null) {
            // Allow multi-line titles
            final TextView title = alertDialog.findViewById(R.id.alertTitle);
            if (title != null) {
                title.setSingleLine(false);
            }

            // Keep positive button disabled until input is entered
            final TextView input = alertDialog.findViewById(R.id.input);
            if (input != null) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }
}
