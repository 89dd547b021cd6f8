/*
 * Renders each feedback entry's text, time and reply line, plus a horizontal strip of photo
 * thumbnails that is rebuilt on every bind. Tapping a thumbnail passes the entry's whole image
 * list and the tapped index to the listener set through setOnPhotoClickListener. clear empties the
 * base adapter's data list and redraws.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.FeedbackBean;

import java.util.List;

import app.image.DensityUtil;
import n4.BaseAdapter;

/**
 * The user's feedback with its photos and the reply; a photo tap asks for the photos full screen.
 */
public class RvFeedbackAdapter extends BaseAdapter<FeedbackBean.SuggestBean, RvFeedbackAdapter.ViewHolder> {
    public interface OnPhotoClickListener {
        void showPhotos(List<String> uris, int selectedPosition);
    }

    /**
     * May stay null; thumbnails then ignore taps.
     */
    private OnPhotoClickListener photoClickListener;

    public RvFeedbackAdapter(Context context) {
        super(context);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    /**
     * The list object is emptied in place, not replaced.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_rv_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeedbackBean.SuggestBean suggest = dataList.get(position);
        holder.tvContent.setText(suggest.getContent());
        holder.tvTime.setText(suggest.getTime());
        // TextUtils.isEmpty treats null and "" alike, so both show the waiting text.
        if (TextUtils.isEmpty(suggest.getReply())) {
            holder.tvReply.setText("等待客服回复");
        } else {
            holder.tvReply.setText("客服回复：" + suggest.getReply());
        }
        // Cleared first because a recycled row still holds the previous entry's thumbnails, which
        // would otherwise pile up.
        holder.llPhotos.removeAllViews();
        final List<String> images = suggest.getImages();
        // With no image list the strip stays empty after the clear above.
        if (images == null) {
            return;
        }
        // Each side is 64 dp, converted once per bind, and every thumbnail also has an 8 dp right
        // margin; three photos therefore take 3 × 72 = 216 dp.
        int size = DensityUtil.dp2px(context, 64);
        for (int i = 0; i < images.size(); i++) {
            ImageView photo = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = DensityUtil.dp2px(context, 8);
            photo.setLayoutParams(lp);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photo.setBackgroundResource(R.drawable.img_holder_rect);
            imageLoader.loadImage(images.get(i), photo);
            // Copied into a final local so each listener captures its own loop index.
            final int index = i;
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at tap time, so one set after binding still receives
                    // taps.
                    if (photoClickListener != null) {
                        photoClickListener.showPhotos(images, index);
                    }
                }
            });
            holder.llPhotos.addView(photo);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvContent;
        final LinearLayout llPhotos;
        final TextView tvTime;
        final TextView tvReply;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            llPhotos = itemView.findViewById(R.id.ll_photos);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReply = itemView.findViewById(R.id.tv_reply);
        }
    }
}
