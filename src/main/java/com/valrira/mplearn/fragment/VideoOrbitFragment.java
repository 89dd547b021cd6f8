/*
 * Fetches video-watching statistics and the credit ranking. It shows the user's own summary, the
 * first three ranked users as text, and hands everyone from fourth place on to a RecyclerView
 * adapter. The adapter field is the view-alive flag: it is set in initView, cleared in
 * onDestroyView, and checked both before the request and before show runs. The current user's uid
 * is read from stored preferences under USER_DATA and used to mark their own entry in the
 * top-three text and through the adapter.
 */
package com.valrira.mplearn.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvViedoRankAdapter;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.VideoRankBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;
import retrofit2.Call;
import w4.PreferenceUtil;

/**
 * 视频学习统计：自己的观看数据，积分排行前三名，第 4 名起的排行列表（自己那行标出）。
 */
public class VideoOrbitFragment extends BaseFragment {
    private TextView tvSummary;
    private TextView tvTopThree;
    private RvViedoRankAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_orbit, container, false);
    }

    @Override
    public void initView(View view) {
        tvSummary = (TextView) view.findViewById(R.id.tv_video_summary);
        tvTopThree = (TextView) view.findViewById(R.id.tv_top_three);
        RecyclerView rvRank = (RecyclerView) view.findViewById(R.id.rv_video_rank);
        rvRank.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RvViedoRankAdapter(context);
        rvRank.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        refreshData(true);
    }

    /** Reloads the statistics; showLoading shows the loading dialog while waiting. */
    public void refreshData(boolean showLoading) {
        // Skips the request when the view has not been created or is already destroyed.
        if (adapter == null) {
            return;
        }
        if (showLoading) {
            showLoadingDialog("加载中...");
        }
        apiService.getVideoRank().enqueue(new HttpCallback<BaseResponse<VideoRankBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VideoRankBean>> call, BaseResponse<VideoRankBean> response) {
                dismissLoadingDialog();
                // The response may arrive after onDestroyView, which nulls the adapter.
                if (adapter != null) {
                    show(response.getData());
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void show(VideoRankBean bean) {
        tvSummary.setText("已观看 " + bean.getVideos() + " 集视频，看完 " + bean.getComplete_videos()
                + " 集，共学习 " + bean.getMinutes() + " 分钟\n积分排名：第 " + bean.getMy_rank() + " 名");
        // uid stays null when no user is stored, and then no rank entry is marked as the user's
        // own.
        PersonalBean user = (PersonalBean) PreferenceUtil.getObject(context, "USER_DATA");
        String uid = user == null ? null : user.getUid();
        // A null list is treated as empty, so the loop and subList below get valid bounds.
        List<VideoRankBean.RankBean> list = bean.getList() == null ? new ArrayList<VideoRankBean.RankBean>() : bean.getList();
        StringBuilder top = new StringBuilder();
        // Builds at most three lines, with a newline only before the second and third; two entries
        // give two lines.
        for (int i = 0; i < list.size() && i < 3; i++) {
            VideoRankBean.RankBean rank = list.get(i);
            top.append(i > 0 ? "\n" : "").append("第 ").append(i + 1).append(" 名  ").append(rank.getNick())
                    .append(rank.getUser_id().equals(uid) ? "（我）" : "").append("  ").append(rank.getCredits()).append(" 分");
        }
        tvTopThree.setText(top);
        adapter.setUserId(uid);
        // Passes entries from index 3 on: with 10 entries the adapter gets ranks 4 to 10 (7 rows),
        // and with 3 or fewer it gets an empty list.
        adapter.setData(list.size() > 3 ? list.subList(3, list.size()) : new ArrayList<VideoRankBean.RankBean>());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone so that refreshData and late responses skip their work.
        adapter = null;
    }
}
