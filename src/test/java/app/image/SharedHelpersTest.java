package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void validatorChecksPhoneAndEmail() {
        Validator v = Validator.getInstance();
        assertTrue(v.isPhone("13800000001"));
        assertFalse(v.isPhone("1380000000"));
        assertFalse(v.isPhone("23800000001"));
        assertTrue(v.isEmailOrPhone("learner@edu.example"));
        assertTrue(v.isEmailOrPhone("13800000001"));
        assertFalse(v.isEmailOrPhone("learner@edu"));

        assertTrue(v.checkPhone("13800000001", context));
        assertFalse(v.checkPhone(" ", context));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(v.checkPhone("138000", context));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
