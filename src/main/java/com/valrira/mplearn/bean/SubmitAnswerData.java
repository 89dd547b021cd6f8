/*
 * Holds the result of one submitted answer as ints plus a correct rate string.
 */
package com.valrira.mplearn.bean;

/**
 * Data of postSubmitAnswer: whether the answer was right, what it earned and where the user stands.
 */
public class SubmitAnswerData {
    /**
     * istrue, level_up and complete are ints rather than booleans, so callers compare them with
     * numbers; correct_rate is a string, unlike QuestionStatisticsBean's int.
     */
    private int istrue;
    private int credits;
    private int multiple;
    private int level_up;
    private int complete;
    private String correct_rate;

    public int getIstrue() {
        return istrue;
    }

    public int getCredits() {
        return credits;
    }

    public int getMultiple() {
        return multiple;
    }

    public int getLevel_up() {
        return level_up;
    }

    public int getComplete() {
        return complete;
    }

    public String getCorrect_rate() {
        return correct_rate;
    }
}
