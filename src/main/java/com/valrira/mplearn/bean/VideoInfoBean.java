/*
 * Holds three read-only strings for one episode: the player id, its title and its picture address.
 */
package com.valrira.mplearn.bean;

/**
 * The player's id, title and picture of one episode.
 */
public class VideoInfoBean {
    private String pl_id;
    private String title;
    private String pic_url;

    public String getPl_id() {
        return pl_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic_url() {
        return pic_url;
    }
}
