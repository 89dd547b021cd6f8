/*
 * Covers the mine tab of MainActivity: the profile read from the server, the entries that open
 * other screens, the customer service dialog, the message red dot, and results from the profile
 * screens. Each test logs a user in through StandIn, starts the activity and reaches the tab
 * through mine. mine waits until USER_DATA is stored, taps the tab and drains earlier launches.
 * Some tests first change the server state or a route, then switch tabs away and back to make the
 * fragment load again.
 */
package com.valrira.mplearn.fragment;

import static com.valrira.mplearn.fragment.MainScreen.click;
import static com.valrira.mplearn.fragment.MainScreen.dialog;
import static com.valrira.mplearn.fragment.MainScreen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import apistub.StubState;

import com.valrira.mplearn.R;
import com.valrira.mplearn.StandIn;
import com.valrira.mplearn.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import w4.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    private MineFragment mine(MainActivity main) {
        // USER_DATA is awaited first, so the tab opens after the logged-in user's data has been
        // stored.
        StandIn.await(() -> PreferenceUtil.getObject(app, "USER_DATA") != null);
        MineFragment mine = MainScreen.tab(main, R.id.ll_mine, MineFragment.class);
        MainScreen.forgetStarted(main);
        return mine;
    }

    @Test
    public void profileComesFromTheServerOnFirstShowAndReturn() {
        standIn.login("13800000001");
        MainActivity main = MainScreen.start();
        MineFragment mine = mine(main);
        // The account line is the prefix plus the phone used at login; the nick and avatar are
        // checked once it shows.
        StandIn.await(() -> "账号：13800000001".equals(mine.tvAccount.getText().toString()));
        assertEquals("Lin", mine.tvUserNick.getText().toString());
        StandIn.await(() -> {
            // Picasso hands a finished image load over after a delay: let time pass.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return mine.ivAvatar.getDrawable() != null;
        });

        // The nick is changed on the server, then the tab is left and shown again. Seeing Lin2
        // proves that a return fetches the profile again rather than reusing the first answer.
        standIn.server.state.userByPhone("13800000001").nick = "Lin2";
        MainScreen.tab(main, R.id.ll_host, HostFragment.class);
        MainScreen.tab(main, R.id.ll_mine, MineFragment.class);
        StandIn.await(() -> "Lin2".equals(mine.tvUserNick.getText().toString()));
        assertEquals("账号：13800000001", mine.tvAccount.getText().toString());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        standIn.login("13800000001");
        MainActivity main = MainScreen.start();
        MineFragment mine = mine(main);
        // A LinkedHashMap keeps the entries in insertion order, so they are tapped in a fixed
        // order and each click is matched with exactly one started read.
        Map<Integer, String> entries = new LinkedHashMap<>();
        entries.put(R.id.rl_my_coupon, ".activity.MyCouponNoDisActivity");
        entries.put(R.id.rl_vip_order, ".activity.VipOrderActivity");
        entries.put(R.id.rl_my_vip, ".activity.MyVipActivity");
        entries.put(R.id.rl_my_course, ".activity.MyCourseActivity");
        entries.put(R.id.rl_question_bank, ".activity.QuestionBankSActivity");
        entries.put(R.id.iv_invite, ".activity.WebDisActivity");
        entries.put(R.id.rl_my_wallet, ".activity.WalletActivity");
        entries.put(R.id.rl_shopping_cart, ".activity.ShoppingCartActivity");
        entries.put(R.id.rl_setting, ".activity.SettingActivity");
        entries.put(R.id.rl_feedback, ".activity.FeedbackActivity");
        entries.put(R.id.rl_ads, ".activity.AdsActivity");
        entries.put(R.id.rl_invite_friends, ".activity.APPShareActivity");
        for (Map.Entry<Integer, String> entry : entries.entrySet()) {
            click(mine.getView().findViewById(entry.getKey()));
            assertEquals(entry.getValue(), started(main));
        }

        click(mine.rlMyOrder);
        // The default -1 tells a missing type extra apart from the 0 that the order entry passes.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getExtras().getInt("type", -1));
        // The dialog shows the id stored under wx_id, so the click waits until the server's id is
        // there.
        StandIn.await(() -> "mplearn_kefu".equals(PreferenceUtil.getString(app, "wx_id")));
        click(mine.rlCustomService);
        assertNotNull(dialog("微信号 mplearn_kefu 已复制"));
    }

    @Test
    public void customerServiceFallsBackToTheFixedIdWhenNoneIsStored() {
        // With the wx contact removed on the server, the dialog shows the fixed id asserted below
        // instead of a server id.
        standIn.server.state.contact.remove("wx");
        standIn.login("13800000001");
        MineFragment mine = mine(MainScreen.start());
        click(mine.rlCustomService);
        assertNotNull(dialog("微信号 10000000000 已复制"));
    }

    @Test
    public void messageCentreAnswerOneHidesTheRedDot() {
        StubState.User user = standIn.login("13800000001");
        // An order for course 101 is created before start, and the test then expects the
        // activity's viewRead dot to turn visible.
        standIn.server.state.createOrder(user, Collections.singletonList("101"), Collections.<String>emptyList());
        MainActivity main = MainScreen.start();
        MineFragment mine = mine(main);
        StandIn.await(() -> main.viewRead.getVisibility() == View.VISIBLE);

        click(mine.rlMessage);
        Intent message = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.MessageActivity", message.getComponent().getShortClassName());
        // Handing MessageActivity's request back with result code 1 and no data must leave the dot
        // gone.
        shadowOf(main).receiveResult(message, 1, null);
        assertEquals(View.GONE, main.viewRead.getVisibility());
    }

    @Test
    public void nickAndAvatarResultsShowOnTheProfile() {
        standIn.login("13800000001");
        MainActivity main = MainScreen.start();
        MineFragment mine = mine(main);

        click(mine.ivAvatar);
        Intent userSetting = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.UserSettingActivity", userSetting.getComponent().getShortClassName());
        // The result carries a new nick, a local avatar path and changedAvatar true. The nick
        // shows at once, and the path is passed on as AvatarLocal when settings opens.
        shadowOf(main).receiveResult(userSetting, 5020,
                new Intent().putExtra("nick", "NewNick").putExtra("avatar", "/tmp/a.png").putExtra("changedAvatar", true));
        assertEquals("NewNick", mine.tvUserNick.getText().toString());

        click(mine.rlSetting);
        assertEquals("/tmp/a.png", shadowOf(main).getNextStartedActivity().getStringExtra("AvatarLocal"));
    }

    @Test
    public void profileAnswerWithoutDataKeepsThePage() {
        standIn.login("13800000001");
        AtomicInteger asked = new AtomicInteger();
        AtomicBoolean withData = new AtomicBoolean();
        // The route answers with no data until withData is set, then with only the phone; asked
        // counts every request.
        standIn.server.route("getPersonal", request -> {
            Object answer = withData.get() ? Collections.singletonMap("phone", request.user().phone) : null;
            asked.incrementAndGet();
            return answer;
        });
        MainActivity main = MainScreen.start();
        // other screens left open may ask too, so the test counts on from what it has seen
        StandIn.await(() -> asked.get() >= 1);
        // beforeMine is the count before the tab opens, so the next await sees the tab's own
        // request answered without data.
        int beforeMine = asked.get();
        MineFragment mine = MainScreen.tab(main, R.id.ll_mine, MineFragment.class);
        StandIn.await(() -> asked.get() > beforeMine);
        // Once answers carry data, leaving and showing the tab again must fill the account line,
        // which shows the page survived the empty answer.
        withData.set(true);
        MainScreen.tab(main, R.id.ll_host, HostFragment.class);
        MainScreen.tab(main, R.id.ll_mine, MineFragment.class);
        StandIn.await(() -> "账号：13800000001".equals(mine.tvAccount.getText().toString()));
    }
}
