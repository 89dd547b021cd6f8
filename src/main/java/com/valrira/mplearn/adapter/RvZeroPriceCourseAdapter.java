/*
 * Lists free courses from ZeroPriceCourseBean.DataEntity items, each row showing a title and a
 * button whose text and background depend on whether the course is already owned. The constructor
 * hands the list to the base class through setData. onBindViewHolder styles the button and wires
 * its click to the listener set with setItemClickListener.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.ZeroPriceCourseBean;

import java.util.List;

import n4.BaseAdapter;

public class RvZeroPriceCourseAdapter extends BaseAdapter<ZeroPriceCourseBean.DataEntity, RvZeroPriceCourseAdapter.ViewHolder> {

    public OnItemClickListener itemClickListener;


    public RvZeroPriceCourseAdapter(Context context, List<ZeroPriceCourseBean.DataEntity> list) {
        super(context);
        setData(list);
    }


    @Override
    public RvZeroPriceCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses LayoutInflater.from(context) rather than the base class's inflater;
        // parent only supplies layout params, since attachToRoot is false.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_zero_price_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ZeroPriceCourseBean.DataEntity dataEntity = dataList.get(position);

        // Have_buy 0 means not yet owned, and the button reads 点击领取 (tap to claim); any other
        // value shows 去观看 (go watch) with the clicked-style background.
        if (dataEntity.getHave_buy()==0){
            holder.btnCourseState.setText("点击领取");
            holder.btnCourseState.setBackground(ContextCompat.getDrawable(context, R.drawable.zero_price_item_btn_unclick));
        } else {
            holder.btnCourseState.setText("去观看");
            holder.btnCourseState.setBackground(ContextCompat.getDrawable(context, R.drawable.zero_price_item_btn_clicked));
        }
        //item按钮点击事件
        holder.btnCourseState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it follows the row if items have moved
                // since binding. setItemClickListener must have been called first, because the
                // field is used without a null check.
                int pos = holder.getLayoutPosition();
                itemClickListener.onItemClick(holder.itemView, pos);
            }
        });
        holder.tvCourseName.setText(dataEntity.getTitle());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_zero_price_course)
        public TextView tvCourseName;
        @BindView(R.id.btn_item_zero_price_course)
        public Button btnCourseState;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View btnView, int position);
    }
}
