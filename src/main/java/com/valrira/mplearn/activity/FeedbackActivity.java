/*
 * Lists the user's earlier feedback entries, shows a blank layout when there are none, and opens
 * an entry's photos full screen in a ViewPager. The list is fetched in initListeners and fetched
 * again in onRestart, so it refreshes after a return from SubmitFeedActivity. The adapter calls
 * showPhotos through OnPhotoClickListener, and Back hides the photo pager before it leaves the
 * screen. The top bar's right button opens a contact link chosen by pickCustomQq, but only when an
 * installed-app check passes.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvFeedbackAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.FeedbackBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.TokenStore;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.PhotoView;
import com.valrira.mplearn.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import n4.ViewPagerAdapter;

import retrofit2.Call;

import app.image.ChannelUtils;
import app.image.DensityUtil;
import app.image.DividerItemDecoration;
import app.image.TimeUtil;

public class FeedbackActivity extends BaseActivity implements RvFeedbackAdapter.OnPhotoClickListener {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.rv_feedback)
    public RecyclerView rvFeedback;
    @BindView(R.id.tv_feedback)
    public TextView tvFeedback;
    @BindView(R.id.icon_blank)
    public IconTextView iconBlank;
    @BindView(R.id.tv_blank)
    public TextView tvBlank;
    @BindView(R.id.layout_blank)
    public RelativeLayout layoutBlank;
    @BindView(R.id.vp_photos)
    public ViewPager vpPhotos;

    private RvFeedbackAdapter adapter;
    private ViewPagerAdapter<PhotoView> photoPagerAdapter;
    /**
     * This list backs photoPagerAdapter; showPhotos refills it and then notifies the adapter.
     */
    private List<PhotoView> photos = new ArrayList<>();

    /**
     * If the formatted request time is "1" or "2", an entry at index 0 or 1 is picked; otherwise
     * one from index 2 to the end. With five entries, nextInt(3)+2 gives 2, 3 or 4, so the array
     * needs more than two entries.
     */
    private String pickCustomQq() {
        String[] array = context.getResources().getStringArray(R.array.arrCustomQQ);
        Random random = new Random();
        String time = TimeUtil.formatTime(TokenStore.getTokenStore().getRequestTime());
        if ("1".equals(time) || "2".equals(time)) {
            return array[random.nextInt(2)];
        } else {
            return array[random.nextInt(array.length - 2) + 2];
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void bindEvents() {
        //发送消息到qq
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked entry is parsed as a URI and opened with ACTION_VIEW, so the system
                // chooses the app that handles it; if the check fails, only a toast is shown.
                if (ChannelUtils.isAppInstalled(context, "com.tencent.mobileqq") || ChannelUtils.isAppInstalled(context, "")) {
                    String url = "" + pickCustomQq();
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(sendIntent);
                } else {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedbackActivity.this, SubmitFeedActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListeners() {
        //加载反馈列表
        apiService.getFeedback(1, 10).enqueue(new HttpCallback<BaseResponse<FeedbackBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<FeedbackBean>> call, BaseResponse<FeedbackBean> response) {
                // A count of zero shows the blank layout and leaves the adapter's previous rows in
                // place.
                if (response.getData().getCount() > 0) {
                    layoutBlank.setVisibility(View.GONE);
                    adapter.clear();
                    adapter.setData(response.getData().getSuggest());
                    adapter.notifyDataSetChanged();
                } else {
                    layoutBlank.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(int status, String error) {
                Toast.makeText(FeedbackActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initViews() {
        // The fetch callback in initListeners uses adapter, so adapter must be created here before
        // any response arrives.
        photoPagerAdapter = new ViewPagerAdapter<>(photos);
        vpPhotos.setAdapter(photoPagerAdapter);

        adapter = new RvFeedbackAdapter(context);
        adapter.setOnPhotoClickListener(this);
        rvFeedback.setLayoutManager(new LinearLayoutManager(context));
        // The divider spacing is 8 dp converted to pixels for the current screen density.
        int space = DensityUtil.dp2px(context, 8);
        rvFeedback.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL,
                space, getResources().getColor(R.color.divider_wide)));
        rvFeedback.setAdapter(adapter);
    }

    @Override
    public void showPhotos(List<String> uris, int selectedPosition) {
        photos.clear();
        for (String url : uris) {
            PhotoView photoView = new PhotoView(context);
            photoView.setBackgroundColor(Color.BLACK);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.enableZoom();
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setLayoutParams(lp);
            imageLoader.loadImage(url, photoView);
            photos.add(photoView);
        }
        photoPagerAdapter.notifyDataSetChanged();
        vpPhotos.setCurrentItem(selectedPosition, false);
        vpPhotos.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While photos are showing, Back hides the pager; a second press leaves the activity.
        if (vpPhotos.getVisibility() == View.VISIBLE) {
            vpPhotos.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Pairs with onPageStart in onResume under the same name, so the analytics page time
        // covers each visible stretch.
        MobclickAgent.onPageEnd("FeedbackScreen");
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The list is fetched again each time the activity comes back after being stopped.
        initListeners();

    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("FeedbackScreen");
        super.onResume();
    }
}
