/*
 * Common contract for every question type, covering identity, the problem text with its section,
 * toughness and optional texts, and the answer state. getAnswer gives the candidate's answer as a
 * string. In the shown implementations, finish decides whether that answer is correct, and
 * isCorrect, isAnswered and isFinished then report that state. getQuestionType tells the kinds
 * apart.
 */
package syvimex.testviewer.kernel;

public interface Question {
    public void setQuestionId(long questionId);
    public long getQuestionId();
    public void setProblem(String problem);
    public String getProblem();
    public void setSection(int section);
    public int getSection();
    public void setToughness(int toughness);
    public int getToughness();
    public void setComments(String comments);
    public String getComments();
    public void setExplanation(String explanation);
    public String getExplanation();
    public void setExhibit(String exhibit);
    public String getExhibit();
    public void setAuthor(String author);
    public String getAuthor();
    public boolean isAnswered();
    public void setCorrect(boolean b);
    public boolean isCorrect();
    public void setMarked(boolean b);
    public boolean isMarked();
    public int getQuestionType();
    public String getAnswer(); // возвращает ответ из вопроса
    public void finish(); // Окончить раьоту с вопросом.
    public boolean isFinished(); // Завершен вопрос или нет
}
