/*
 * Gates a phone call in AboutCJKTActivity behind the CALL_PHONE runtime permission, asked for
 * under request code 0. request() dials at once, hands the activity a RetryCallback to back a
 * rationale, or asks the system. The activity passes its result arguments to
 * onRequestPermissionsResult. For code 0, that method turns them into one of callPhone,
 * onCallPhoneNeverAskAgain or onCallPhoneDenied. The class keeps no mutable state, so each call
 * works only from the activity and the arguments it is given.
 */
package permission;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.valrira.mplearn.activity.AboutCJKTActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class CallPhonePermission {
    // 定义请求标识码
    private static final int REQUEST_CODE = 0;
    // 定义权限
    private static final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};

    private CallPhonePermission() {}

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static void request(AboutCJKTActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            // 拥有权限则执行拨号逻辑
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            // 用户之前拒绝过此权限但未勾选不再询问，此处应在界面中向用户解释为什么需要此权限，
            // 而且只有在用户同意显示后再次请求授权
            target.onCallPhoneRationale(new RetryCallback(target));
        } else {
            // 没有请求过此权限，或者用户拒绝并且勾选了不再询问
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(AboutCJKTActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // 版本低于23时，以实际是否拥有权限为准
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) {
                    // With the old target SDK, a missing permission ends here as a denial before
                    // grantResults are read; if the permission is held, control falls through to
                    // the normal checks.
                    if (!PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
                        target.onCallPhoneDenied();
                        break;
                    }
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 拥有权限则执行拨号逻辑
                    target.callPhone();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    // 用户点击拒绝，并勾选不再询问
                    target.onCallPhoneNeverAskAgain();
                } else {
                    // 用户点击拒绝，但是没勾选不再询问
                    target.onCallPhoneDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重新请求权限
     */
    public static final class RetryCallback implements PermissionRequest {
        /**
         * Held weakly so this callback does not keep the activity reachable; once the activity has
         * been collected, proceed and cancel return without acting.
         */
        private final WeakReference<AboutCJKTActivity> activityRef;

        private RetryCallback(AboutCJKTActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            final AboutCJKTActivity target = activityRef.get();
            if (target == null) return;
            // Asks again under the same code 0, so the answer comes back through
            // onRequestPermissionsResult just like a first request.
            ActivityCompat.requestPermissions(target, getPermissions(), REQUEST_CODE);
        }

        @Override
        public void cancel() {
            final AboutCJKTActivity target = activityRef.get();
            if (target == null) return;
            target.onCallPhoneDenied();
        }
    }
}
