/*
 * Serializable question with an id, an answer, an options map, a question text and a description.
 * It also has two mutable fields, choice and isdo, which are the only values with setters and so
 * the only ones code can change after the object is built.
 */
package com.rendavia.rbmbsf.bean;

import java.io.Serializable;
import java.util.HashMap;

public class QuestionBean implements Serializable {
    private int id;
    private String answer;
    private String choice;
    private boolean isdo;
    private String question;
    private HashMap<String, String> options;
    private String description;

    public int getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public boolean isdo() {
        return isdo;
    }

    public void setIsdo(boolean isdo) {
        this.isdo = isdo;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Returns the held map itself, so edits made through it change this bean and any serialized
     * copy taken afterwards.
     */
    public HashMap<String, String> getOptions() {
        return options;
    }

    public String getDescription() {
        return description;
    }
}
