package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.valrira.mplearn.utils.dialog.MyDailogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import w4.PreferenceUtil;
import y4.Event;
import y4.EventBus;
import y4.EventListener;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static class Recorder<T> implements EventListener<T> {
        final List<T> values = new ArrayList<>();

        @Override
        public void onEvent(Event<T> event) {
            values.add(event.value);
        }
    }

    @Test
    public void eventBusDeliversByValueTypeUntilUnregistered() {
        Recorder<Boolean> shareResult = new Recorder<>();
        Recorder<String> other = new Recorder<>();
        EventBus.getDefault().register(shareResult, Boolean.class);
        EventBus.getDefault().register(other, String.class);

        EventBus.getDefault().post(new Event<>(true));
        assertEquals(1, shareResult.values.size());
        assertTrue(shareResult.values.get(0));
        assertTrue(other.values.isEmpty());

        EventBus.getDefault().unregister(shareResult);
        EventBus.getDefault().post(new Event<>(false));
        assertEquals(1, shareResult.values.size());
        EventBus.getDefault().unregister(other);
    }

    @Test
    public void preferencesRoundTripAndStringIsNeverNull() {
        assertEquals("0", PreferenceUtil.getString(context, "wx_id"));
        assertFalse(PreferenceUtil.getBoolean(context, "CARD_NET_SWITCH"));

        PreferenceUtil.putBoolean(context, "CARD_NET_SWITCH", true);
        PreferenceUtil.putInt(context, "VIP_DAYS_KEY", 3);
        PreferenceUtil.putLong(context, "READ_PHONE_STATE", 1234567890123L);
        PreferenceUtil.putString(context, "USER_ID", "42");
        HashMap<String, String> user = new HashMap<>();
        user.put("nick", "learner");
        PreferenceUtil.putObject(context, "USER_DATA", user);

        assertTrue(PreferenceUtil.getBoolean(context, "CARD_NET_SWITCH"));
        assertEquals(3, PreferenceUtil.getInt(context, "VIP_DAYS_KEY"));
        assertEquals(1234567890123L, PreferenceUtil.getLong(context, "READ_PHONE_STATE"));
        assertEquals("42", PreferenceUtil.getString(context, "USER_ID"));
        assertEquals(user, PreferenceUtil.getObject(context, "USER_DATA"));
        assertNull(PreferenceUtil.getObject(context, "missing"));
    }

    @Test
    public void payResultParsesAlipayResult() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\";success=\"true\";sign={x}}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\";success=\"true\";sign={x}", paid.getResultInfo());

        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户取消};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("用户取消", cancelled.getResultInfo());

        assertNull(new PayResult(null).getResultStatus());
    }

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

    @Test
    public void dialogButtonsReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<AlertDialog> confirmed = new ArrayList<>();
        final List<AlertDialog> cancelled = new ArrayList<>();
        AlertDialog dialog = new MyDailogBuilder(activity)
                .setTitle("提示")
                .setContent("当前无wifi，是否允许用流量播放")
                .setPositiveButton("前往设置", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog d) {
                        confirmed.add(d);
                    }
                })
                .setNegativeButton("取消", new MyDailogBuilder.CancelListener() {
                    @Override
                    public void onCancel(AlertDialog d) {
                        cancelled.add(d);
                    }
                })
                .create()
                .show();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled.size());
        assertSame(dialog, cancelled.get(0));
        assertTrue(confirmed.isEmpty());

        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed.size());
        assertSame(dialog, confirmed.get(0));
        assertFalse(dialog.isShowing());
    }
}
