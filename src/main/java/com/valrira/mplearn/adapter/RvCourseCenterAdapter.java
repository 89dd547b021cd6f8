/*
 * Builds one flat list with the filtered courses first and the packages after them. Positions
 * below courses.size() bind a course, and later positions bind the package at position minus
 * courses.size(). Both lists are copied in the constructor, so later changes to the caller's lists
 * are not seen. Tapping a course's cart icon flips the bean's in_cart flag, tells the listener and
 * redraws the icon.
 */
package com.valrira.mplearn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.PackageDetailActivity;
import com.valrira.mplearn.activity.VideoDetailActivity;
import com.valrira.mplearn.bean.ChapterData;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

/**
 * One module page of the course centre, or of the course tab (module -1: every module): the
 * module's courses, each with a cart button, then the packages of the chapter data. A course
 * opens its detail (request 1111), a package its detail.
 */
public class RvCourseCenterAdapter extends RecyclerView.Adapter<RvCourseCenterAdapter.ViewHolder> {

    /**
     * Each method receives the course whose in_cart flag has just been flipped, together with the
     * icon that shows it. The flag already holds the new value when either method runs.
     */
    public interface OnCourseClickListener {
        void onRemoveClick(ChapterData.CourseBean data, ImageView mIvCart);

        void onAddClick(ChapterData.CourseBean data, ImageView mIvCart);
    }

    private final Context context;
    /**
     * Only the constructor adds to these copies, so the rows are fixed for the adapter's lifetime.
     */
    private final List<ChapterData.CourseBean> courses = new ArrayList<>();
    private final List<ChapterData.PagckageBean> packages = new ArrayList<>();
    private final OnCourseClickListener listener;

    public RvCourseCenterAdapter(Context context, List<ChapterData.CourseBean> courses, List<ChapterData.PagckageBean> packages,
                                 int moduleId, OnCourseClickListener listener) {
        this.context = context;
        this.listener = listener;
        // A null list gives no courses. A course is kept when moduleId is -1 or equals its module:
        // moduleId 3 keeps module-3 courses and drops one from module 5.
        if (courses != null) {
            for (ChapterData.CourseBean course : courses) {
                if (moduleId == -1 || course.getModule() == moduleId) {
                    this.courses.add(course);
                }
            }
        }
        if (packages != null) {
            // Packages are not filtered by module, so every page lists all of them after its
            // courses.
            this.packages.addAll(packages);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_center, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // With 4 courses and 2 packages there are 6 rows; position 3 is the last course and
        // position 5 binds packages.get(1).
        if (position < courses.size()) {
            final ChapterData.CourseBean course = courses.get(position);
            ImageLoader.getInstance().loadImage(course.getImg(), holder.ivCourse);
            holder.tvTitle.setText(course.getTitle());
            holder.tvDesc.setText(course.getDesc());
            holder.tvPrice.setText(course.getPrice() + " 学币");
            // Only is_buy equal to 1 hides the cart; any other value shows it.
            holder.ivCart.setVisibility(course.getIs_buy() == 1 ? View.GONE : View.VISIBLE);
            holder.ivCart.setImageResource(course.getIn_cart() == 1 ? R.drawable.ic_cart_added : R.drawable.ic_cart_add);
            // Set on every bind, so the listener captures this position's course and holder rather
            // than those a recycled row last showed.
            holder.ivCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is changed before the listener is called, so the listener and any
                    // later rebind see the new value.
                    if (course.getIn_cart() == 1) {
                        course.setIn_cart(0);
                        listener.onRemoveClick(course, holder.ivCart);
                    } else {
                        course.setIn_cart(1);
                        listener.onAddClick(course, holder.ivCart);
                    }
                    // The icon is redrawn from the flag just set.
                    holder.ivCart.setImageResource(course.getIn_cart() == 1 ? R.drawable.ic_cart_added : R.drawable.ic_cart_add);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result call on the next lines casts context to Activity, so the adapter
                    // must be built with an Activity; any other Context throws ClassCastException
                    // on a tap.
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("cid", course.getId());
                    ((Activity) context).startActivityForResult(intent, 1111);
                }
            });
        } else {
            // Rows past the courses map into packages by offset; the index stays below
            // packages.size() because getItemCount is the sum of both lists.
            final ChapterData.PagckageBean pack = packages.get(position - courses.size());
            ImageLoader.getInstance().loadImage(pack.getImg(), holder.ivCourse);
            holder.tvTitle.setText(pack.getTitle());
            holder.tvDesc.setText("套餐 · " + pack.getCourse_num() + "门课程");
            holder.tvPrice.setText(pack.getPrice() + " 学币");
            // Hidden on every package bind because a recycled course row may have left the cart
            // icon visible.
            holder.ivCart.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PackageDetailActivity.class);
                    intent.putExtra("sid", pack.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With no courses and no packages the list shows nothing.
        return courses.size() + packages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCourse;
        final TextView tvTitle;
        final TextView tvDesc;
        final TextView tvPrice;
        final ImageView ivCart;

        /**
         * The five views are found once per inflated row and shared by course and package binds.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivCourse = itemView.findViewById(R.id.iv_course);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ivCart = itemView.findViewById(R.id.iv_cart);
        }
    }
}
