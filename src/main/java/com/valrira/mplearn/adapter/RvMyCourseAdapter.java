/*
 * Adapter for a RecyclerView of the user's enrolled courses. It inflates one my_course_item row
 * per CourseBean and fills the cover image, title, exercise and video progress with their counts,
 * and the remaining days. Tapping a row opens VideoDetailActivity. The list goes to BaseAdapter
 * through setData at construction, and onBindViewHolder reads it back as dataList. Each bind also
 * stores the course in the holder, and the holder's click listener reads it from there.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.VideoDetailActivity;
import com.valrira.mplearn.bean.MyChapterBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import n4.BaseAdapter;

public class RvMyCourseAdapter extends BaseAdapter<MyChapterBean.CourseBean, RvMyCourseAdapter.ViewHolder> {

    public RvMyCourseAdapter(Context context, List<MyChapterBean.CourseBean> courses) {
        super(context);
        setData(courses);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false gives the row layout params from the RecyclerView but leaves
        // attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.my_course_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyChapterBean.CourseBean itemCourse = dataList.get(position);
        imageLoader.loadImage(itemCourse.getImg(), holder.ivCourse);
        // Video counts arrive as strings and must parse as integers, or binding throws
        // NumberFormatException. For example, videos "8" of total_videos "10" shows the serialized
        // badge, while "10" of "10" hides it with GONE so it takes no space.
        if (Integer.parseInt(itemCourse.getVideos()) < Integer.parseInt(itemCourse.getTotal_videos())) {//连载中
            holder.tvSerialized.setVisibility(View.VISIBLE);
        } else {//完结
            holder.tvSerialized.setVisibility(View.GONE);
        }
        holder.tvCourseTitle.setText(itemCourse.getTitle());
        // The max comes from the parsed total and the progress from the int complete count, so 5
        // of "20" questions fills a quarter of the bar; the video bar below works the same way.
        holder.pbCourseExer.setMax(Integer.parseInt(itemCourse.getTotal_questions()));
        holder.pbCourseExer.setProgress(itemCourse.getComplete_questions());
        holder.pbCourseVideo.setMax(Integer.parseInt(itemCourse.getTotal_videos()));
        holder.pbCourseVideo.setProgress(itemCourse.getComplete_videos());
        holder.tvExerComplete.setText(String.valueOf(itemCourse.getComplete_questions()));
        holder.tvExerCount.setText(itemCourse.getTotal_questions());
        holder.tvVideoComplete.setText(String.valueOf(itemCourse.getComplete_videos()));
        holder.tvVideoCount.setText(itemCourse.getTotal_videos());

        // INVISIBLE rather than GONE keeps the space of the expiry block, so rows with and without
        // a day count line up.
        if (itemCourse.getExpire_day() == 0) {//剩余时间为0时不显示
            holder.llUsefulTime.setVisibility(View.INVISIBLE);
        } else {
            holder.llUsefulTime.setVisibility(View.VISIBLE);
            holder.tvUsefulTime.setText(String.valueOf(itemCourse.getExpire_day()));
        }
        // Set on every bind, so a recycled holder's click opens the course the row shows now and
        // not an earlier one.
        holder.setCourse(itemCourse);
    }


   /**
    * A non-static inner class, so its click listener can use the adapter's context.
    */
   public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_course)
        public ImageView ivCourse;
        @BindView(R.id.tv_serialized)
        public TextView tvSerialized;
        @BindView(R.id.tv_course_title)
        public TextView tvCourseTitle;
        @BindView(R.id.pb_course_exer)
        public ProgressBar pbCourseExer;
        @BindView(R.id.tv_exer_complete)
        public TextView tvExerComplete;
        @BindView(R.id.tv_exer_count)
        public TextView tvExerCount;
        @BindView(R.id.pb_course_video)
        public ProgressBar pbCourseVideo;
        @BindView(R.id.tv_video_complete)
        public TextView tvVideoComplete;
        @BindView(R.id.tv_video_count)
        public TextView tvVideoCount;
        @BindView(R.id.tv_useful_time)
        public TextView tvUsefulTime;
        @BindView(R.id.ll_useful_time)
        public LinearLayout llUsefulTime;

       public MyChapterBean.CourseBean course;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view fields exist only after this bind. initClickListener needs only itemView,
            // so the listener is attached once per holder, not once per bind.
            ButterKnife.bind(this, itemView);
            initClickListener();
        }

       /**
        * 设置课程
        * @param course
        */
       private void setCourse(MyChapterBean.CourseBean course){
           this.course=course;
       }

        /**
         * course is read when the item is clicked, not when the listener is created, because the
         * holder exists before any course is bound.
         */
        private void initClickListener() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "mycourse_item_mid");//自定义事件统计
                    // The context must be an Activity for the cast below. The bound course's cid,
                    // sid and mid go as extras, and request code 5007 routes the result to that
                    // activity's onActivityResult.
                    Intent intent=new Intent(context,VideoDetailActivity.class);
                    intent.putExtra("cid",course.getCid());
                    intent.putExtra("subject_id",course.getSid());
                    intent.putExtra("module_id",course.getMid());
                    ((Activity) context).startActivityForResult(intent,5007);
                }
            });
        }
    }
}
