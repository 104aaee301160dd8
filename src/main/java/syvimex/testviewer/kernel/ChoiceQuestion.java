/*
 * Contract for questions that offer a list of choice texts with per-choice comments, a count, and
 * a selection by index.
 */
package syvimex.testviewer.kernel;

public interface ChoiceQuestion extends Question {
    public void setChoices(String[] choices);
    public String[] getChoices();
    public void setChoiceComments(String[] ccomments);
    public String[] getChoiceComments();
    public int getChoicesCount();
    public void setSelectedChoice(int choice);
}
