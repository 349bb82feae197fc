/*
 * Carries one question as a QuestionBean, whose nested OptionsBean holds choices A to D. It also
 * holds the progress counters current and total, the credit tallies and a correct_rate string.
 * answered_credits is its one field with a setter, so it can change after the bean is filled.
 */
package com.rendavia.rbmbsf.bean;

public class ExerciseBean {
    private QuestionBean question;
    private int answered_credits;
    private int total_credits;
    private String correct_rate;
    private int current;
    private int total;

    public QuestionBean getQuestion() {
        return question;
    }

    public int getAnswered_credits() {
        return answered_credits;
    }

    /**
     * Overwrites the tally with no bounds check, so it can exceed total_credits or go negative if
     * a caller passes such a value.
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

    public static class QuestionBean {
        private int id;
        private String question;
        private OptionsBean options;
        private String hard;
        private String description;
        private String answer;

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public OptionsBean getOptions() {
            return options;
        }

        public String getHard() {
            return hard;
        }

        public String getDescription() {
            return description;
        }

        public String getAnswer() {
            return answer;
        }

        /**
         * Holds exactly four fixed choices. A question with more options has nowhere to store
         * them, and one with fewer leaves the unused getters returning null.
         */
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
}
