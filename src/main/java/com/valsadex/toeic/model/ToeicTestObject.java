/*
 * Plain holder for one test's name and three answer tallies, with only getters and setters and,
 * unlike the other model classes, no Gson annotations or Serializable marker.
 */
package com.valsadex.toeic.model;

public class ToeicTestObject {
    private String nameTest;
    /**
     * The three counts start at 0 and are set independently; nothing here keeps them non-negative
     * or ties their sum to a question total.
     */
    private int numAnswerCorrect;
    private int numAnswerInCorrect;
    private int numAnswerUnSelect;

    public String getNameTest() {
        return nameTest;
    }

    public int getNumAnswerCorrect() {
        return numAnswerCorrect;
    }

    public int getNumAnswerInCorrect() {
        return numAnswerInCorrect;
    }

    public int getNumAnswerUnSelect() {
        return numAnswerUnSelect;
    }

    public void setNameTest(String nameTest) {
        this.nameTest = nameTest;
    }

    public void setNumAnswerCorrect(int numAnswerCorrect) {
        this.numAnswerCorrect = numAnswerCorrect;
    }

    public void setNumAnswerInCorrect(int numAnswerInCorrect) {
        this.numAnswerInCorrect = numAnswerInCorrect;
    }

    public void setNumAnswerUnSelect(int numAnswerUnSelect) {
        this.numAnswerUnSelect = numAnswerUnSelect;
    }
}
