/*
 * ListView adapter that shows each storage's name with its free and total space. It marks the row
 * whose path equals selectedPath. selectPath moves the mark and redraws, so a picker can move the
 * check as the user taps.
 */
package n4;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.StorageBean;

import java.util.List;

/**
 * The storages downloads can go to, with their free and total space; the one in use is marked.
 */
public class StoragePathAdapter extends android.widget.BaseAdapter {
    private final Context context;
    private final List<StorageBean> storages;
    private String selectedPath;

    public StoragePathAdapter(Context context, List<StorageBean> storages, String selectedPath) {
        this.context = context;
        this.storages = storages;
        this.selectedPath = selectedPath;
    }

    public void selectPath(String path) {
        selectedPath = path;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storages.size();
    }

    @Override
    public StorageBean getItem(int position) {
        return storages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_storage, parent, false);
        }
        StorageBean storage = storages.get(position);
        // Compares from the storage side, so a storage without a path is never marked, and a null
        // selectedPath marks none.
        boolean selected = storage.getStoragePath() != null && storage.getStoragePath().equals(selectedPath);
        ((TextView) convertView.findViewById(R.id.tv_storage_name)).setText(storage.getStorageName());
        ((TextView) convertView.findViewById(R.id.tv_storage_size)).setText("可用 "
                + Formatter.formatFileSize(context, storage.getAvaSize()) + " / 共 "
                + Formatter.formatFileSize(context, storage.getTotalSize()));
        TextView tvChecked = (TextView) convertView.findViewById(R.id.tv_checked);
        // INVISIBLE rather than GONE keeps the check's space, so rows line up whether they are
        // marked or not.
        tvChecked.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // setSelected also lets a selector background or text colour follow the mark.
        convertView.setSelected(selected);
        return convertView;
    }
}
