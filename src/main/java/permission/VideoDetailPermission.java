/*
 * Lets VideoDetailActivity download a video only once read and write external storage are held,
 * asked for under code 7. requestPlay runs the download at once when permitted. Otherwise it
 * stores its arguments in a static VideoPlayCallback, then either shows a rationale backed by that
 * same object or asks the system. onRequestPermissionsResult later replays the stored download
 * through grant() on success and clears the stored callback. requestPlay must therefore run before
 * the result arrives.
 */
package permission;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.valrira.mplearn.activity.VideoDetailActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

public final class VideoDetailPermission {
    private static final int REQUEST_CODE = 7;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Shared static slot between requestPlay and onRequestPermissionsResult; a second requestPlay
     * before the answer replaces the first, so only the latest type and changeBook are replayed.
     */
    private static GrantableRequest pendingCallback;

    private VideoDetailPermission() {
    }

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static void onRequestPermissionsResult(VideoDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // 版本低于23时，以实际是否拥有权限为准
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
                        // This early exit skips the reset below, leaving pendingCallback set until
                        // the next requestPlay replaces it.
                        break;
                    }
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.showStoragePermissionDenied();
                }
                // Cleared after either outcome, so a later result cannot replay an old download.
                pendingCallback = null;
                break;
            default:
                break;
        }
    }

    public static void requestPlay(VideoDetailActivity target, int type, boolean changeBook) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.downloadVideoWithPermission(type, changeBook);
        } else {
            // Example: requestPlay(target, 2, true) without permission stores type 2 and
            // changeBook true here; a granted code-7 result then calls
            // downloadVideoWithPermission(2, true).
            pendingCallback = new VideoPlayCallback(target, type, changeBook);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                // The same object serves as the rationale callback. Its proceed() asks again under code
                // 7.
                target.showStoragePermissionRationale(pendingCallback);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    /**
     * 存储权限请求回调
     */
    public static final class VideoPlayCallback implements GrantableRequest {
        /**
         * Held weakly because the callback sits in a static field; if the activity has been
         * collected, grant and proceed return without acting.
         */
        private final WeakReference<VideoDetailActivity> activityRef;
        private final int type;
        private final boolean changeBook;

        private VideoPlayCallback(VideoDetailActivity target, int type, boolean changeBook) {
            this.activityRef = new WeakReference<>(target);
            this.type = type;
            this.changeBook = changeBook;
        }

        @Override
        public void grant() {
            final VideoDetailActivity target = activityRef.get();
            if (target == null) return;
            target.downloadVideoWithPermission(type, changeBook);
        }

        @Override
        public void proceed() {
            final VideoDetailActivity target = activityRef.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, getPermissions(), REQUEST_CODE);
        }

        @Override
        public void cancel() {
        }
    }
}
