/*
 * Checks PermissionsManager against one list of two location permissions under request code 5. It
 * shows when checkPermissions returns without asking and what it requests when one permission is
 * missing. It also checks which permission results processPermissionsResult treats as granted.
 */
package cz.syrerio.app.utils;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionsManagerTest {

    private static final String[] PERMISSIONS = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final PermissionsManager manager = new PermissionsManager(activity, Arrays.asList(PERMISSIONS), 5);

    @Test
    public void allGrantedAsksNothing() {
        // With both granted, checkPermissions returns true and no request is sent.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        assertTrue(manager.checkPermissions());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void oneMissingAsksForTheListUnderItsCode() {
        // One missing permission makes the check fail and requests the whole list, not just the
        // missing one, under code 5.
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        shadowOf(activity.getApplication()).denyPermissions(ACCESS_FINE_LOCATION);
        assertFalse(manager.checkPermissions());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
    }

    @Test
    public void resultIsGrantedOnlyWhenEveryPermissionWas() {
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        assertTrue(manager.processPermissionsResult(5, PERMISSIONS, new int[]{granted, granted}));
        assertFalse(manager.processPermissionsResult(5, PERMISSIONS, new int[]{granted, denied}));
        // Empty result arrays, as when a request is cancelled, count as not granted.
        assertFalse(manager.processPermissionsResult(5, new String[0], new int[0]));
    }
}
