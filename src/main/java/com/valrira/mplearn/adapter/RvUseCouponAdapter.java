/*
 * Flattens a coupon's applicable courses and packages into one list of title and price pairs,
 * bound to item_use_coupon rows. setCouponLists rebuilds the pairs from scratch and redraws, and
 * it is the only way to change what is shown.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.UseCouponCourseBean;
import com.valrira.mplearn.bean.UseCouponPackageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses, then the packages, that a coupon applies to.
 */
public class RvUseCouponAdapter extends RecyclerView.Adapter<RvUseCouponAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Each entry is {title, price}; onBindViewHolder reads index 0 and index 1.
     */
    private final List<String[]> rows = new ArrayList<>();

    public RvUseCouponAdapter(Context context, List<UseCouponCourseBean> courses, List<UseCouponPackageBean> packages) {
        inflater = LayoutInflater.from(context);
        setCouponLists(courses, packages);
    }

    public void setCouponLists(List<UseCouponCourseBean> courses, List<UseCouponPackageBean> packages) {
        rows.clear();
        // Either list may be null and is then skipped. Courses come first: 2 courses and 1 package
        // give 3 rows, with the package at index 2.
        if (courses != null) {
            for (UseCouponCourseBean course : courses) {
                rows.add(new String[]{course.getTitle(), course.getPrice()});
            }
        }
        if (packages != null) {
            for (UseCouponPackageBean pack : packages) {
                rows.add(new String[]{pack.getTitle(), pack.getPrice()});
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_use_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(rows.get(position)[0]);
        // %s prints the price string before the coin unit, and a null price as the text null.
        holder.tvPrice.setText(String.format("%s超级币", rows.get(position)[1]));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
