/*
 * Lists the places video downloads can go and lets the user pick one. The list holds an external
 * SD card only when the Polyv mount info reports a non-empty path for one, then internal storage
 * in every case, each with its total and available space. initViews builds the list and hands the
 * adapter the saved DOWNLOAD_PATH so the current choice can be marked. A tap creates
 * mplearn/VideoDownload under the chosen root, points the Polyv download directory there, saves
 * the root and updates the adapter. Page start and end are reported to Umeng analytics from
 * onResume and onPause.
 */
package com.valrira.mplearn.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.bean.StorageBean;
import com.valrira.mplearn.view.TopBar;
import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.image.SharedPrefs;

import n4.StoragePathAdapter;

/**
 * 设置默认下载路径
 */
public class SetDownloadPathActivity extends BaseActivity {
    /**
     * Both views are assigned directly by SetDownloadPathActivity_ViewBinding, which is why they
     * are public.
     */
    @BindView(R.id.topbar)          public TopBar topbar;
    @BindView(R.id.listView_storage) public ListView listViewStorage;
    /**
     * List positions in the ListView index straight into this list, so the SD card, when present,
     * is position 0 and internal storage is last.
     */
    private List<StorageBean> storageBeans;
    private StoragePathAdapter storageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_changepath;
    }

    @Override
    public void initViews() {
        storageBeans = new ArrayList<>();
        //获取管理类
        PolyvDevMountInfo devMountInfo = PolyvDevMountInfo.getInstance();
        // With no external path the list has only the internal storage entry.
        if (!TextUtils.isEmpty(devMountInfo.getExternalSDCardPath())) {
            StorageBean sdcard = new StorageBean();
            sdcard.setStorageName("SD卡");
            sdcard.setStoragePath(devMountInfo.getExternalSDCardPath());
            sdcard.setTotalSize(devMountInfo.getSDCardTotalSpace());
            sdcard.setAvaSize(devMountInfo.getSDCardAvailSpace());
            storageBeans.add(sdcard);
        }
        StorageBean storage = new StorageBean();
        storage.setStorageName("内部存储");
        storage.setStoragePath(devMountInfo.getInternalSDCardPath());
        storage.setTotalSize(PolyvDevMountInfo.getTotalInternalMemorySize());
        storage.setAvaSize(PolyvDevMountInfo.getAvailableInternalMemorySize());
        storageBeans.add(storage);
        // Falls back to "none" when no download path has been saved yet.
        String downloadPath = (String) SharedPrefs.get(context,"DOWNLOAD_PATH","none");
        storageAdapter = new StoragePathAdapter(this, storageBeans, downloadPath);
        listViewStorage.setAdapter(storageAdapter);
    }

    @Override
    public void setListeners() {
        listViewStorage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the storage root is read here; the download subfolder is added below.
                String selectedPath = storageBeans.get(position).getStoragePath();
                PolyvSDKClient client = PolyvSDKClient.getInstance();
                // For example, a root of /storage/emulated/0 gives
                // /storage/emulated/0/mplearn/VideoDownload.
                File file = new File(selectedPath + "/mplearn"+"/VideoDownload");
                if(!file.exists()){
                    // mkdirs also creates mplearn when it is missing.
                    file.mkdirs();
                }
                client.setDownloadDir(file);
                // Kept, so the next start (and this list) use the same storage.
                SharedPrefs.put(context, "DOWNLOAD_PATH", selectedPath);
                storageAdapter.selectPath(selectedPath);
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("设置下载路径页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("设置下载路径页面");
        super.onResume();
    }

}
