/*
 * Fills the course episode list from a caller-owned list of VideosBean, one row per episode, built
 * in getView from item_video_list. Two pieces of state shape every row: bought hides the free or
 * locked tag and shows the download label, and selectedPosition marks the playing episode. Both
 * setters call notifyDataSetChanged, so visible rows rebind at once. Row, exercise and download
 * clicks go by position to three optional listeners.
 */
package n4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.VideoDetailBean.VideosBean;
import com.valrira.mplearn.bean.VideoDownloadInfo;

import java.util.List;

import u4.DownloadDao;

/**
 * The course's episodes: title, free or locked, the one playing highlighted, its exercise state
 * and its download state (read from DownloadDao on every bind, since the screen only calls
 * notifyDataSetChanged when a download moves).
 */
public class VideoListAdapter extends android.widget.BaseAdapter {
    public interface OnExerciseClickListener {
        void onExerciseClick(int index);
    }

    public interface OnVideoClickListener {
        void onVideoClick(int index);
    }

    public interface OnDownloadClickListener {
        void onDownloadClick(int position, boolean all);
    }

    private final Context context;
    private final List<VideosBean> videos;
    private final DownloadDao downloadDao;
    private boolean bought;
    /**
     * -1 matches no row, so no title is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private OnExerciseClickListener exerciseClickListener;
    private OnVideoClickListener videoClickListener;
    private OnDownloadClickListener downloadClickListener;

    public VideoListAdapter(Context context, List<VideosBean> videos) {
        this.context = context;
        this.videos = videos;
        this.downloadDao = new DownloadDao(context);
    }

    public void setOnExerciseClickListener(OnExerciseClickListener listener) {
        exerciseClickListener = listener;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        videoClickListener = listener;
    }

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        downloadClickListener = listener;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public VideosBean getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a reused convertView keeps the last row's text, visibility and
        // listeners, so every view below is reset on each bind, not only when it is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
        }
        VideosBean video = videos.get(position);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvFree = (TextView) convertView.findViewById(R.id.tv_free);
        TextView tvExercise = (TextView) convertView.findViewById(R.id.tv_exercise);
        TextView tvDownload = (TextView) convertView.findViewById(R.id.tv_download);

        // Numbers are one-based and zero-padded: position 4 with title T shows "05  T", and from
        // 100 on the number simply grows to three digits.
        tvTitle.setText(String.format("%02d  %s", position + 1, video.getTitle()));
        // Every other row is explicitly unselected, so a recycled row drops an old highlight.
        tvTitle.setSelected(position == selectedPosition);
        // Once bought, the tag is hidden; otherwise isfree equal to "1" shows the free label, and
        // anything else, null included, shows the not-bought label.
        if (bought) {
            tvFree.setVisibility(View.GONE);
        } else {
            tvFree.setVisibility(View.VISIBLE);
            tvFree.setText("1".equals(video.getIsfree()) ? "免费" : "未购买");
        }
        // A null question_num counts as zero. Example: complete_question 2 of 5 shows "练习 2/5",
        // while 5 of 5, or more, shows the completed text.
        int questionNum = video.getQuestion_num() == null ? 0 : Integer.parseInt(video.getQuestion_num());
        if (questionNum == 0) {
            tvExercise.setText("无练习");
        } else if (video.getComplete_question() < questionNum) {
            tvExercise.setText("练习 " + video.getComplete_question() + "/" + questionNum);
        } else {
            tvExercise.setText("练习已完成");
        }
        String plId = video.getPl_id();
        // Downloaded is checked first, so a finished row never shows a percent; each bind can cost
        // up to three SQLite queries.
        if (downloadDao.isDownloaded(plId)) {
            tvDownload.setText("已下载");
        } else if (downloadDao.isDownloading(plId)) {
            VideoDownloadInfo info = downloadDao.getDownloadInfo(plId);
            tvDownload.setText("下载中 " + info.getPercent() + "%");
        } else {
            tvDownload.setText("下载");
        }
        // The label's text is set even while it is hidden, so toggling bought needs only a rebind.
        tvDownload.setVisibility(bought ? View.VISIBLE : View.GONE);

        // A new listener on each bind captures this bind's position, so a recycled row reports the
        // episode it now shows. Listener fields are read at click time, so setters called after
        // binding still take effect.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoClickListener != null) {
                    videoClickListener.onVideoClick(position);
                }
            }
        });
        tvExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exerciseClickListener != null) {
                    exerciseClickListener.onExerciseClick(position);
                }
            }
        });
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadClickListener != null) {
                    // The row's download label always asks for this one episode, never for all of
                    // them.
                    downloadClickListener.onDownloadClick(position, false);
                }
            }
        });
        return convertView;
    }
}
