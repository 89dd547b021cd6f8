/*
 * Adds no behaviour to VideoDetailHotDiscussAdapter, so its rows, time format and bought-dependent
 * like count are exactly those of the hot list.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;

import com.valrira.mplearn.bean.VideoCommentBeanNew;

import java.util.List;

/**
 * An episode's comments, newest first, page after page; rows as in the hot list.
 */
public class VideoDetailNormalDiscussAdapter extends VideoDetailHotDiscussAdapter {
    public VideoDetailNormalDiscussAdapter(Context context, List<VideoCommentBeanNew.DataBean> comments) {
        super(context, comments);
    }
}
