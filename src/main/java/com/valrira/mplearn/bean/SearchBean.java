/*
 * Groups a search answer into three lists: hot keywords as plain strings, matching courses with id
 * and title, and matching videos.
 */
package com.valrira.mplearn.bean;

import java.util.List;

/**
 * Data of getSearchData: the courses (chapter) and videos whose titles hold the keyword, and the
 * hot keywords.
 */
public class SearchBean {
    private List<String> hot;
    private List<ChapterBean> chapter;
    private List<VideoBean> video;

    public List<String> getHot() {
        return hot;
    }

    public List<ChapterBean> getChapter() {
        return chapter;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public static class ChapterBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class VideoBean {
        /**
         * A video match carries both vid and cid, while a course match carries only id, so opening
         * a video has two ids at hand.
         */
        private String vid;
        private String cid;
        private String title;

        public String getVid() {
            return vid;
        }

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }
    }
}
