/*
 * Asks for READ_PHONE_STATE on behalf of OneClickLoginActivity under request code 2 and turns the
 * outcome into calls on that activity. request() reports a held permission at once, offers a
 * RetryCallback for a rationale, or asks the system. The activity passes its result arguments to
 * onRequestPermissionsResult, which may call onPhonePermissionGranted or
 * onPhonePermissionNeverAskAgain. Nothing is stored between calls.
 */
package permission;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.valrira.mplearn.activity.OneClickLoginActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class OneClickLoginPermission {
    /**
     * Only code 2 reaches a case in onRequestPermissionsResult; results under any other code pass
     * through untouched.
     */
    private static final int REQUEST_CODE = 2;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private OneClickLoginPermission() {}

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static void onRequestPermissionsResult(OneClickLoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // 版本低于23时，以实际是否拥有权限为准
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) {
                    // With the old target SDK and the permission missing, the method leaves
                    // without any callback; when the permission is held it goes on to read
                    // grantResults.
                    if (!PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
                        break;
                    }
                }
                // Only two outcomes call back. A denial for which the rationale check still passes leaves the
                // activity without a call.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPhonePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onPhonePermissionNeverAskAgain();
                }
                break;
            default:
                break;
        }
    }

    public static void request(OneClickLoginActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onPhonePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            // The system is asked again only if the activity later calls proceed() on this
            // callback.
            target.showPermissionRationale(new RetryCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    public static final class RetryCallback implements PermissionRequest {
        private final WeakReference<OneClickLoginActivity> activityRef;

        private RetryCallback(OneClickLoginActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            final OneClickLoginActivity target = activityRef.get();
            if (target == null) return;
            // Uses code 2 again so the answer returns to the same switch case; a collected
            // activity makes this a no-op.
            ActivityCompat.requestPermissions(target, getPermissions(), REQUEST_CODE);
        }

        @Override
        public void cancel() {
        }
    }
}
