package com.valrira.mplearn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;

import java.util.List;

import n4.BaseAdapter;

import app.image.DensityUtil;

/**
 * Shows one selectable index entry per item. At most one entry is selected at a time: selectedItem,
 * whose flag is set, shown through selectedView.
 */
public class RecycleVideoIndexAdapter extends BaseAdapter<RecycleVideoIndexAdapter.VideoIndex,RecycleVideoIndexAdapter.ViewHolder> {

    private View selectedView;
    private VideoIndex selectedItem;
    private ItemSelectedListener listener;
    /**
     * This class is non-static, so an entry can only be created through an adapter instance, e.g.
     * adapter.new VideoIndex().
     */
    public class VideoIndex {
        private String title;
        private boolean selected;

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
    public interface ItemSelectedListener {
        void onItemSelected(ViewHolder holder);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        VideoIndex entity = dataList.get(position);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.llContainer.getLayoutParams();
        // Holders are recycled, so the margin is set on every bind. Only the first entry gets
        // 13.5dp; every other entry gets zero.
        if (position == 0){
            layoutParams.leftMargin = DensityUtil.dp2px(context,13.5f);
        }else {
            layoutParams.leftMargin = DensityUtil.dp2px(context,0);
        }
        // A selected entry goes through updateSelection, so the listener can fire while binding
        // (when the flag was moved elsewhere), not only on a click.
        if (entity.isSelected()){
            updateSelection(holder);
        }else {

            // Clears any selected state left over on a recycled view.
            holder.tvVideoIndex.setSelected(false);
        }

        holder.tvVideoIndex.setText(entity.getTitle());
        // This listener is replaced on every bind. A click moves the flag (VideoIndex.selected) too,
        // so a recycled view shows the entry as selected again when it comes back.
        holder.tvVideoIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelection(holder);
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_index_item_layout, parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_video_index)
        public TextView tvVideoIndex;
        @BindView(R.id.ll_container)
        public LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public RecycleVideoIndexAdapter(Context context, List<VideoIndex> list) {
        super(context,list);
    }


    // Moves the selection to the holder's entry; the listener is only told when the selection changes.
    private void updateSelection(ViewHolder holder) {
        VideoIndex entity = dataList.get(holder.getAdapterPosition());
        if (selectedItem!=entity){
            if (selectedView!=null){
                selectedView.setSelected(false);
            }
            if (selectedItem!=null){
                selectedItem.setSelected(false);
            }
            entity.setSelected(true);
            selectedItem = entity;
            if (listener!=null){
                listener.onItemSelected(holder);
            }
        }
        holder.tvVideoIndex.setSelected(true);
        selectedView = holder.tvVideoIndex;
    }

    public void setListener(ItemSelectedListener listener) {
        this.listener = listener;
    }
}
