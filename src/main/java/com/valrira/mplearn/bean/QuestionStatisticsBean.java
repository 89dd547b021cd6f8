/*
 * Holds the user's answering totals as ints: answered, right, a correct rate, credits and
 * completed videos.
 */
package com.valrira.mplearn.bean;

/**
 * Data of getQuestionStatistics: the user's answering totals.
 */
public class QuestionStatisticsBean {
    private int answered;
    private int right;
    /**
     * correct_rate is an int, so it carries no fraction; right and answered give the exact ratio,
     * e.g. 7 of 9.
     */
    private int correct_rate;
    private int credits;
    private int complete_videos;

    public int getAnswered() {
        return answered;
    }

    public int getRight() {
        return right;
    }

    public int getCorrect_rate() {
        return correct_rate;
    }

    public int getCredits() {
        return credits;
    }

    public int getComplete_videos() {
        return complete_videos;
    }
}
