/*
 * Keeps one row selected. A click stores the row's adapter position in a static field shared by
 * every instance, clears the selected state of the attached rows and selects the clicked one, then
 * calls onItemSelected for subclasses.
 */
package s4;

import android.support.v7.widget.RecyclerView;

import listener.OnItemClickListener;

/**
 * 单选列表：点中的条目被选中（其余取消），位置记在 selectedPosition。
 */
public class ItemSelectListener extends OnItemClickListener {
    public static int selectedPosition = -1;
    private final RecyclerView recyclerView;

    public ItemSelectListener(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder) {
        // getAdapterPosition gives -1 (NO_POSITION) while the row is pending layout, which reads
        // the same as no selection.
        selectedPosition = holder.getAdapterPosition();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setSelected(false);
        }
        holder.itemView.setSelected(true);
        onItemSelected(holder);
    }

    public void onItemSelected(RecyclerView.ViewHolder holder) {
    }
}
