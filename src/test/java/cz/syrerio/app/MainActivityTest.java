/*
 * Drives MainActivity under Robolectric, end to end. It clicks the submit and drawer buttons,
 * settles the main looper so fragment dialogs appear, and reads the latest dialog or the action
 * bar subtitle. It covers the form layout, required-field messages, the summary dialog's reset,
 * the location search, a denied permission and an input dialog.
 */
package cz.syrerio.app;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cz.syrerio.app.view.dialog.SyrerioDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume, so onCreate has built the form before any test body
     * runs; JUnit makes a fresh instance, and so a fresh activity, per test.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final LinearLayout form = activity.findViewById(R.id.form);

    /**
     * Dialog fragments and location callbacks are posted to the main looper, so each action must
     * be followed by this before asserting on their result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog submit() {
        activity.findViewById(R.id.submit).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the view that holds the drawer button rather than the button text itself, so the
     * drawer's item click listener fires.
     */
    private void clickLocation() {
        ((View) activity.findViewById(R.id.drawer_button).getParent()).performClick();
        idle();
    }

    private static String message(AlertDialog dialog) {
        return dialog.<TextView>findViewById(android.R.id.message).getText().toString();
    }

    @Test
    public void startShowsTheFormAndTheDrawer() {
        // Seven children: the title, the four text inputs, the checkbox group and the web view.
        assertEquals(7, form.getChildCount());
        TextView tileName = activity.findViewById(R.id.tile_name);
        assertEquals(activity.getString(R.string.app_name), tileName.getText().toString());
        TextView buttonName = activity.findViewById(R.id.button_name);
        assertEquals(activity.getString(R.string.location), buttonName.getText().toString());
        int textColor = ContextCompat.getColor(activity, R.color.button_text);
        assertEquals(textColor, buttonName.getCurrentTextColor());
        // The divider beside the button takes the button text colour, not a colour of its own.
        assertEquals(textColor, ((ColorDrawable) activity.findViewById(R.id.button_divider).getBackground()).getColor());
    }

    @Test
    public void submitNamesTheEmptyRequiredFields() {
        assertEquals("Name, Interests", message(submit()));
    }

    @Test
    public void submitShowsTheFormTextAndOkResetsIt() {
        // Filling the two required fields lets submit pass; the empty Age field still appears as
        // an empty paragraph in the text.
        EditText name = activity.findViewById(R.id.form_text);
        name.setText("Jan");
        CheckBox sport = (CheckBox) activity.<LinearLayout>findViewById(R.id.form_checkbox_container).getChildAt(0);
        sport.setChecked(true);

        AlertDialog dialog = submit();
        assertTrue(message(dialog).startsWith("<p><strong>Name:</strong> Jan</p><p><strong>Age:</strong> </p>"));
        assertTrue(message(dialog).endsWith("<p><strong>Interests:</strong> Sport</p>"));
        // The negative button only dismisses, so the typed name survives.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Jan", name.getText().toString());

        // The second submit opens a new dialog, and its positive button runs the listener that
        // resets every field.
        submit().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", name.getText().toString());
        assertFalse(sport.isChecked());
    }

    @Test
    public void locationButtonShowsTheLocationFound() {
        // With the network provider on and both permissions granted, the button skips the
        // permission request and the settings screen and goes straight to searching.
        ShadowLocationManager system = shadowOf(activity.getSystemService(android.location.LocationManager.class));
        system.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        clickLocation();
        assertEquals(activity.getString(R.string.location_searching), activity.getSupportActionBar().getSubtitle());
        // Leaving the screen and coming back does not end the search.
        controller.pause().stop().restart().start().resume();

        // The fix arrives only after the lifecycle round trip, so the subtitle proves the search
        // outlived pause and stop.
        Location location = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        location.setLatitude(50.08);
        location.setLongitude(14.42);
        system.simulateLocation(location);
        idle();
        assertEquals(activity.getString(R.string.location_found, 50.08, 14.42), activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void deniedLocationPermissionShowsAMessage() {
        // With both permissions denied, checkPermissions sends a request under
        // PERMISSIONS_REQUEST; Robolectric does not answer it, so the result is passed in by hand
        // below.
        shadowOf(activity.getApplication()).denyPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        clickLocation();
        assertEquals(MainActivity.PERMISSIONS_REQUEST, shadowOf(activity).getLastRequestedPermission().requestCode);

        int denied = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_REQUEST, new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, new int[]{denied, denied});
        idle();
        assertEquals(activity.getString(R.string.location_denied), message((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void inputDialogEnablesOkOnceTextIsTyped() {
        String[] typed = new String[1];
        // An input dialog with a hint and a text input type keeps OK disabled until the field
        // holds text, then hands the typed text to the listener.
        SyrerioDialogFragment fragment = SyrerioDialogFragment.newInstance("Code", null, false, "Your code", InputType.TYPE_CLASS_TEXT);
        fragment.setOnButtonClickListener(input -> typed[0] = input);
        fragment.show(activity.getSupportFragmentManager(), null);
        idle();

        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        dialog.<EditText>findViewById(R.id.input).setText("1234");
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1234", typed[0]);
    }
}
