/*
 * Contract for multiple-choice questions: parallel flag arrays of correct and picked choices, plus
 * how many choices are correct.
 */
package syvimex.testviewer.kernel;

public interface MCQuestion extends ChoiceQuestion {
    public void setCorrectChoices(boolean[] c);
    public void setSelectedChoices(boolean[] c);
    public boolean[] getCorrectChoices();
    public boolean[] getSelectedChoices();
    public void setCorrectChoicesCount(int c);
    public int getCorrectChoicesCount();
}
