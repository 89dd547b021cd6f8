/*
 * Shows one subject name per row, taking items from the base adapter's data list and inflating
 * through its inflater. This class sets no click handling on its rows.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.HostDataBean;

import java.util.List;

import n4.BaseAdapter;

/**
 * Home page subjects, one name per item; HostFragment opens the course centre on a click.
 */
public class RvIndexSubjectAdapter extends BaseAdapter<HostDataBean.SubjectBean, RvIndexSubjectAdapter.ViewHolder> {

    public RvIndexSubjectAdapter(Context context, List<HostDataBean.SubjectBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_index_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is bound; the position must be below the data list's size.
        holder.tvName.setText(dataList.get(position).getName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        /**
         * The name view is found once per inflated row and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_subject_name);
        }
    }
}
