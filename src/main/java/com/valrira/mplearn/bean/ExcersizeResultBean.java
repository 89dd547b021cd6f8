/*
 * Holds the result figures for one episode, plus the episode's video title. The int fields are 0
 * unless the answer sets them.
 */
package com.valrira.mplearn.bean;

/**
 * Data of getExcersizeResult: the user's result in one episode's questions.
 */
public class ExcersizeResultBean {
    private String credits;
    private int correct_rate;
    /** Percentage of users with fewer credits in this episode. */
    private int defeat;
    /** Band 0–4 of the correct rate. */
    private int ex;
    /**
     * islottery and complete are int flags, read as they come and 0 when the answer leaves them
     * out.
     */
    private int islottery;
    private int complete;
    /**
     * video is nested only to carry its title.
     */
    private VideoBean video;

    public String getCredits() {
        return credits;
    }

    public int getCorrect_rate() {
        return correct_rate;
    }

    public int getDefeat() {
        return defeat;
    }

    public int getEx() {
        return ex;
    }

    public int getIslottery() {
        return islottery;
    }

    public int getComplete() {
        return complete;
    }

    public VideoBean getVideo() {
        return video;
    }

    public static class VideoBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
