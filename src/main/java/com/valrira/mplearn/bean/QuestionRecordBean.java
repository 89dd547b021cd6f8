/*
 * Pairs a question with the user's chosen answer, a right-or-wrong flag, the video and course
 * titles it came from, and a time.
 */
package com.valrira.mplearn.bean;

/**
 * One answered question of the user (getQuestionRecords): the question, the user's choice and where
 * it comes from.
 */
public class QuestionRecordBean {
    private QuestionBean question;
    /**
     * The user's chosen letter; compare it with question.getAnswer() to see the right one.
     */
    private String answer;
    private int istrue;
    private String video_title;
    private String course_title;
    private long time;

    public QuestionBean getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public int getIstrue() {
        return istrue;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getCourse_title() {
        return course_title;
    }

    public long getTime() {
        return time;
    }
}
