/*
 * Shows the membership tab. loadData reads cached VIP flags and a day count to choose one of three
 * header states (active member, lapsed member, never a member), and it requests the course list.
 * verifyVip refreshes those cached flags from the server in the background. initView must run
 * before loadData, because the course callback hands the list to the adapter that initView
 * creates. The click handlers read isVip as set by the most recent loadData, so the statistics
 * entries and the purchase dialog follow the cached state rather than the live server answer.
 */
package com.valrira.mplearn.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.LearningPathActivity;
import com.valrira.mplearn.activity.VideoDetailActivity;
import com.valrira.mplearn.activity.VipOpenCenterActivity;
import com.valrira.mplearn.adapter.RvVipCourseAdapter;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.VipCourseBean;
import com.valrira.mplearn.bean.VipVerifyBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.valrira.mplearn.view.IconTextView;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import retrofit2.Call;

import t4.BaseFragmentCallback;

import app.image.DensityUtil;

import w4.PreferenceUtil;

import listener.OnItemClickListener;

import b5.ScreenHelper;

import c5.SpaceItemDecoration;

public class VipFragment extends BaseFragment implements BaseFragmentCallback{

    /**
     * vip数据
     */
    @BindView(R.id.iv_vip_info) public ImageView ivVipInfo;
    @BindView(R.id.rl_vip_info) public RelativeLayout rlVipInfo;
    @BindView(R.id.iv_avatar) public ImageView ivAvatar;
    @BindView(R.id.tv_nick) public TextView tvNick;
    @BindView(R.id.tv_vip_days) public TextView tvVipDays;
    @BindView(R.id.tv_renewal) public TextView tvRenewal;

    /**
     * 学习统计入口
     */
    @BindView(R.id.iv_video_statistics) public ImageView ivVideoStatistics;
    @BindView(R.id.iv_question_statistics) public ImageView ivQuestionStatistics;

    /**
     * 适用课程
     */
    @BindView(R.id.rv_vip_course) public RecyclerView rvVipCourse;
    /**
     * Course list shown in the grid. Each successful course response replaces it, and the item
     * click handler reads it by adapter position.
     */
    private List<VipCourseBean> courses;
    private RvVipCourseAdapter adapter;

    /**
     * Purchase prompt, built the first time it is needed and reused after that.
     */
    private AlertDialog dialog;

    /**
     * Copies of the cached VIP flags and remaining days, refreshed on each loadData.
     */
    private boolean isVip;
    private boolean isVipEver;
    private int vipDays;

