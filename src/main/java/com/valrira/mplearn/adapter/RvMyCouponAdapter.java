/*
 * Turns a list of MyCouponBean holders into one flat row per coupon or code, and binds each row
 * into item_my_coupon. flatten rebuilds the rows from the inherited dataList whenever the data
 * changes. getItemCount counts those rows, not the beans. bindCoupon and ViewHolder are shared
 * with RvMyCouponNoDisAdapter, so both lists look the same and react to taps the same way.
 */
package com.valrira.mplearn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.UseCouponActivity;
import com.valrira.mplearn.bean.MyCouponBean;
import com.valrira.mplearn.bean.MyCouponNoDisBean;

import java.util.ArrayList;
import java.util.List;

import n4.BaseAdapter;

/**
 * The coupons (kind 0) or exchange codes (kind 1) of the MyCouponBean in the list. From an order
 * (inWay 1) a tap picks the coupon for it; otherwise a tap shows what the coupon applies to.
 */
public class RvMyCouponAdapter extends BaseAdapter<MyCouponBean, RvMyCouponAdapter.ViewHolder> {
    /**
     * Passed unchanged to bindCoupon on every bind; it alone decides what a tap does.
     */
    private final int inWay;
    /**
     * Chooses the nested list that flatten reads: 0 the reductions, 1 the converts; any other
     * value leaves rows empty.
     */
    private final int kind;
    private final int orderId;
    /**
     * Derived cache of the rows actually shown; flatten must rebuild it after every change to
     * dataList, or counts and positions go stale.
     */
    private final List<MyCouponNoDisBean> rows = new ArrayList<>();

    public RvMyCouponAdapter(Context context, List list, int inWay, int kind, int orderId) {
        super(context, list);
        this.inWay = inWay;
        this.kind = kind;
        this.orderId = orderId;
        // Runs after super, so it reads whatever the base constructor placed in dataList.
        flatten();
    }

    @Override
    public void setData(List<MyCouponBean> list) {
        // Copies into the inherited list instead of keeping the caller's, so later changes to the
        // argument are not seen; a null argument leaves the list empty.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // Rebuilds before notifying, since the RecyclerView asks getItemCount right after.
        flatten();
        notifyDataSetChanged();
    }

    private void flatten() {
        rows.clear();
        for (MyCouponBean bean : dataList) {
            // A bean whose chosen list is null adds nothing. Example: with kind 0, two beans
            // holding 3 and 2 reductions give 5 rows, in bean order.
            if (kind == 0 && bean.getReduction() != null) {
                for (MyCouponBean.ReductionEntity e : bean.getReduction()) {
                    rows.add(row(e.getId(), e.getName(), e.getType(), e.getType_name(), e.getExpire_time(), e.getUsable(), e.getValue()));
                }
            } else if (kind == 1 && bean.getConvert() != null) {
                for (MyCouponBean.ConvertEntity e : bean.getConvert()) {
                    // Exchange codes carry a null value; bindCoupon uses that null to show the
                    // code label instead of a coin amount.
                    rows.add(row(e.getId(), e.getName(), e.getType(), e.getType_name(), e.getExpire_time(), e.getUsable(), null));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    private static MyCouponNoDisBean row(String id, String name, String type, String typeName, String expire, int usable, String value) {
        MyCouponNoDisBean row = new MyCouponNoDisBean();
        row.setId(id);
        row.setName(name);
        row.setType(type);
        row.setType_name(typeName);
        row.setExpire_time(expire);
        row.setUsable(usable);
        row.setValue(value);
        return row;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_my_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindCoupon(context, holder, rows.get(position), inWay);
    }

    /** Shows one coupon or code; inWay 1 picks it for the order, 0 shows what it applies to, other values only show it. */
    static void bindCoupon(final Context context, ViewHolder holder, final MyCouponNoDisBean coupon, final int inWay) {
        holder.tvCouponName.setText(coupon.getName());
        // A non-null value is shown followed by the coin unit; a null value selects the exchange
        // code label instead.
        holder.tvCouponValue.setText(coupon.getValue() != null ? coupon.getValue() + "超级币" : "兑换码");
        holder.tvCouponType.setText(coupon.getType_name());
        holder.tvCouponExpire.setText(String.format("有效期至:%s", coupon.getExpire_time()));
        // The listener is replaced on every bind, so the captured coupon always matches the row
        // now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With inWay 1 the context must be an Activity, since it is cast to return the
                // choice. The extras ticket_id, ticket_name and value (null for codes) form the
                // result delivered to the screen that started this one for a result.
                if (inWay == 1) {
                    Intent data = new Intent();
                    data.putExtra("ticket_id", coupon.getId());
                    data.putExtra("ticket_name", coupon.getName());
                    data.putExtra("value", coupon.getValue());
                    ((Activity) context).setResult(Activity.RESULT_OK, data);
                    ((Activity) context).finish();
                } else if (inWay == 0) {
                    // UseCouponActivity receives the coupon's type and id under these keys.
                    Intent intent = new Intent(context, UseCouponActivity.class);
                    intent.putExtra("type", coupon.getType());
                    intent.putExtra("ticket_id", coupon.getId());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Public and static so that RvMyCouponNoDisAdapter can create and bind the same holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCouponName;
        final TextView tvCouponValue;
        final TextView tvCouponType;
        final TextView tvCouponExpire;

        ViewHolder(View itemView) {
            super(itemView);
            tvCouponName = itemView.findViewById(R.id.tv_coupon_name);
            tvCouponValue = itemView.findViewById(R.id.tv_coupon_value);
            tvCouponType = itemView.findViewById(R.id.tv_coupon_type);
            tvCouponExpire = itemView.findViewById(R.id.tv_coupon_expire);
        }
    }
}
