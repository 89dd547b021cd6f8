/*
 * Runs two independent permission flows for SubmitFeedActivity: camera plus storage under code 3,
 * and storage alone under code 4. Each flow has its own request method, permission array and retry
 * callback. Both share one onRequestPermissionsResult, which the activity feeds with its result
 * arguments. The request code picks which array is rechecked and which pair of activity callbacks
 * can be reached. Nothing is kept between calls, so the two flows do not affect each other.
 */
package permission;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.valrira.mplearn.activity.SubmitFeedActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class SubmitFeedPermission {
    /**
     * Each code is tied to one array; the switch in onRequestPermissionsResult relies on this
     * pairing to recheck the same permissions that were asked for.
     */
    private static final int CAMERA_STORAGE_REQUEST_CODE = 3;
    private static final int STORAGE_REQUEST_CODE = 4;
    /**
     * The camera flow asks for all three in one system request, so a single result array covers
     * the camera and both storage permissions.
     */
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private SubmitFeedPermission() {}

    public static String[] getCameraStoragePermissions() {
        return CAMERA_STORAGE_PERMISSIONS;
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static void requestCameraStorage(SubmitFeedActivity target) {
        // If the permissions are already held, the activity is told at once and no request code is
        // used.
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_STORAGE_PERMISSIONS)) {
            target.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_STORAGE_PERMISSIONS)) {
            target.showCameraPermissionRationale(new CameraStorageRetryCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_STORAGE_PERMISSIONS, CAMERA_STORAGE_REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(SubmitFeedActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_STORAGE_REQUEST_CODE:
                // 版本低于23时，以实际是否拥有权限为准
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) {
                    // With the old target SDK and the check failing, this case ends with no
                    // callback to the activity.
                    if (!PermissionUtils.hasSelfPermissions(target, CAMERA_STORAGE_PERMISSIONS)) {
                        break;
                    }
                }
                // A denial for which the rationale check still passes calls nothing on the activity.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_STORAGE_PERMISSIONS)) {
                    target.showCameraPermissionDenied();
                }
                break;
            // Same handling as the camera case, but against the storage array; only
            // onStoragePermissionGranted or showStoragePermissionDenied can be reached here.
            case STORAGE_REQUEST_CODE:
                // 版本低于23时，以实际是否拥有权限为准
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
                        break;
                    }
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.showStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 重新请求相机和存储权限
     */
    public static final class CameraStorageRetryCallback implements PermissionRequest {
        /**
         * Held weakly so the callback does not keep the activity reachable; a collected activity
         * turns proceed into a no-op.
         */
        private final WeakReference<SubmitFeedActivity> activityRef;

        private CameraStorageRetryCallback(SubmitFeedActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            final SubmitFeedActivity target = activityRef.get();
            if (target == null) return;
            // Asks for the full three-permission set again under code 3, so the outcome lands in
            // the camera case.
            ActivityCompat.requestPermissions(target, getCameraStoragePermissions(), CAMERA_STORAGE_REQUEST_CODE);
        }

        /**
         * Declining the camera rationale makes no call to the activity.
         */
        @Override
        public void cancel() {
        }
    }

    /**
     * 重新请求存储权限
     */
    public static final class StorageRetryCallback implements PermissionRequest {
        private final WeakReference<SubmitFeedActivity> activityRef;

        private StorageRetryCallback(SubmitFeedActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            final SubmitFeedActivity target = activityRef.get();
            if (target == null) return;
            // Uses code 4, so the answer is handled by the storage case.
            ActivityCompat.requestPermissions(target, getStoragePermissions(), STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Mirrors requestCameraStorage for the storage pair alone; the rationale path hands the
     * activity a StorageRetryCallback.
     */
    public static void requestStorage(SubmitFeedActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStoragePermissionRationale(new StorageRetryCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }
}
