/*
 * ListView adapter over a list of videos, one per bitrate, showing each title in a reused text
 * row; the item id is just the position.
 */
package n4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.CJKTVideo;

import java.util.List;

/**
 * The bitrates to download a video at, one name a row; row n is bitrate n + 1.
 */
public class BitrateAdapter extends android.widget.BaseAdapter {
    private final Context context;
    private final List<CJKTVideo> bitrates;

    public BitrateAdapter(Context context, List<CJKTVideo> bitrates) {
        this.context = context;
        this.bitrates = bitrates;
    }

    @Override
    public int getCount() {
        // The list is held, not copied, so it must not be null, and changes to it show after
        // notifyDataSetChanged.
        return bitrates.size();
    }

    @Override
    public CJKTVideo getItem(int position) {
        return bitrates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when there is no recycled view; the title is set every time,
            // so a reused row never shows stale text.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bitrates.get(position).title);
        return convertView;
    }
}
