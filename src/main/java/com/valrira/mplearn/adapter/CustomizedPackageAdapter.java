/*
 * Renders the matched packages with cover, title, a summary line and price, and opens
 * PackageDetailActivity for a tapped row. The grade and textbook in each summary come from
 * setChosenConditions. That method only stores them and does not redraw the list. The caller must
 * therefore set them before the rows are bound, or refresh the list afterwards.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.PackageDetailActivity;
import com.valrira.mplearn.bean.CustomizedPackageBean;

import java.util.List;

import app.image.ImageLoader;

/**
 * The packages that match the chosen grade and textbook; a row opens the package's detail.
 */
public class CustomizedPackageAdapter extends BaseAdapter {
    private final Context context;
    private final List<CustomizedPackageBean> packages;
    /**
     * Both start empty, so a row bound before setChosenConditions reads " ·  · 3门课程" for a package
     * with 3 courses.
     */
    private String chosenClass = "";
    private String chosenTextbook = "";

    public CustomizedPackageAdapter(Context context, List<CustomizedPackageBean> packages) {
        this.context = context;
        this.packages = packages;
    }

    /**
     * Nothing is redrawn here; only rows bound after this call show the new values.
     */
    public void setChosenConditions(String chosenClass, String chosenTextbook) {
        this.chosenClass = chosenClass;
        this.chosenTextbook = chosenTextbook;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_package_list, parent, false);
        final CustomizedPackageBean pack = packages.get(position);
        ImageLoader.getInstance().loadImage(pack.getImg(), (ImageView) view.findViewById(R.id.iv_package));
        ((TextView) view.findViewById(R.id.tv_title)).setText(pack.getTitle());
        ((TextView) view.findViewById(R.id.tv_course_num)).setText(chosenClass + " · " + chosenTextbook + " · " + pack.getCourse_num() + "门课程");
        ((TextView) view.findViewById(R.id.tv_price)).setText(pack.getPrice() + " 学币");
        // A new listener is attached on each bind, so a recycled row always opens the package it
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackageDetailActivity.class);
                // The detail screen gets the package id under the key "sid".
                intent.putExtra("sid", pack.getId());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
