/*
 * Shows a list of VipCourseBean items as rows holding only a cover image. The list goes to the
 * base class through the constructor; onCreateViewHolder inflates the row layout and ViewHolder
 * binds its image view, and onBindViewHolder hands each item's picture URL and that view to the
 * base class's image loader.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.VipCourseBean;

import java.util.List;

import n4.BaseAdapter;

public class RvVipCourseAdapter extends BaseAdapter<VipCourseBean, RvVipCourseAdapter.ViewHolder> {
    public RvVipCourseAdapter(Context context, List<VipCourseBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_vip_course_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VipCourseBean bean = dataList.get(position);
        // No text is set; the row shows nothing but the loaded picture.
        imageLoader.loadImage(bean.getPic_url(),holder.ivCover);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_cover)
        public ImageView ivCover;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
