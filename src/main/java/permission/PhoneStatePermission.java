/*
 * Asks for READ_PHONE_STATE on behalf of MainActivity under request code 1, the same permission
 * OneClickLoginPermission asks for under code 2. request() reports a held permission, hands
 * MainActivity a RetryCallback to back a rationale, or asks the system. The activity forwards its
 * result arguments to onRequestPermissionsResult. For code 1, that method ends in one of
 * onPermissionGranted, onPermissionNeverAskAgain or onPermissionDenied.
 */
package permission;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.valrira.mplearn.activity.MainActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class PhoneStatePermission {
    /**
     * Differs from the code 2 used for the same permission in OneClickLoginPermission, so each
     * handler reacts only to its own request.
     */
    private static final int REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private PhoneStatePermission() {}

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static void request(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showPermissionRationale(new RetryCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // 版本低于23时，以实际是否拥有权限为准
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) {
                    // With the old target SDK and the permission missing, this is reported as a
                    // denial and grantResults are not read.
                    if (!PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
                        target.onPermissionDenied();
                        break;
                    }
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onPermissionNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    public static final class RetryCallback implements PermissionRequest {
        private final WeakReference<MainActivity> activityRef;

        private RetryCallback(MainActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            final MainActivity target = activityRef.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, getPermissions(), REQUEST_CODE);
        }

        @Override
        public void cancel() {
            // Declining the rationale is reported the same way as a refused system prompt.
            final MainActivity target = activityRef.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
