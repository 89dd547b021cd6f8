/*
 * Checks that PhoneStatePermission.onRequestPermissionsResult picks the right MainActivity
 * callback for each READ_PHONE_STATE answer. NotingMain records which callback ran, and answer
 * drives one fresh activity per case.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneStatePermissionTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Main, noting which of its READ_PHONE_STATE outcomes is called. */
    public static class NotingMain extends MainActivity {
        String outcome;

        @Override
        public void onPermissionGranted() {
            outcome = "granted";
        }

        @Override
        public void onPermissionDenied() {
            outcome = "denied";
        }

        @Override
        public void onPermissionNeverAskAgain() {
            outcome = "never ask";
        }
    }

    /**
     * A new activity is built after the login for every answer, so no outcome carries over from an
     * earlier call. The method returns null if no callback ran.
     */
    private String answer(int result, boolean rationale) {
        standIn.login("13800000001");
        NotingMain main = Robolectric.buildActivity(NotingMain.class).setup().get();
        // The rationale flag alone separates a plain denial (true gives "denied") from never ask
        // again (false gives "never ask").
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, rationale);
        PhoneStatePermission.onRequestPermissionsResult(main, 1, new int[]{result});
        return main.outcome;
    }

    @Test
    public void eachAnswerReachesItsOwnCallback() {
        assertEquals("granted", answer(PackageManager.PERMISSION_GRANTED, false));
        assertEquals("denied", answer(PackageManager.PERMISSION_DENIED, true));
        assertEquals("never ask", answer(PackageManager.PERMISSION_DENIED, false));
    }
}
