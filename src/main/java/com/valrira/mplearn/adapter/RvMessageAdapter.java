/*
 * Every row uses one layout, and the position decides what it shows: the two summary rows come
 * first, then the reminder at index position − 2. All content comes from the MessageMainData given
 * to the constructor or to setData. setEditMode shows check boxes on reminder rows and turns a tap
 * into a toggle of the reminder's checked flag, reported to the listener. setData and setEditMode
 * both redraw every row.
 */
package com.valrira.mplearn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.InfoCenterActivity;
import com.valrira.mplearn.activity.MessageDetailActivity;
import com.valrira.mplearn.activity.OrderMessageActivity;
import com.valrira.mplearn.bean.MessageBean;
import com.valrira.mplearn.bean.MessageMainData;
import com.valrira.mplearn.bean.SuperRemindBean;

import java.util.List;

import app.image.ViewUtil;

/**
 * The message centre: row 0 the latest news (opens the news list, request 4210), row 1 the order
 * messages (opens them, request 4220), then the reminders, which edit mode lets the user check.
 */
public class RvMessageAdapter extends RecyclerView.Adapter<RvMessageAdapter.ViewHolder> {
    public interface OnItemCheckedListener {
        void onItemCheckedChanged(boolean isChecked);
    }

    private final Context context;
    /**
     * Must not be null, because reminds and onBindViewHolder read it without a check.
     */
    private MessageMainData data;
    /**
     * False by default, so check boxes stay hidden until setEditMode(true).
     */
    private boolean editMode;
    private OnItemCheckedListener listener;

    public RvMessageAdapter(Context context, MessageMainData data) {
        this.context = context;
        this.data = data;
    }

    public void setData(MessageMainData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * A null argument throws on unboxing into the boolean field.
     */
    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    private List<SuperRemindBean> reminds() {
        return data.getSuperRemindBean();
    }

    @Override
    public int getItemCount() {
        // The two summary rows always exist: 3 reminders give 5 rows, and a null reminder list
        // gives 2.
        return 2 + (reminds() == null ? 0 : reminds().size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MessageBean summary = data.getMessageDataBean();
        // Hidden first so a summary row never shows a check box left by a recycled reminder row.
        holder.cbMessage.setVisibility(View.GONE);
        if (position == 0) {
            holder.tvTitle.setText("资讯");
            // Shows a placeholder when there is no summary or no news title; the time is blank
            // only when the whole summary is missing.
            holder.tvContent.setText(summary == null || summary.getNews_title() == null ? "暂无资讯" : summary.getNews_title());
            holder.tvTime.setText(summary == null ? "" : summary.getNews_time());
            // The news row never shows the unread dot.
            holder.viewUnread.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).startActivityForResult(new Intent(context, InfoCenterActivity.class), 4210);
                }
            });
            return;
        }
        if (position == 1) {
            List<MessageBean.OrderMessageBean> orders = summary == null ? null : summary.getOrder_message();
            boolean unread = false;
            // Any single order with status "0" makes the row unread; a null list leaves it read.
            if (orders != null) {
                for (MessageBean.OrderMessageBean order : orders) {
                    unread |= "0".equals(order.getStatus());
                }
            }
            holder.tvTitle.setText("订单消息");
            // The first order in the list supplies the text and time, and an empty or null list
            // shows the placeholder.
            holder.tvContent.setText(orders == null || orders.isEmpty() ? "暂无新的订单消息" : orders.get(0).getContent());
            holder.tvTime.setText(orders == null || orders.isEmpty() ? "" : orders.get(0).getTime());
            holder.viewUnread.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).startActivityForResult(new Intent(context, OrderMessageActivity.class), 4220);
                }
            });
            return;
        }
        // Reminder rows start at position 2, so position 2 binds reminder 0.
        final SuperRemindBean remind = reminds().get(position - 2);
        // A non-null result of parseTime replaces the raw content on screen; otherwise the content
        // is shown unchanged.
        String time = ViewUtil.parseTime(remind.getContent());
        holder.tvTitle.setText("学习提醒");
        holder.tvContent.setText(time != null ? time : remind.getContent());
        holder.tvTime.setText(remind.getTime());
        // Status "0" shows the unread dot; any other value, null included, hides it.
        holder.viewUnread.setVisibility("0".equals(remind.getStatus()) ? View.VISIBLE : View.INVISIBLE);
        holder.cbMessage.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Boolean.TRUE.equals treats a null checked flag as unchecked.
        holder.cbMessage.setChecked(Boolean.TRUE.equals(remind.getChecked()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode is read at tap time, so a mode switch changes what an already bound row
                // does.
                if (editMode) {
                    // The bean's flag and the box are flipped together, so the check survives a
                    // rebind of this row.
                    boolean checked = !Boolean.TRUE.equals(remind.getChecked());
                    remind.setChecked(checked);
                    holder.cbMessage.setChecked(checked);
                    if (listener != null) {
                        listener.onItemCheckedChanged(checked);
                    }
                } else {
                    Intent intent = new Intent(context, MessageDetailActivity.class);
                    // The detail screen receives the type "remind", the raw content (not the
                    // parsed time) and the reminder's time.
                    intent.putExtra("type", "remind");
                    intent.putExtra("message", remind.getContent());
                    intent.putExtra("date", remind.getTime());
                    context.startActivity(intent);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox cbMessage;
        final View viewUnread;
        final TextView tvTitle;
        final TextView tvTime;
        final TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            cbMessage = itemView.findViewById(R.id.cb_message);
            viewUnread = itemView.findViewById(R.id.view_unread);
            tvTitle = itemView.findViewById(R.id.tv_message_title);
            tvTime = itemView.findViewById(R.id.tv_message_time);
            tvContent = itemView.findViewById(R.id.tv_message_content);
        }
    }
}
