/*
 * Checks that tapping the last row of the storage list on the download-path screen stores the
 * internal SD card path under DOWNLOAD_PATH and moves the Polyv SDK's download directory to
 * mplearn/VideoDownload beneath that path.
 */
package com.valrira.mplearn.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.valrira.mplearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.image.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class SetDownloadPathActivityTest {
    @Test
    public void chosenStorageIsKept() {
        SetDownloadPathActivity activity = Robolectric.buildActivity(SetDownloadPathActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView_storage);
        // The last adapter row is taken as the internal card; with three rows, for example, index
        // 2 is clicked and passed as both position and id.
        int internal = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(internal, null, list), internal, internal);

        String path = PolyvDevMountInfo.getInstance().getInternalSDCardPath();
        assertEquals(path, SharedPrefs.get(activity, "DOWNLOAD_PATH", "none"));
        assertEquals(path + "/mplearn/VideoDownload", PolyvSDKClient.getInstance().getDownloadDir().toString());
    }
}
