/*
 * Handles permissions for UserSettingActivity in two separate flows: camera with both storage
 * permissions under code 5, and the storage pair alone under code 6. requestCameraStorage and
 * requestStorage each end in an immediate grant callback, a rationale backed by their own retry
 * callback, or a system request. The activity then hands its result arguments to
 * onRequestPermissionsResult, where the request code chooses which array is rechecked and which
 * grant or denied callback can fire. The class keeps no state, so each flow depends only on the
 * current permission state and the arguments passed in.
 */
package permission;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.valrira.mplearn.activity.UserSettingActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class UserSettingPermission {
    /**
     * Codes 5 and 6 differ from those used by the other classes in this package, and only these
     * two reach a case in the switch below.
     */
    private static final int CAMERA_STORAGE_REQUEST_CODE = 5;
    private static final int STORAGE_REQUEST_CODE = 6;
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Used by the storage-only flow, so that flow never asks for CAMERA.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private UserSettingPermission() {}

    public static String[] getCameraStoragePermissions() {
        return CAMERA_STORAGE_PERMISSIONS;
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static void requestCameraStorage(UserSettingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_STORAGE_PERMISSIONS)) {
            target.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_STORAGE_PERMISSIONS)) {
            // The activity shows the rationale; asking again happens only through proceed() on the
            // callback given here.
            target.showCameraPermissionRationale(new CameraStorageRetryCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_STORAGE_PERMISSIONS, CAMERA_STORAGE_REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(UserSettingActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_STORAGE_REQUEST_CODE:
                // 版本低于23时，以实际是否拥有权限为准
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) {
                    // With the old target SDK and a failed check, the method leaves without
                    // notifying the activity; otherwise it falls through to grantResults.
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
            // A storage-only result is rechecked against STORAGE_PERMISSIONS and reported through
            // the storage callbacks, never the camera ones.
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
         * Weak reference: a retry held past the activity's lifetime just returns instead of
         * keeping the activity reachable.
         */
        private final WeakReference<UserSettingActivity> activityRef;

        private CameraStorageRetryCallback(UserSettingActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            final UserSettingActivity target = activityRef.get();
            if (target == null) return;
            // Code 5 again, so the repeated answer is read by the camera case.
            ActivityCompat.requestPermissions(target, getCameraStoragePermissions(), CAMERA_STORAGE_REQUEST_CODE);
        }

        /**
         * Declining the camera rationale notifies nothing.
         */
        @Override
        public void cancel() {
        }
    }

    /**
     * 重新请求存储权限
     */
    public static final class StorageRetryCallback implements PermissionRequest {
        private final WeakReference<UserSettingActivity> activityRef;

        private StorageRetryCallback(UserSettingActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            final UserSettingActivity target = activityRef.get();
            if (target == null) return;
            // Code 6, so the answer reaches the storage case and rechecks the storage pair.
            ActivityCompat.requestPermissions(target, getStoragePermissions(), STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Same three-way choice as requestCameraStorage, narrowed to storage; no camera callback can
     * result from it.
     */
    public static void requestStorage(UserSettingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStoragePermissionRationale(new StorageRetryCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }
}
