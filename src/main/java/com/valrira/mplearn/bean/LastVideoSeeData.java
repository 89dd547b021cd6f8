/*
 * Either resume data or an ad is used, chosen by have: when have is 1 the video fields and
 * position apply, otherwise ad does.
 */
package com.valrira.mplearn.bean;

/**
 * The video the user watched last (have 1) and where they stopped, or else an ad.
 */
public class LastVideoSeeData {
    private int have;
    /**
     * position is an int kept as given and used as the point to resume from.
     */
    private int position;
    private String video_title;
    private String chapter_id;
    private String video_id;
    /**
     * ad has no initializer, so it is null when the answer leaves it out; check it before use.
     */
    private AdBean ad;

    public int getHave() {
        return have;
    }

    public int getPosition() {
        return position;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public AdBean getAd() {
        return ad;
    }

    public static class AdBean {
        private String img;
        private String linkurl;

        public String getImg() {
            return img;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
