/*
 * Runs the app's main screen: a four-tab bottom bar whose fragments a TabFragmentSwitcher swaps,
 * plus start-up prompts driven by the launch intent's extras. initViews builds the tabs and,
 * unless a grant was recorded within the last two days, asks for the phone-state permission
 * through PhoneStatePermission; every permission callback here then starts the Umeng SDK.
 * initListeners reads the extras to show a coupon dialog for new users or a once-per-day login tip
 * after a splash login, and stores the server's contact id. Activity results are forwarded to the
 * course tab, and back needs two presses within two seconds to exit.
 */
package com.valrira.mplearn.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.application.MyApplication;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.ContactBean;
import com.valrira.mplearn.bean.ExchangeAllCourseBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.fragment.CourseFragment;
import com.valrira.mplearn.fragment.HostFragment;
import com.valrira.mplearn.fragment.MineFragment;
import com.valrira.mplearn.fragment.VipFragment;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;

import android.support.annotation.NonNull;

import java.util.Calendar;

import permission.PhoneStatePermission;

import permissions.dispatcher.RuntimePermissions;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.OnShowRationale;

import w4.PreferenceUtil;

import retrofit2.Call;

import b5.ScreenHelper;

import app.image.TabFragmentSwitcher;

@RuntimePermissions
public class MainActivity extends BaseActivity {

    /**
     * Created in initViews; onActivityResult reads it unguarded, so it must exist before any
     * result arrives.
     */
    private TabFragmentSwitcher tabSwitcher;

    @BindView(R.id.ll_host)
    public LinearLayout llHost;
    @BindView(R.id.ll_my_course)
    public LinearLayout llMyCourse;
    @BindView(R.id.ll_orbit)
    public LinearLayout llOrbit;
    @BindView(R.id.ll_mine)
    public LinearLayout llMine;
    /**
     * Hidden by onTabSwitchHook and shown again by onDataRefreshHook.
     */
    @BindView(R.id.view_read)
    public View viewRead;

    /**
     * Built on the first showCouponDialog call and reused after that; a successful exchange
     * dismisses it.
     */
    private AlertDialog couponDialog;
    /**
     * Replaced on every showLoginTip call, so the delayed dismiss acts on whichever dialog the
     * field holds when it fires.
     */
    private AlertDialog tipsDialog;

