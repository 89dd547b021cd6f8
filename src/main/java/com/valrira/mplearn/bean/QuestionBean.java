/*
 * Holds one question as read-only fields: the text, four option strings under OptionsBean's A to
 * D, the answer letter, difficulty and explanation.
 */
package com.valrira.mplearn.bean;

/**
 * One question: its text, four options, the right option's letter, difficulty and explanation.
 */
public class QuestionBean {
    private int id;
    private String question;
    private OptionsBean options;
    /**
     * The answer is a letter that names one of OptionsBean's getters, so "C" means the text of
     * getC().
     */
    private String answer;
    /**
     * Difficulty is kept as a string, not a number.
     */
    private String hard;
    private String description;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public OptionsBean getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getHard() {
        return hard;
    }

    public String getDescription() {
        return description;
    }

    public static class OptionsBean {
        private String A;
        private String B;
        private String C;
        private String D;

        public String getA() {
            return A;
        }

        public String getB() {
            return B;
        }

        public String getC() {
            return C;
        }

        public String getD() {
            return D;
        }
    }
}
