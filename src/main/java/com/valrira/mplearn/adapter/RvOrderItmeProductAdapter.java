/*
 * Binds the inherited dataList of an order's ProductBean entries into item_order_product rows, one
 * row per product, with no click handling; images are loaded through the inherited imageLoader.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.OrderBean;

import n4.BaseAdapter;

/**
 * The products of one order row: cover, title and price in coins.
 */
public class RvOrderItmeProductAdapter extends BaseAdapter<OrderBean.ProductBean, RvOrderItmeProductAdapter.ViewHolder> {

    public RvOrderItmeProductAdapter(Context context) {
        // No list is passed to the base constructor, so rows come only from data supplied later
        // through the base class.
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_order_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderBean.ProductBean product = dataList.get(position);
        imageLoader.loadImage(product.getImg(), holder.ivProductImg);
        holder.tvProductTitle.setText(product.getTitle());
        // %s prints the price's string form before the coin unit, so a null price shows as the
        // text null.
        holder.tvProductPrice.setText(String.format("%s超级币", product.getPrice()));
    }

    /**
     * Holds the three views, found once per inflated row, so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivProductImg;
        final TextView tvProductTitle;
        final TextView tvProductPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivProductImg = itemView.findViewById(R.id.iv_product_img);
            tvProductTitle = itemView.findViewById(R.id.tv_product_title);
            tvProductPrice = itemView.findViewById(R.id.tv_product_price);
        }
    }
}
