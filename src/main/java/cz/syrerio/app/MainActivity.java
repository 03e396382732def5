/*
 * Builds the form and the drawer in onCreate, then reacts to the submit button and to the drawer's
 * location button. submit() walks every child of mForm as an IFormView. It joins their form text
 * and collects the names of required fields that are empty. If any are missing it lists them;
 * otherwise it shows the text in a dialog whose positive button resets every field. The location
 * flow runs in order: checkPermissions, then onRequestPermissionsResult, then
 * checkLocationSettings, which may open the settings screen and come back through onActivityResult
 * before getLocation. The listener callbacks then write the search state into the action bar
 * subtitle.
 */
package cz.syrerio.app;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mikepenz.materialdrawer.DrawerBuilder;

import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.FieldItem;
import cz.syrerio.app.utils.LocationManager;
import cz.syrerio.app.utils.PermissionsManager;
import cz.syrerio.app.view.dialog.SyrerioDialogFragment;
import cz.syrerio.app.view.drawer.CustomButtonDrawerItem;
import cz.syrerio.app.view.drawer.CustomTileDrawerItem;
import cz.syrerio.app.view.form.BaseTextInputLayoutView;
import cz.syrerio.app.view.form.FormCheckboxView;
import cz.syrerio.app.view.form.FormNumberView;
import cz.syrerio.app.view.form.FormSelectView;
import cz.syrerio.app.view.form.FormTextView;
import cz.syrerio.app.view.form.FormTextareaView;
import cz.syrerio.app.view.form.FormTitleView;
import cz.syrerio.app.view.form.FormWebView;
import cz.syrerio.app.view.form.IFormView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's start: a form of every field, submitted through IFormView, and a drawer whose
 * "Location" button asks for the location permissions and shows the location found.
 */
public class MainActivity extends AppCompatActivity implements LocationManager.OnLocationListener {

    /**
     * Request code handed to PermissionsManager; onRequestPermissionsResult passes it back for
     * matching, and MainActivityTest checks the request went out under it.
     */
    public static final int PERMISSIONS_REQUEST = 1;
    /**
     * Request code handed to LocationManager, which starts the location settings screen for result
     * under it (LocationManagerTest sees its own code 7 there); onActivityResult only acts on this
     * code.
     */
    public static final int LOCATION_REQUEST = 2;

    /**
     * Holds the form fields in display order; submit() casts every child to IFormView, so any view
     * added here must implement it or submit throws ClassCastException.
     */
    private LinearLayout mForm;
    private PermissionsManager mPermissionsManager;
    private LocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        int textColor = ContextCompat.getColor(this, R.color.text);
        int accentColor = ContextCompat.getColor(this, R.color.accent);

        mForm = findViewById(R.id.form);

        FormTitleView title = new FormTitleView(this);
        title.setTitle(getString(R.string.form_title));
        title.setTitleColor(textColor);
        title.setDividerColor(accentColor);
        mForm.addView(title);

        FormSelectView select = new FormSelectView(this);
        select.setItems(getFieldItems(R.array.countries));
        // inputs and hints are parallel by index, so both arrays must keep the same length and
        // order; a fifth input without a fifth hint throws ArrayIndexOutOfBoundsException. Only
        // FormTextView gets true, making the name required, while the one-argument views are not
        // required (FormViewsTest checks FormNumberView).
        BaseTextInputLayoutView[] inputs = {new FormTextView(this, true), new FormNumberView(this), new FormTextareaView(this), select};
        int[] hints = {R.string.form_name, R.string.form_age, R.string.form_message, R.string.form_country};
        for (int i = 0; i < inputs.length; i++) {
            inputs[i].setTextHint(getString(hints[i]));
            inputs[i].setColor(accentColor);
            inputs[i].setTextColor(textColor);
            mForm.addView(inputs[i]);
        }

        // true makes the interests group required, so submitting with nothing checked lists it as
        // missing alongside the name, giving "Name, Interests".
        FormCheckboxView checkbox = new FormCheckboxView(this, true);
        checkbox.setTitle(getString(R.string.form_interests));
        checkbox.setTitleColor(textColor);
        checkbox.setItems(getFieldItems(R.array.interests), accentColor);
        mForm.addView(checkbox);

        // The Theme's two colours reach ContentParser, which turns them into CSS hex for body text
        // and links, e.g. 0xFF212121 becomes #212121.
        FormWebView webView = new FormWebView(this, new Theme(textColor, accentColor));
        webView.setContent(getString(R.string.form_content));
        mForm.addView(webView);

        findViewById(R.id.submit).setOnClickListener(v -> submit());

        // Both location permissions are asked for together; checkPermissions returns true only
        // when every one is already granted and otherwise sends the request itself.
        mPermissionsManager = new PermissionsManager(this, Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST);
        mLocationManager = new LocationManager(this, LOCATION_REQUEST).setOnLocationListener(this);

