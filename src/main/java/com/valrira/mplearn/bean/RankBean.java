/*
 * Holds the user's own standing in MyBean: total credits, rank and the share beaten, with the same
 * three again for the current week.
 */
package com.valrira.mplearn.bean;

/**
 * The user's place in the credits ranking, overall and this week.
 */
public class RankBean {
    private MyBean my;

    public static class MyBean {
        /**
         * The beat shares are doubles, unlike the int ranks and credits, so they can carry
         * fractions such as 87.5.
         */
        private double beat;
        private int credits;
        private int rank;
        private double week_beat;
        private int week_credits;
        private int week_rank;

        public double getBeat() {
            return beat;
        }

        public int getCredits() {
            return credits;
        }

        public int getRank() {
            return rank;
        }

        public double getWeek_beat() {
            return week_beat;
        }

        public int getWeek_credits() {
            return week_credits;
        }

        public int getWeek_rank() {
            return week_rank;
        }
    }
}
