/*
 * Lays out a package's description image as a column of ImageViews, each sized to its slice's
 * width and height and stretched to fill it. setData swaps in a slice list and redraws. recycle
 * frees every bitmap not yet freed, then swaps in an empty list and redraws, so no row is left to
 * draw a freed bitmap.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valrira.mplearn.activity.PackageDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a package's long description image, one row each at its display size.
 */
public class PackageImgListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because setData and recycle both replace the list.
     */
    private List<PackageDetailActivity.ImageSlice> slices;

    public PackageImgListAdapter(Context context, List<PackageDetailActivity.ImageSlice> slices) {
        this.context = context;
        this.slices = slices;
    }

    /** Shows these slices (the caller may hand back the list it gave before). */
    public void setData(List<PackageDetailActivity.ImageSlice> slices) {
        this.slices = slices;
        // The list is redrawn even when the same list object comes back.
        notifyDataSetChanged();
    }

    /** Frees the slices' bitmaps; the list is empty afterwards. */
    public void recycle() {
        for (PackageDetailActivity.ImageSlice slice : slices) {
            // Null and already-recycled bitmaps are skipped, so a second call to recycle frees
            // nothing more.
            if (slice.getBitmap() != null && !slice.getBitmap().isRecycled()) {
                slice.getBitmap().recycle();
            }
        }
        // The field gets a new empty list and the old list is not cleared, so the caller's list
        // object keeps its entries, whose bitmaps are now freed.
        slices = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return slices.size();
    }

    @Override
    public Object getItem(int position) {
        return slices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are bare ImageViews, which is why a recycled view can be cast straight back.
        ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(context);
        PackageDetailActivity.ImageSlice slice = slices.get(position);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // AbsListView parameters fit a list parent; a slice 1080 wide and 600 high gets a row of
        // exactly 1080 by 600 pixels.
        iv.setLayoutParams(new AbsListView.LayoutParams(slice.getWidth(), slice.getHeight()));
        iv.setImageBitmap(slice.getBitmap());
        return iv;
    }
}