        new DrawerBuilder().withActivity(this).addDrawerItems(
                new CustomTileDrawerItem().withName(getString(R.string.app_name))
                        .withImage(ContextCompat.getDrawable(this, R.drawable.drawer_tile_image))
                        .withTileTextColor(textColor)
                        .withTypeface(Typeface.DEFAULT_BOLD),
                new CustomButtonDrawerItem().withName(getString(R.string.location))
                        .withIcon(ContextCompat.getDrawable(this, R.drawable.ic_location))
                        .withButtonColor(ContextCompat.getColor(this, R.color.button))
                        .withButtonTextColor(ContextCompat.getColor(this, R.color.button_text))
                        .withTypeface(Typeface.DEFAULT_BOLD)
        ).withOnDrawerItemClickListener((view, position, drawerItem) -> {
            // Only the button item starts the location flow; if permissions are missing,
            // checkPermissions has already asked and the flow resumes in
            // onRequestPermissionsResult. Returning false leaves the click unconsumed, so the
            // drawer library goes on with its own handling.
            if (drawerItem instanceof CustomButtonDrawerItem && mPermissionsManager.checkPermissions()) {
                mLocationManager.checkLocationSettings();
            }
            return false;
        }).build();
    }

    /**
     * Turns a string-array resource into one FieldItem per entry in array order; an empty array
     * gives an empty list.
     */
    private ArrayList<FieldItem> getFieldItems(int arrayId) {
        ArrayList<FieldItem> items = new ArrayList<>();
        for (String name : getResources().getStringArray(arrayId)) {
            items.add(new FieldItem(name));
        }
        return items;
    }

    /**
     * Collects fields, their joined form text and missing names in one pass over mForm, in display
     * order. With nothing filled, only the name and interests are required and empty, so missing
     * becomes "Name, Interests". The title yields empty text and never reports empty, so it adds
     * nothing to either.
     */
    private void submit() {
        ArrayList<IFormView> fields = new ArrayList<>();
        StringBuilder missing = new StringBuilder();
        StringBuilder formText = new StringBuilder();
        for (int i = 0; i < mForm.getChildCount(); i++) {
            IFormView field = (IFormView) mForm.getChildAt(i);
            fields.add(field);
            formText.append(field.getFormText());
            if (field.isRequired() && field.isEmpty()) {
                // The separator goes before every name but the first, so one missing field shows
                // with no comma.
                missing.append(missing.length() > 0 ? ", " : "").append(field.getName());
            }
        }

        if (missing.length() > 0) {
            showMessage(getString(R.string.required_fields), missing.toString());
            // Returning here shows no summary dialog, so nothing is reset and the typed values
            // stay for correction.
            return;
        }

        SyrerioDialogFragment dialog = SyrerioDialogFragment.newInstance(getString(R.string.app_name), formText.toString(), true, null, InputType.TYPE_NULL);
        // The input argument is unused here; MainActivityTest shows only the positive button
        // reaches this listener and resets every field, while the negative button just closes the
        // dialog.
        dialog.setOnButtonClickListener(input -> {
            for (IFormView field : fields) {
                field.reset();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    private void showMessage(String title, String message) {
        SyrerioDialogFragment.newInstance(title, message).show(getSupportFragmentManager(), null);
    }

    /**
     * A grant hands straight over to checkLocationSettings; a false result (any denial, or empty
     * result arrays as PermissionsManagerTest shows) shows the denied message instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionsManager.processPermissionsResult(requestCode, permissions, grantResults)) {
            mLocationManager.checkLocationSettings();
        } else {
            showMessage(getString(R.string.location), getString(R.string.location_denied));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code is ignored, so no search starts unless the
        // settings screen returned RESULT_OK.
        if (requestCode == LOCATION_REQUEST && resultCode == RESULT_OK) {
            mLocationManager.getLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the search with the activity; MainActivityTest shows that pausing and stopping
        // alone leave it running.
        mLocationManager.stopSearching();
    }

    /**
     * Nothing to do here: LocationManagerTest shows the manager goes on to report "searching" by
     * itself after "enabled".
     */
    @Override
    public void onLocationEnabled() {
    }

    @Override
    public void onLocationSearch(boolean searching) {
        // The false call that ends a search leaves the subtitle alone, because onLocationFound or
        // onLocationFailed comes right after it and replaces the text.
        if (searching) {
            getSupportActionBar().setSubtitle(R.string.location_searching);
        }
    }

    @Override
    public void onLocationFound(@NonNull Location location) {
        // The subtitle string takes latitude then longitude, e.g. 50.08 and 14.42 in
        // MainActivityTest; the action bar is assumed present.
        getSupportActionBar().setSubtitle(getString(R.string.location_found, location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onLocationFailed() {
        getSupportActionBar().setSubtitle(R.string.location_failed);
    }
}
