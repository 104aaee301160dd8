/*
 * Contract that turns an exam's question into text for testing, result review, or general display.
 */
package syvimex.testviewer.kernel;

public interface QGenerator {
    public String getTestQuestion(Exam exam, Question question);
    public String getResultQuestion(Exam exam, Question question);
    public String getQuestion(Exam exam, Question question);
}
