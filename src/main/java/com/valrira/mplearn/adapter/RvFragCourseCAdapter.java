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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.image.ImageLoader;

/**
 * The course tab's list: the packages, then the courses. A package row opens the package; a
 * course row opens the course (request 1111, the host reloads on result 1); a course's cart icon
 * adds it to the cart or takes it out, through the listener.
 */
public class RvFragCourseCAdapter extends RecyclerView.Adapter<RvFragCourseCAdapter.ViewHolder> {

    public interface OnCourseActionListener {
        void onCartAdd(ChapterData.CourseBean course, ImageView imageView);

        void onCartRemove(ChapterData.CourseBean course, ImageView imageView);
    }

    private final Context context;
    private final List<ChapterData.CourseBean> courses = new ArrayList<>();
    private final List<ChapterData.PagckageBean> packages = new ArrayList<>();
    /** Ids of the courses now in the cart, as this list last set them. */
    private final Set<String> inCart = new HashSet<>();
    private final OnCourseActionListener listener;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    /** chapterIndex -1: every module's courses. */
    public RvFragCourseCAdapter(Context context, List<ChapterData.CourseBean> courses, List<ChapterData.PagckageBean> packages,
                                int chapterIndex, OnCourseActionListener listener) {
        this.context = context;
        if (courses != null) {
            this.courses.addAll(courses);
        }
        if (packages != null) {
            this.packages.addAll(packages);
        }
        this.listener = listener;
        for (ChapterData.CourseBean course : this.courses) {
            if (course.getIn_cart() == 1) {
                inCart.add(course.getId());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frag_course, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position < packages.size()) {
            final ChapterData.PagckageBean pack = packages.get(position);
            holder.tvTitle.setText(pack.getTitle());
            holder.tvPrice.setText(String.valueOf(pack.getPrice()));
            imageLoader.loadImage(pack.getImg(), holder.ivCover);
            holder.ivCart.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PackageDetailActivity.class);
                    intent.putExtra("sid", pack.getId());
                    context.startActivity(intent);
                }
            });
            return;
        }
        final ChapterData.CourseBean course = courses.get(position - packages.size());
        holder.tvTitle.setText(course.getTitle());
        holder.tvPrice.setText(String.valueOf(course.getPrice()));
        imageLoader.loadImage(course.getImg(), holder.ivCover);
        holder.ivCart.setVisibility(View.VISIBLE);
        holder.ivCart.setSelected(inCart.contains(course.getId()));
        holder.ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inCart.remove(course.getId())) {
                    listener.onCartRemove(course, holder.ivCover);
                } else {
                    inCart.add(course.getId());
                    listener.onCartAdd(course, holder.ivCover);
                }
                holder.ivCart.setSelected(inCart.contains(course.getId()));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("cid", course.getId());
                ((Activity) context).startActivityForResult(intent, 1111);
            }
        });
    }

    @Override
    public int getItemCount() {
        return packages.size() + courses.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPrice;
        ImageView ivCart;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_course_cover);
            tvTitle = itemView.findViewById(R.id.tv_course_title);
            tvPrice = itemView.findViewById(R.id.tv_course_price);
            ivCart = itemView.findViewById(R.id.iv_course_cart);
        }
    }
}
