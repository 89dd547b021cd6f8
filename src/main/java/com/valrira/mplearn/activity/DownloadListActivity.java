/*
 * Lists every video that DownloadDao records, each labelled done or with its progress, and opens
 * finished ones in VideoFullActivity for local playback. The list is reloaded from the DAO in
 * onResume, so progress refreshes whenever the screen comes back. The click handler reads the same
 * list the rows were built from.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.bean.VideoDownloadInfo;
import com.valrira.mplearn.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import u4.DownloadDao;

/**
 * The downloaded and downloading videos (opened from the download notification). A finished one
 * plays offline in VideoFull, from the downloaded file.
 */
public class DownloadListActivity extends BaseActivity {
    private ListView lvDownload;
    /**
     * Replaced on every onResume; rows and clicks index the same list.
     */
    private List<VideoDownloadInfo> downloads = new ArrayList<>();
    private DownloadDao downloadDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_list;
    }

    @Override
    public void initViews() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("我的下载");
        lvDownload = (ListView) findViewById(R.id.lv_download);
        // onResume and the click handler both use it, so initViews must run before them.
        downloadDao = new DownloadDao(this);
    }

    @Override
    public void setListeners() {
        lvDownload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoDownloadInfo info = downloads.get(position);
                // Checked again at tap time, because the row text is only as fresh as the last
                // onResume.
                if (!downloadDao.isDownloaded(info.getVid())) {
                    Toast.makeText(context, "视频尚未下载完成", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, VideoFullActivity.class);
                // Local playback by vid, with danmu and sharing turned off.
                intent.putExtra("pl_id", info.getVid());
                intent.putExtra("title", info.getTitle());
                intent.putExtra("isFromLocal", true);
                intent.putExtra("canShowDanmu", false);
                intent.putExtra("canShare", false);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        downloads = downloadDao.getAll();
        List<String> rows = new ArrayList<>();
        for (VideoDownloadInfo info : downloads) {
            // Rows read "title    已下载", or "title    下载中 42%" for a video that is 42 percent done.
            rows.add(info.getTitle() + "    " + (downloadDao.isDownloaded(info.getVid()) ? "已下载" : "下载中 " + info.getPercent() + "%"));
        }
        lvDownload.setAdapter(new ArrayAdapter<>(this, R.layout.item_text_row, R.id.tv_title, rows));
        findViewById(R.id.tv_download_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
