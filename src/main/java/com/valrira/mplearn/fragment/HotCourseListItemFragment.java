/*
 * Shows a vertical list of hot courses in a RecyclerView, using a list handed in through setHots.
 * initListener and initData do nothing, so all setup happens in createView and initView.
 */
package com.valrira.mplearn.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvHotCourseAdapter;
import com.valrira.mplearn.bean.SubjectData;

import java.util.List;

import base.BaseFragment;

public class HotCourseListItemFragment extends BaseFragment {
    @BindView(R.id.rv_hot_course)
    public RecyclerView rvHotCourse;

    private RvHotCourseAdapter adapter;
    private List<SubjectData.HotsBean> hots;

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_hot_course_list_layout, container,false);
    }

    @Override
    public void initView(View view) {
        // The adapter receives whatever hots holds at this moment. setHots therefore has to be
        // called before initView for the courses to reach the adapter; if it never was, the
        // adapter gets null.
        adapter = new RvHotCourseAdapter(context, hots);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvHotCourse.setLayoutManager(linearLayoutManager);
        rvHotCourse.setAdapter(adapter);
    }

    /**
     * Only replaces the field. An adapter already built in initView is not given the new list.
     */
    public void setHots(List<SubjectData.HotsBean> hots) {
        this.hots = hots;
    }
}
