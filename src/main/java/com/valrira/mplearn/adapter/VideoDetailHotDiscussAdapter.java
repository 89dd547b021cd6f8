/*
 * A ListView adapter over an episode's comment list, held by reference and never copied. getView
 * reuses convertView when one is given, but looks up its views on every call. Each row gets
 * avatar, nick, content, a formatted time and a like count whose visibility follows the bought
 * flag.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.VideoCommentBeanNew;

import java.util.List;

import app.image.ImageLoader;

/**
 * An episode's most liked comments: avatar, nick, time and text; buyers also see the like count.
 */
public class VideoDetailHotDiscussAdapter extends BaseAdapter {
    private final Context context;
    private final List<VideoCommentBeanNew.DataBean> comments;
    /**
     * Read only in getView; setBought does not notify, so the caller must refresh the list for a
     * change to show.
     */
    private boolean bought;

    public VideoDetailHotDiscussAdapter(Context context, List<VideoCommentBeanNew.DataBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public VideoCommentBeanNew.DataBean getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not stay stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_discuss, parent, false);
        }
        VideoCommentBeanNew.DataBean comment = comments.get(position);
        ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        // An empty or null avatar URL falls back to the circular placeholder drawable.
        if (TextUtils.isEmpty(comment.getAvatar())) {
            ivAvatar.setImageResource(R.drawable.img_holder_circle);
        } else {
            ImageLoader.getInstance().loadCircle(comment.getAvatar(), ivAvatar);
        }
        ((TextView) convertView.findViewById(R.id.tv_nick)).setText(comment.getNick());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(comment.getContent());
        String time = "";
        // The dateline is read as seconds and scaled to milliseconds: "120" becomes 120000 ms.
        // Empty or non-digit values leave the time blank.
        if (!TextUtils.isEmpty(comment.getDateline()) && TextUtils.isDigitsOnly(comment.getDateline())) {
            time = DateFormat.format("yyyy-MM-dd HH:mm", Long.parseLong(comment.getDateline()) * 1000L).toString();
        }
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(time);
        TextView tvLike = (TextView) convertView.findViewById(R.id.tv_like);
        tvLike.setText("赞 " + comment.getLike());
        // Set on every call, because a recycled view may carry the other state.
        tvLike.setVisibility(bought ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
