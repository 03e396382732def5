/*
 * Checks a fixed list of permissions and requests them all together when any is missing;
 * processPermissionsResult reads the answer.
 */
package cz.syrerio.app.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionsManager(
    private val activity: Activity,
    private val permissions: List<String>,
    private val requestCode: Int
) {

    fun checkPermissions(): Boolean {
        return if (isPermissionsGranted() != 0) {
            requestPermissions()
            false
        } else true
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only if all are
     * granted: three permissions with one denied sum to -1.
     */
    private fun isPermissionsGranted(): Int {
        var status = 0
        for (permission in permissions) {
            status += ContextCompat.checkSelfPermission(activity, permission)
        }
        return status
    }

    private fun requestPermissions() {
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
    }

    fun processPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        var result = 0
        // Empty results, as when the request is interrupted, count as not granted.
        if (grantResults.isNotEmpty()) {
            for (i in grantResults) result += i
        }
        return grantResults.isNotEmpty() && result == PackageManager.PERMISSION_GRANTED
    }
}
