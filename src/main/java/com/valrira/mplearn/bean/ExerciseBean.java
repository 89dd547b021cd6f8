/*
 * Pairs the next question with the running totals of its episode. A screen can therefore show
 * progress such as question 3 of 10 and 20 of 50 credits.
 */
package com.valrira.mplearn.bean;

/**
 * Data of getVideoQuestion: the next question of an episode and the user's totals in it.
 */
public class ExerciseBean {
    private QuestionBean question;
    /** Credits earned in this episode so far, and the most it can give. */
    private int answered_credits;
    private int total_credits;
    /**
     * correct_rate is a string, unlike the int totals, so it is shown as given.
     */
    private String correct_rate;
    /** Position of this question in the episode, and the episode's question count. */
    private int current;
    private int total;

    public QuestionBean getQuestion() {
        return question;
    }

    public int getAnswered_credits() {
        return answered_credits;
    }

    /**
     * This is the only setter. It lets answered_credits be raised locally after an answer without
     * fetching the totals again.
     */
    public void setAnswered_credits(int answered_credits) {
        this.answered_credits = answered_credits;
    }

    public int getTotal_credits() {
        return total_credits;
    }

    public String getCorrect_rate() {
        return correct_rate;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    /**
     * An empty subclass, so the nested name carries the fields of the shared QuestionBean.
     */
    public static class QuestionBean extends com.valrira.mplearn.bean.QuestionBean {
    }
}
