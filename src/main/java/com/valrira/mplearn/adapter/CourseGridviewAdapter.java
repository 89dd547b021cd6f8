/*
 * Feeds a grid with one cell per course, binding each cover through the shared ImageLoader and the
 * title as text. The list is stored as given, not copied, so the grid reads whatever the caller's
 * list holds the next time it asks for cells.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.PackageDetailBean;

import java.util.List;

import app.image.ImageLoader;

/**
 * The courses of a package, as grid cells (cover and title).
 */
public class CourseGridviewAdapter extends BaseAdapter {
    private final Context context;
    private final List<PackageDetailBean.CoursesBean> courses;

    public CourseGridviewAdapter(Context context, List<PackageDetailBean.CoursesBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getCount() {
        // No null check here, so the constructor's list must not be null; an empty list shows no
        // cells.
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot in the list, not a particular
        // course.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid offers one, which is why the cover and title
        // below are set again for every position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_package_course, parent, false);
        PackageDetailBean.CoursesBean course = courses.get(position);
        ImageLoader.getInstance().loadImage(course.getImg(), (ImageView) view.findViewById(R.id.iv_course));
        ((TextView) view.findViewById(R.id.tv_title)).setText(course.getTitle());
        return view;
    }
}
