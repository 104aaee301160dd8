/*
 * Contract for a fill-in-the-blank question: the typed answer, the accepted answers, and whether
 * matching respects letter case.
 */
package syvimex.testviewer.kernel;

public interface FBQuestion extends Question {
    public String[] getPossibleAnswers();
    public void setAnswer(String answer);
    public void setPossibleAnswers(String[] panswers);
    public boolean isCaseSensitive();
    public void setCaseSensitive(boolean b);
}
