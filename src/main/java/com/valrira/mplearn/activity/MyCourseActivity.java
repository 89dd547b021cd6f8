/*
 * Lists the user's courses in a RecyclerView fed by getMyCourses, and shows tvEmpty when the
 * loaded list is empty. initViews creates an empty adapter, and initListeners shows the exchange
 * toast and starts the first load. A return from request 5007 triggers a fresh load.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvMyCourseAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.MyChapterBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The user's courses with their progress and days left; a row opens the course (request 5007),
 * and coming back reloads the list. After an exchange of all courses ("action"
 * "exchangeAllCourse") it tells the days the exchange gave ("exchangeDay").
 */
public class MyCourseActivity extends BaseActivity {
    private RecyclerView rvMyCourse;
    private TextView tvEmpty;
    private RvMyCourseAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initViews() {
        rvMyCourse = findViewById(R.id.rv_my_course);
        tvEmpty = findViewById(R.id.tv_empty);
        // Starting with an empty list gives the RecyclerView an adapter before any data arrives.
        // Each load replaces the rows through setData.
        adapter = new RvMyCourseAdapter(this, new ArrayList<MyChapterBean.CourseBean>());
        rvMyCourse.setLayoutManager(new LinearLayoutManager(this));
        rvMyCourse.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        // The toast appears only when the intent's "action" extra is exactly "exchangeAllCourse".
        // The day count is inserted into the text as given.
        if ("exchangeAllCourse".equals(getIntent().getStringExtra("action"))) {
            Toast.makeText(context, "兑换成功，全部课程可学习" + getIntent().getStringExtra("exchangeDay") + "天", Toast.LENGTH_SHORT).show();
        }
        loadCourses();
    }

    private void loadCourses() {
        // Every load, including reloads, shows the dialog, and both callbacks dismiss it.
        showDialog("正在加载中...");
        apiService.getMyCourses().enqueue(new HttpCallback<BaseResponse<List<MyChapterBean.CourseBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<MyChapterBean.CourseBean>>> call, BaseResponse<List<MyChapterBean.CourseBean>> response) {
                dismissLoading();
                adapter.setData(response.getData());
                // Emptiness is judged by the adapter's count after setData, not by the response
                // itself.
                tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 5007 triggers a reload, including a cancelled return.
        if (requestCode == 5007) {
            loadCourses();
        }
    }
}
