/*
 * Binds order messages into item_rv_message rows, reusing RvMessageAdapter's holder, and switches
 * between reading and selecting. The checked flag lives in each MessageBean.OrderMessageBean, so
 * selections survive recycling and setEditMode refreshes. The screen learns of each toggle through
 * OrderMessageSelectListener. setData and setEditMode both redraw every row.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.MessageDetailActivity;
import com.valrira.mplearn.bean.MessageBean;

import java.util.List;

/**
 * Order messages. The list is held, not copied: the screen changes it and notifies. In edit mode a
 * tap checks a row; otherwise it opens the message.
 */
public class RvOrderMessageAdapter extends RecyclerView.Adapter<RvMessageAdapter.ViewHolder> {
    /**
     * Told the new checked state after every toggle in edit mode, so the screen can keep its own
     * count of selected rows.
     */
    public interface OrderMessageSelectListener {
        void onItemCheckChanged(boolean isChecked);
    }

    private final Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<MessageBean.OrderMessageBean> list;
    private boolean editMode;
    private OrderMessageSelectListener listener;

    public RvOrderMessageAdapter(Context context, List<MessageBean.OrderMessageBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the given reference, so the screen's later edits to this list show once it notifies.
     */
    public void setData(List<MessageBean.OrderMessageBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemCheckListener(OrderMessageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RvMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RvMessageAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final RvMessageAdapter.ViewHolder holder, int position) {
        final MessageBean.OrderMessageBean message = list.get(position);
        // Every row shares the same fixed title; only content and time vary.
        holder.tvTitle.setText("订单消息");
        holder.tvContent.setText(message.getContent());
        holder.tvTime.setText(message.getTime());
        // Status "0" shows the unread dot; INVISIBLE rather than GONE keeps the row layout the
        // same for read messages.
        holder.viewUnread.setVisibility("0".equals(message.getStatus()) ? View.VISIBLE : View.INVISIBLE);
        holder.cbMessage.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set even while the box is hidden, so a recycled holder never carries another row's
        // check.
        holder.cbMessage.setChecked(message.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Toggles the bean first and then mirrors it into the box, so the bean stays
                    // the single source of the state.
                    message.setChecked(!message.isChecked());
                    holder.cbMessage.setChecked(message.isChecked());
                    if (listener != null) {
                        listener.onItemCheckChanged(message.isChecked());
                    }
                } else {
                    // Opens the detail screen, marked as an order message, with content, time and
                    // order type under these keys.
                    Intent intent = new Intent(context, MessageDetailActivity.class);
                    intent.putExtra("type", "order");
                    intent.putExtra("message", message.getContent());
                    intent.putExtra("date", message.getTime());
                    intent.putExtra("orderType", message.getOrder_type());
                    context.startActivity(intent);
                }
            }
        });
    }
}