    /**
     * Sets a white status bar for this tab before inflating the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        //沉浸状态栏
        ScreenHelper.setStatusBarColor(getActivity(), Color.WHITE);
        //设置布局
        return inflater.inflate(R.layout.fragment_vip, container, false);
    }

    /**
     * When the tab becomes visible again, the status bar colour is reapplied and the data
     * reloaded, so the header reflects any VIP state cached since the tab was last shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ScreenHelper.setStatusBarColor(getActivity(), Color.WHITE);
            loadData();
        }
    }


    @Override
    public void loadData() {
        //获取VIP状态
        verifyVip();

        isVip = PreferenceUtil.getBoolean(context, "IS_VIP_KEY");
        vipDays = PreferenceUtil.getInt(context, "VIP_DAYS_KEY");
        isVipEver = PreferenceUtil.getBoolean(context, "IS_VIP_EVER_KEY");

        // Three states are checked in order: current member, former member (purchased but not
        // current), and never purchased. If the user data object is missing, the header is made
        // visible but its texts are left unchanged.
        if (isVip) {
            rlVipInfo.setVisibility(View.VISIBLE);
            ivVipInfo.setVisibility(View.GONE);
            PersonalBean userData = (PersonalBean) PreferenceUtil.getObject(context, "USER_DATA");
            if (userData != null) {
                imageLoader.loadImage(userData.getAvatar(), ivAvatar);
                tvNick.setText(userData.getNick());
                // The renewal prompt shows when three or fewer days remain. With vipDays 3 the
                // days-left text and renewal link appear; with vipDays 4 the all-courses text
                // shows and the link is hidden. A zero or negative count also takes the first
                // branch.
                if (vipDays <= 3) {
                    tvRenewal.setVisibility(View.VISIBLE);
                    tvVipDays.setText("您的VIP还有" + vipDays + "天到期");
                } else {
                    tvVipDays.setText("您的VIP可学习所有课程");
                    tvRenewal.setVisibility(View.GONE);
                }
            }
        } else if (isVipEver) {
            rlVipInfo.setVisibility(View.VISIBLE);
            ivVipInfo.setVisibility(View.GONE);
            PersonalBean userData = (PersonalBean) PreferenceUtil.getObject(context, "USER_DATA");
            if (userData != null) {
                imageLoader.loadImage(userData.getAvatar(), ivAvatar);
                tvNick.setText(userData.getNick());
                tvRenewal.setVisibility(View.VISIBLE);
                tvVipDays.setText("您的VIP已到期");
            }
        } else {
            // Non-members get the promotional image instead of the profile header.
            rlVipInfo.setVisibility(View.GONE);
            ivVipInfo.setVisibility(View.VISIBLE);
        }

        // The course list is requested on every load regardless of membership. Errors are ignored,
        // leaving the previous list on screen.
        apiService.getVipCourseInfo(465).enqueue(new HttpCallback<BaseResponse<List<VipCourseBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<VipCourseBean>>> call, BaseResponse<List<VipCourseBean>> response) {
                // The same list object goes to the adapter and is kept in courses, so click
                // positions index into what the adapter displays.
                courses = response.getData();
                adapter.setData(courses);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Stores the server's current flag, purchased-ever flag and day count under the keys that
     * loadData reads. A null data payload or an error leaves the cached values untouched.
     */
    private void verifyVip() {
        apiService.vipVerifyInfo(465).enqueue(new HttpCallback<BaseResponse<VipVerifyBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VipVerifyBean>> call, BaseResponse<VipVerifyBean> response) {
                VipVerifyBean vipVerifyData = response.getData();
                if (vipVerifyData != null) {
                    PreferenceUtil.putBoolean(context, "IS_VIP_KEY", vipVerifyData.isIs_vip());
                    PreferenceUtil.putBoolean(context, "IS_VIP_EVER_KEY", vipVerifyData.isPurchased());
                    PreferenceUtil.putInt(context, "VIP_DAYS_KEY", vipVerifyData.getDays());
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Creates the empty list and adapter before any response can arrive. The grid has two columns,
     * with 10 dp and 15 dp spacing passed to the item decoration.
     */
    @Override
    public void initView(View view) {
        courses = new ArrayList<>();
        adapter = new RvVipCourseAdapter(context, courses);
        rvVipCourse.setLayoutManager(new GridLayoutManager(context, 2));
        rvVipCourse.setAdapter(adapter);
        rvVipCourse.addItemDecoration(new SpaceItemDecoration(
                DensityUtil.dp2px(context, 10.0F),
                DensityUtil.dp2px(context, 15.0F)));
    }

    /**
     * The open and renewal entries both go to the same VIP centre; the statistics entries require
     * an active membership.
     */
    @Override
    public void initListeners() {
        //开通VIP
        ivVipInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipOpenCenterActivity.class);
                startActivity(intent);
            }
        });

        //续费VIP
        tvRenewal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipOpenCenterActivity.class);
                startActivity(intent);
            }
        });

        //视频学习统计
        ivVideoStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Former members whose VIP has lapsed fall into the else branch and see the
                // purchase prompt.
                if (isVip) {
                    Intent intent = new Intent(context, LearningPathActivity.class);
                    intent.putExtra("type", "video");
                    startActivity(intent);
                } else {
                    showBuyNoticeDialog();
                }
            }
        });

        //题目练习统计
        ivQuestionStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVip) {
                    Intent intent = new Intent(context, LearningPathActivity.class);
                    intent.putExtra("type", "question");
                    startActivity(intent);
                } else {
                    showBuyNoticeDialog();
                }
            }
        });

        // Tapping a course opens its detail screen, passing the course id under "cid".
        rvVipCourse.addOnItemTouchListener(new OnItemClickListener(rvVipCourse) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                VipCourseBean vipCourseBean = courses.get(vh.getAdapterPosition());
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", vipCourseBean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Logging in triggers a reload so the header and courses reflect the new account; logging out
     * leaves the screen as it is.
     */
    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            loadData();
        }
    }

    /**
     * The dialog view and its listeners are created only once; later calls re-show the kept
     * instance. It is built with setCancelable(false). The close icon dismisses it, while the open
     * button starts the VIP centre without dismissing it.
     */
    private void showBuyNoticeDialog() {
        if (dialog == null) {
            View dialogView = LayoutInflater.from(context).inflate(
                    R.layout.vip_buy_notice_layout, null, false);
            FrameLayout flOpenVip = (FrameLayout) dialogView.findViewById(R.id.fl_open_vip);
            IconTextView itvClose = (IconTextView) dialogView.findViewById(R.id.itv_close);
            flOpenVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VipOpenCenterActivity.class);
                    startActivity(intent);
                }
            });
            itvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is set once the builder chain returns, which happens before any
                    // user tap because both run on the UI thread.
                    dialog.dismiss();
                }
            });
            dialog = new MyDailogBuilder(context)
                    .setView(dialogView, true)
                    .setCancelable(false)
                    .setDefaultStyle()
                    .create().show();
        } else {
            dialog.show();
        }
    }
}
