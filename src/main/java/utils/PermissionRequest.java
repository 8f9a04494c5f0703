/*
 * Bundles a set of permissions, a task and a request code. request checks each permission, and on
 * the first one missing it asks for the whole set. The caller routes the answer to onGranted or
 * onDenied.
 */
package utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Runs a task once the permissions are granted: at once when they already are, else after the
 * activity's onRequestPermissionsResult hands the answer back with the same request code.
 */
public class PermissionRequest {
    private final String[] permissions;
    private final Runnable onGranted;
    private final int requestCode;

    public PermissionRequest(String[] permissions, Runnable onGranted, int requestCode) {
        this.permissions = permissions;
        this.onGranted = onGranted;
        this.requestCode = requestCode;
    }

    public void request(Activity activity) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // All the permissions are asked for again, not only the missing one. The answer
                // arrives later, so nothing runs here.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        // An empty permissions array reaches this line at once.
        onGranted(activity);
    }

    public void onGranted(Activity activity) {
        onGranted.run();
    }

    public void onDenied(Activity activity) {
        Toast.makeText(activity, "Saving needs the storage permission.", Toast.LENGTH_LONG).show();
    }
}
