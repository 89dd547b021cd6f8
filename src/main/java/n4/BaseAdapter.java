/*
 * Base RecyclerView adapter that owns a copy of the items and gives subclasses a context, an
 * inflater and an image loader. It reports the item count, so subclasses only create and bind view
 * holders.
 */
package n4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;
import app.image.ImageLoader;

/**
 * RecyclerView 适配器的基类：持有数据列表，子类只负责创建和绑定 ViewHolder。
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> dataList = new ArrayList<>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public BaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public BaseAdapter(Context context, List<T> list) {
        this(context);
        if (list != null) {
            // The items are copied, so later changes to the caller's list do not show.
            dataList.addAll(list);
        }
    }

    /** 替换全部数据 */
    public void setData(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // A full refresh, because any row may have changed.
        notifyDataSetChanged();
    }

    /** 追加一页数据 */
    public void addData(List<T> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list; changes made through it need a notify call before they show.
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