    /**
     * Requests the exchange. On success with data it opens MyCourseActivity with action
     * "exchangeAllCourse" and the granted days as "exchangeDay", then closes the coupon dialog. An
     * error only shows a retry toast and leaves the dialog open.
     */
    private void exchangeAllCourse() {
        apiService.exchangeAllCouese("98").enqueue(new HttpCallback<BaseResponse<ExchangeAllCourseBean>>() {
            @Override
            public void onError(int errCode, String errMsg) {
                Toast.makeText(context,"兑换失败，请重试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ExchangeAllCourseBean>> call, BaseResponse<ExchangeAllCourseBean> response) {

                ExchangeAllCourseBean data = response.getData();

                // With null data nothing happens and the coupon dialog stays on screen.
                if(data!=null){
                    Intent intent = new Intent(context,MyCourseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("action","exchangeAllCourse");
                    bundle.putString("exchangeDay",data.getDays());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    couponDialog.dismiss();
                }
            }
        });
    }

    /**
     * Inflates the coupon layout once and wires cancel to dismiss and enter to exchangeAllCourse;
     * later calls just show the cached dialog again.
     */
    private void showCouponDialog() {
        if(couponDialog==null){
            View dialogView = LayoutInflater.from(context).inflate(R.layout.coupon_dialog_layout,null,false);
            ImageView ivCancel = (ImageView) dialogView.findViewById(R.id.iv_coupon_dialog_cancel);
            ImageView ivEnter = (ImageView) dialogView.findViewById(R.id.iv_coupon_dialog_enter);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponDialog.dismiss();
                }
            });

            ivEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exchangeAllCourse();
                }
            });
            // Not cancelable, so only the cancel image or a successful exchange closes it.
            couponDialog = new MyDailogBuilder(context)
                    .setView(dialogView,true)
                    .setWidthScale(1.0F)
                    .setCancelable(false)
                    .create()
                    .show();
        }else{
            couponDialog.show();
        }
    }

    private void showLoginTip(int days, int credits){
        // The dialog is shown before its window gets the custom layout, so that layout replaces
        // the content the dialog installs when first shown; the window reference is taken first
        // and used after show.
        tipsDialog = new AlertDialog.Builder(this,R.style.dialog_center).create();
        Window window = tipsDialog.getWindow();
        tipsDialog.show();
        window.setContentView(R.layout.alertdialog_logintip);
        TextView tv_days = (TextView) window.findViewById(R.id.tv_days);
        TextView tv_cridits= (TextView) window.findViewById(R.id.tv_cridits);
        // Appending "" turns the ints into text, because setText(int) would treat the number as a
        // resource id.
        tv_days.setText(days+"");
        tv_cridits.setText(credits+"");
        // The handler runs on the thread that created it and closes the tip 3500 ms after it
        // appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               tipsDialog.dismiss();
            }
        }, 3500);
    }

    @Override
    public void initListeners() {

        // Written on every start of this screen, whatever the extras hold.
        PreferenceUtil.putBoolean(context,"IS_NOT_FIRST_RUN",true);

        Bundle bundle = getIntent().getExtras();

        if(bundle!=null){
            // Missing "newUser" counts as false, so the coupon dialog appears only when the extra
            // is set to true.
            Boolean isNewUser = bundle.getBoolean("newUser", false);
            if(isNewUser) {
                showCouponDialog();
            }
        }

        if(bundle!=null&&bundle.getString("from")!=null){
            String fromActivity = bundle.getString("from");
            if(fromActivity!=null&&fromActivity.equals("SplashActivity")){

                // Default -1 means a missing code never matches the success value 0.
                int loginCode = bundle.getInt("loginCode",-1);

                if(loginCode==0){
                    int days = bundle.getInt("days");
                    int credits = bundle.getInt("credits");
                    // Only a streak of two or more days gets the tip; days of 0 or 1 show nothing.
                    if(days>1){
                        int lastTipsShowDay = PreferenceUtil.getInt(context,"LAST_TIPS_SHOW_TIME");
                        // The stored key holds the date as yyyyMMdd. The tip is shown at most
                        // once per day.
                        Calendar today = Calendar.getInstance();
                        // Calendar.MONTH counts from 0, hence the +1 before packing year, month
                        // and day into one int.
                        int currentDay = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
                        if(currentDay != lastTipsShowDay) {
                            showLoginTip(days, credits);
                            // The day is stored only after the tip is shown, so a second launch on
                            // the same day skips it.
                            PreferenceUtil.putInt(context,"LAST_TIPS_SHOW_TIME",currentDay);
                        }

                    }
                }
            }
        }

        // Saves the server's contact id under "wx_id" when data comes back; a null body stores
        // nothing.
        apiService.getContactInfo().enqueue(new HttpCallback<BaseResponse<ContactBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ContactBean>> call, BaseResponse<ContactBean> response) {

                ContactBean contactBean = response.getData();
                if(contactBean!=null){
                    PreferenceUtil.putString(context,"wx_id",contactBean.getWx());
                }
            }

            // Failures are ignored, so any value stored earlier stays in place.
            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    @Override
    public void initViews() {
        long lastGrantTime = PreferenceUtil.getLong(context,"READ_PHONE_STATE");

        // 2*24*60*60*1000 is 172,800,000 ms (two days) and fits in an int before it is added to
        // the long. Within that window no request is made and the SDK is started directly.
        if(lastGrantTime+2*24*60*60*1000<System.currentTimeMillis()) {
            PhoneStatePermission.request(this);
        }else{
            MyApplication.getInstance().initUmengSdk();
        }
        ScreenHelper.setStatusBarColor(this, ContextCompat.getColor(context,R.color.white));
        // 添加 底部 fragment 切换
        tabSwitcher = new TabFragmentSwitcher(getSupportFragmentManager(), R.id.flContainer);
        tabSwitcher.setTabViews(llHost, llMyCourse, llOrbit, llMine);
        tabSwitcher.setFragmentClasses(HostFragment.class, CourseFragment.class, VipFragment.class, MineFragment.class);
        // Selecting the home tab shows HostFragment first.
        tabSwitcher.onTabSelected(llHost);
    }

    /**
     * PermissionsDispatcher callbacks: never-ask-again, denial and grant all start the SDK, so it
     * starts on every outcome.
     */
    @OnNeverAskAgain(value = Manifest.permission.READ_PHONE_STATE)
    public void onPermissionNeverAskAgain() {
        MyApplication.getInstance().initUmengSdk();
    }

    @OnPermissionDenied(value = Manifest.permission.READ_PHONE_STATE)
    public void onPermissionDenied() {
        MyApplication.getInstance().initUmengSdk();
    }

    @NeedsPermission(value = Manifest.permission.READ_PHONE_STATE)
    public void onPermissionGranted() {
        // Only a grant records the time, so a denial is asked again on the next start.
        PreferenceUtil.putLong(context,"READ_PHONE_STATE",System.currentTimeMillis());
        MyApplication.getInstance().initUmengSdk();

    }

    @OnShowRationale(value = Manifest.permission.READ_PHONE_STATE)
    public void showPermissionRationale(final PermissionRequest request) {
        // No rationale UI; the request continues at once.
        request.proceed();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The course tab gets the result first, when the switcher has created it, then the base
        // class.
        CourseFragment fragment = tabSwitcher.getCourseFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * it.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at t shows the toast; a second press at t+1500 exits, while one at
        // t+2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exitApp();
        }
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public void onTabSwitchHook() {
        viewRead.setVisibility(View.GONE);
    }

    public void onDataRefreshHook() {
        viewRead.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PhoneStatePermission, which matches it against its own request code.
        PhoneStatePermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
