/*
 * Shows the fixed AMOUNTS in item_recharge_money cells, starting with none selected. A tap first
 * reports the index to RechargeMoneyListener and then moves the highlight itself, so the screen
 * need not call setSelectedPosition after a tap.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mplearn.R;

/**
 * The nine preset recharge amounts (yuan; one yuan buys one coin). A tap selects one and reports
 * its position and model (the index of the amount).
 */
public class RvRechargeMoneyAdapter extends RecyclerView.Adapter<RvRechargeMoneyAdapter.ViewHolder> {
    /**
     * Its length fixes the item count; both the shown amount and the reported index follow this
     * order.
     */
    private static final int[] AMOUNTS = {100, 300, 500, 1000, 2000, 3000, 4000, 5000, 6000};
    private final LayoutInflater inflater;
    /**
     * -1 matches no position, so no cell is highlighted until a tap or a call to
     * setSelectedPosition.
     */
    private int selectedPosition = -1;
    private RechargeMoneyListener listener;

    public RvRechargeMoneyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnMoneySelectedListener(RechargeMoneyListener listener) {
        this.listener = listener;
    }

    /** -1 selects none. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recharge_money, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvMoney.setText(AMOUNTS[position] + "元");
        holder.tvMoney.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, which may be stale
                // after the list redraws.
                int pos = holder.getAdapterPosition();
                if (listener != null) {
                    // Both arguments carry the same index. Example: tapping the third cell reports
                    // (2, 2), which is AMOUNTS[2], 500.
                    listener.onMoneySelected(pos, pos);
                }
                // Redraws every cell so the previous highlight is cleared.
                setSelectedPosition(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return AMOUNTS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }

    public interface RechargeMoneyListener {
        void onMoneySelected(int position, int model);
    }
}
