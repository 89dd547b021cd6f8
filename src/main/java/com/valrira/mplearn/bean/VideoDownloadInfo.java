/*
 * Holds one download record: eight values fixed by the constructor and read-only after, plus title
 * and percent, which have setters and can change later.
 */
package com.valrira.mplearn.bean;

import java.io.Serializable;

/**
 * A downloaded or downloading episode, kept by DownloadDao under its pl_id (getVid).
 */
public class VideoDownloadInfo implements Serializable {
    private String vid;
    private int duration;
    /**
     * filesize is a long, so sizes past 2147483647 fit, while duration and bitrate are ints.
     */
    private long filesize;
    private int questionNum;
    private int bitrate;
    private String dir;
    private String extra;
    private String dateline;
    private String title;
    private int percent;

    /**
     * No no-argument constructor exists, so every record is built here; title is not set here and
     * stays null until setTitle, and percent starts at 0.
     */
    public VideoDownloadInfo(String vid, int duration, long filesize, int questionNum, int bitrate, String dir,
            String extra, String dateline) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.questionNum = questionNum;
        this.bitrate = bitrate;
        this.dir = dir;
        this.extra = extra;
        this.dateline = dateline;
    }

    public String getVid() {
        return vid;
    }

    public int getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getDir() {
        return dir;
    }

    public String getExtra() {
        return extra;
    }

    public String getDateline() {
        return dateline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
