/*
 * Stores one row per video in a SQLite table keyed by vid, with downloaded set to 0 or 1 and a
 * percent. addDownloading and addDownloaded both upsert the whole row, so marking a video
 * downloaded replaces its downloading row and sets percent to 100. updatePercent only touches a
 * row that already exists. The database opens lazily through SQLiteOpenHelper on the first read or
 * write.
 */
package u4;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrira.mplearn.bean.VideoDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The video downloads, kept in SQLite by pl_id (VideoDownloadInfo.getVid): one row per video,
 * marked downloading until it is moved to downloaded. Values are always passed as parameters.
 */
public class DownloadDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "downloads.db";
    private static final String TABLE = "download";

    public DownloadDao(Context context) {
        // Only the application context is kept, so the helper never holds the caller's Activity.
        // Schema version 1 means onCreate runs once for each new database file.
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (vid TEXT PRIMARY KEY, duration INTEGER, filesize INTEGER,"
                + " question_num INTEGER, bitrate INTEGER, dir TEXT, extra TEXT, dateline TEXT, title TEXT,"
                + " percent INTEGER, downloaded INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addDownloading(VideoDownloadInfo info) {
        save(info, false);
    }

    public void addDownloaded(VideoDownloadInfo info) {
        save(info, true);
    }

    private void save(VideoDownloadInfo info, boolean downloaded) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("question_num", info.getQuestionNum());
        values.put("bitrate", info.getBitrate());
        values.put("dir", info.getDir());
        values.put("extra", info.getExtra());
        values.put("dateline", info.getDateline());
        values.put("title", info.getTitle());
        values.put("percent", downloaded ? 100 : info.getPercent());
        values.put("downloaded", downloaded ? 1 : 0);
        // CONFLICT_REPLACE deletes any row with this vid and inserts a new one. Every column is
        // rewritten, and the row gets a new rowid, which moves it to the end of getAll's order.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updatePercent(String vid, int bitrate, int percent) {
        ContentValues values = new ContentValues();
        values.put("bitrate", bitrate);
        values.put("percent", percent);
        // Changes nothing when no row has this vid; it never creates one.
        getWritableDatabase().update(TABLE, values, "vid = ?", new String[]{vid});
    }

    /** Drops the video's row while it is still downloading (addDownloaded keeps it after). */
    public void deleteDownloading(String vid) {
        getWritableDatabase().delete(TABLE, "vid = ? AND downloaded = 0", new String[]{vid});
    }

    public boolean isDownloading(String vid) {
        // vid is the primary key, so the count is always 0 or 1.
        return count("vid = ? AND downloaded = 0", vid) > 0;
    }

    public boolean isDownloaded(String vid) {
        return count("vid = ? AND downloaded = 1", vid) > 0;
    }

    public VideoDownloadInfo getDownloadInfo(String vid) {
        List<VideoDownloadInfo> found = query("vid = ?", new String[]{vid});
        // Null when the video has no row, whether downloading or downloaded.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every download, finished or not, in the order they were added. */
    public List<VideoDownloadInfo> getAll() {
        return query(null, null);
    }

    private int count(String where, String vid) {
        // Only vid is fetched, since just the row count is needed.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"vid"}, where, new String[]{vid}, null, null, null)) {
            return cursor.getCount();
        }
    }

    private List<VideoDownloadInfo> query(String where, String[] args) {
        List<VideoDownloadInfo> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "rowid")) {
            while (c.moveToNext()) {
                // Columns are read by name, so their order in the table does not matter. Title and
                // percent are not constructor arguments and are set afterwards.
                VideoDownloadInfo info = new VideoDownloadInfo(c.getString(c.getColumnIndexOrThrow("vid")),
                        c.getInt(c.getColumnIndexOrThrow("duration")), c.getLong(c.getColumnIndexOrThrow("filesize")),
                        c.getInt(c.getColumnIndexOrThrow("question_num")), c.getInt(c.getColumnIndexOrThrow("bitrate")),
                        c.getString(c.getColumnIndexOrThrow("dir")), c.getString(c.getColumnIndexOrThrow("extra")),
                        c.getString(c.getColumnIndexOrThrow("dateline")));
                info.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                info.setPercent(c.getInt(c.getColumnIndexOrThrow("percent")));
                list.add(info);
            }
        }
        return list;
    }
}
