/*
 * Builds each form view on a MainActivity context and checks what IFormView reports before input,
 * after input and after reset(). It also covers the select's drop-down, the title's empty output,
 * the web view's themed page and an Intent extra round trip. Every field renders its text as
 * "<p><strong>label:</strong> value</p>".
 */
package cz.syrerio.app.view.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.syrerio.app.MainActivity;
import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.FieldItem;
import cz.syrerio.app.service.register.RegisterRequiredData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FormViewsTest {

    /**
     * MainActivity supplies the themed context the form views inflate with, and its form container
     * for views that must be attached.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private static ArrayList<FieldItem> items(String... names) {
        ArrayList<FieldItem> items = new ArrayList<>();
        for (String name : names) {
            items.add(new FieldItem(name));
        }
        return items;
    }

    @Test
    public void textFieldsReturnTypedTextUnderTheirHint() {
        // The three text inputs share one check; editIds gives each view's own EditText id at the
        // same index.
        BaseTextInputLayoutView[] views = {new FormTextView(activity, true), new FormNumberView(activity), new FormTextareaView(activity)};
        int[] editIds = {R.id.form_text, R.id.form_number, R.id.form_textarea};
        for (int i = 0; i < views.length; i++) {
            views[i].setTextHint("Name");
            assertTrue(views[i].isEmpty());
            ((EditText) views[i].findViewById(editIds[i])).setText("42");
            // The hint becomes the label, so hint "Name" and text "42" give this paragraph.
            assertEquals("<p><strong>Name:</strong> 42</p>", views[i].getFormText());
            assertFalse(views[i].isEmpty());
            views[i].reset();
            assertTrue(views[i].isEmpty());
        }
        // Only the view built with true is required; the one-argument FormNumberView is not.
        assertTrue(views[0].isRequired());
        assertFalse(views[1].isRequired());
    }

    @Test
    public void selectOffersItemsOnTapAndReturnsTheChosenOne() {
        FormSelectView select = new FormSelectView(activity);
        select.setTextHint("Country");
        select.setItems(items("Czechia", "Slovakia"));
        // Attaching the select to the activity's window lets its drop-down popup show when tapped.
        activity.<LinearLayout>findViewById(R.id.form).addView(select);
        AutoCompleteTextView dropDown = select.findViewById(R.id.form_select);

        dropDown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dropDown.isPopupShowing());
        assertEquals(2, dropDown.getAdapter().getCount());
        // Position 1 of the two items is Slovakia, which becomes the field's value.
        dropDown.setListSelection(1);
        dropDown.performCompletion();

        assertEquals("<p><strong>Country:</strong> Slovakia</p>", select.getFormText());
    }

    @Test
    public void checkboxGroupJoinsCheckedNames() {
        FormCheckboxView checkboxes = new FormCheckboxView(activity, true);
        checkboxes.setTitle("Interests");
        // The colour int is the accent the checkboxes are tinted with; one CheckBox per item goes
        // into the container in item order.
        checkboxes.setItems(items("Sport", "Music", "Travel"), 0xFF00796B);
        LinearLayout container = checkboxes.findViewById(R.id.form_checkbox_container);
        assertEquals(3, container.getChildCount());
        assertTrue(checkboxes.isEmpty());
        assertTrue(checkboxes.isRequired());

        ((CheckBox) container.getChildAt(0)).setChecked(true);
        ((CheckBox) container.getChildAt(2)).setChecked(true);
        assertFalse(checkboxes.isEmpty());
        // Checking the first and third items gives their names in item order joined with ", ".
        assertEquals("<p><strong>Interests:</strong> Sport, Travel</p>", checkboxes.getFormText());

        checkboxes.reset();
        assertTrue(checkboxes.isEmpty());
    }

    @Test
    public void titleShowsButAddsNothing() {
        FormTitleView title = new FormTitleView(activity);
        title.setTitle("Contact");
        assertEquals("Contact", title.<TextView>findViewById(R.id.form_title).getText().toString());
        // A title yields empty text and never reports empty, so it adds nothing to the summary and
        // never counts as missing.
        assertEquals("", title.getFormText());
        assertFalse(title.isEmpty());
    }

    @Test
    public void webViewLoadsThemedPageFromFilesFolder() {
        FormWebView webView = new FormWebView(activity, new Theme(0xFF212121, 0xFF00796B));
        webView.setContent("<p>Terms</p>");
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView.<WebView>findViewById(R.id.form_webview)).getLastLoadDataWithBaseURL();

        // Relative links in the content resolve against the app's files folder, given with a
        // trailing slash.
        assertEquals("file://" + activity.getFilesDir().getAbsolutePath() + "/", loaded.baseUrl);
        assertTrue(loaded.data.contains("<body><p>Terms</p></body>"));
        // ContentParser drops the alpha byte, so 0xFF212121 becomes #212121 and 0xFF00796B becomes
        // #00796B.
        assertTrue(loaded.data.contains("color: #212121"));
        assertTrue(loaded.data.contains("color: #00796B"));

        webView.setContent(null);
        // Null content hides the WebView entirely.
        assertEquals(View.GONE, webView.findViewById(R.id.form_webview).getVisibility());
    }

    @Test
    public void registerRequiredDataTravelsAsSerializable() {
        RegisterRequiredData data = new RegisterRequiredData(true, false, true, false);
        Intent intent = new Intent().putExtra("data", data);
        // The four flags come back equal after passing through the Intent as a Serializable extra.
        assertEquals(data, intent.getSerializableExtra("data", RegisterRequiredData.class));
    }
}
