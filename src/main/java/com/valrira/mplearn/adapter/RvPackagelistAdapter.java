/*
 * Shows an optional single header view followed by one item_package_list row per PagckageBean in
 * the inherited dataList. headerCount is 0 or 1 and shifts every package row down by that amount.
 * getItemViewType, getItemCount and onBindViewHolder must therefore all apply it the same way.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.PackageDetailActivity;
import com.valrira.mplearn.bean.PagckageBean;

import java.util.List;

import n4.BaseAdapter;

/**
 * The package list below an optional header view; a row opens the package's detail.
 */
public class RvPackagelistAdapter extends BaseAdapter<PagckageBean, RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * At most one header; a later addHeaderView replaces it.
     */
    private View headerView;

    public RvPackagelistAdapter(Context context, List<PagckageBean> packages) {
        super(context, packages);
    }

    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when one is set.
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Example: 4 packages with a header give 5 positions.
        return dataList.size() + headerCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Reuses the one header view instance and gives it full-width RecyclerView layout
            // params.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Empty anonymous subclasses, since RecyclerView.ViewHolder is abstract; a row's views
            // are looked up at bind time instead.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_package_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header view is bound by whoever supplied it; nothing is set here.
            return;
        }
        // Removes the header offset: with a header, position 3 reads dataList index 2.
        final PagckageBean pack = dataList.get(position - headerCount());
        View view = holder.itemView;
        imageLoader.loadImage(pack.getImg(), (ImageView) view.findViewById(R.id.iv_package));
        ((TextView) view.findViewById(R.id.tv_title)).setText(pack.getTitle());
        ((TextView) view.findViewById(R.id.tv_course_num)).setText(pack.getCourse_num() + "门课程");
        ((TextView) view.findViewById(R.id.tv_price)).setText(pack.getPrice() + " 学币");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackageDetailActivity.class);
                // The detail screen gets the package id under the key sid.
                intent.putExtra("sid", pack.getId());
                context.startActivity(intent);
            }
        });
    }
}
