/*
 * Fetches the user's question-practice statistics and prints them as lines of text in one
 * TextView. loadData calls refreshData with the loading dialog; refreshData is public, so it can
 * also be called from outside without the dialog. tvStatistics doubles as the marker that the view
 * exists: it is set in initView, cleared in onDestroyView, and checked before the request and
 * again when the response arrives.
 */
package com.valrira.mplearn.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.QuestionStatisticsBean;
import com.valrira.mplearn.callback.HttpCallback;

import base.BaseFragment;
import retrofit2.Call;

/**
 * 题目练习统计：做题数、答对数、正确率、练习积分和做完的集数。
 */
public class TestOrbitFragment extends BaseFragment {
    private TextView tvStatistics;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_test_orbit, container, false);
    }

    @Override
    public void initView(View view) {
        tvStatistics = (TextView) view.findViewById(R.id.tv_question_statistics);
    }

    @Override
    public void loadData() {
        refreshData(true);
    }

    /** Reloads the statistics; showLoading shows the loading dialog while waiting. */
    public void refreshData(boolean showLoading) {
        // No view means nothing to fill, so no request is sent.
        if (tvStatistics == null) {
            return;
        }
        if (showLoading) {
            showLoadingDialog("加载中...");
        }
        apiService.getQuestionStatistics().enqueue(new HttpCallback<BaseResponse<QuestionStatisticsBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<QuestionStatisticsBean>> call, BaseResponse<QuestionStatisticsBean> response) {
                // dismissLoadingDialog runs on both the success and error paths, whatever
                // showLoading was.
                dismissLoadingDialog();
                QuestionStatisticsBean bean = response.getData();
                // The response can arrive after onDestroyView has cleared the field.
                if (tvStatistics != null) {
                    tvStatistics.setText("已做题目：" + bean.getAnswered() + " 道\n答对题目：" + bean.getRight()
                            + " 道\n正确率：" + bean.getCorrect_rate() + "%\n练习积分：" + bean.getCredits()
                            + "\n做完练习：" + bean.getComplete_videos() + " 集");
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a response arriving after the view is gone skips the text update.
        tvStatistics = null;
    }
}
