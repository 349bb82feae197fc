/*
 * Wraps a single exercises list of QuestionBean entries, which is null when absent.
 */
package com.rendavia.rbmbsf.bean;

import java.util.List;

public class ExerciseOnceDayBean {
    private List<QuestionBean> exercises;

    public List<QuestionBean> getExercises() {
        return exercises;
    }
}
