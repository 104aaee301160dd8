/*
 * Single-choice contract: one correct choice index and one selected index.
 */
package syvimex.testviewer.kernel;

public interface SCQuestion extends ChoiceQuestion{
    public int getCorrectChoice(); 
    public int getSelectedChoice();
    public void setCorrectChoice(int correctChoice);
}
