package syvimex.testviewer.kernel;

import java.io.Serializable;

public class JPFBQuestion extends JPQuestion implements FBQuestion, Serializable {

    public JPFBQuestion() {
    }
    
    /**
     * Creates a new instance of JPFBQuestion
     */
    public JPFBQuestion(int questionId, int section, String problem, String explanation, int toughness, String[] possibleAnswers) {
        setQuestionId(questionId);
        setSection(section);
        setProblem(problem);
        setExplanation(explanation);
        setToughness(toughness);
        setPossibleAnswers(possibleAnswers);
    }
    
    public String getAnswer() {
        return answer;
    }
    
    public String[] getPossibleAnswers() {
        return possibleAnswers;
    }
    
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    
    public void setPossibleAnswers(String[] panswers) {
        this.possibleAnswers = panswers;
    }
    
    public boolean isCaseSensitive() {
        return caseSensitive;
    }
    
    public void setCaseSensitive(boolean b) {
        this.caseSensitive = b;
    }
    
    public int getQuestionType() {
        return FILL_IN_THE_BLANK;
    }
    
    public boolean isAnswered() {
        // An empty answer is not an answer.
        return (answer != null && answer.length() > 0);
    }
    
    /**
     * Marks the question finished and sets correct to true on the first matching possible answer;
     * with no answer or no match, correct is false.
     */
    public void finish() {
        finish = true;
        setCorrect(false);
        if (isAnswered()) {
            // When case-sensitive, "Paris" matches only "Paris"; otherwise "paris" matches it too.
            if (isCaseSensitive()) {
                for (int i=0; i<possibleAnswers.length; i++) {
                    if (answer.equals(possibleAnswers[i])) {
                        setCorrect(true);
                        return;
                    }
                }
            } else {
                for (int i=0; i<possibleAnswers.length; i++) {
                    if (answer.equalsIgnoreCase(possibleAnswers[i])) {
                        setCorrect(true);
                        return;
                    }
                }
            }
        }        
    }
    
    public boolean isFinished() {
        return finish;
    }
    
    protected String[] possibleAnswers; // массив строк кот€ может содержать усправшьный ответ
    protected String answer; // ответ на вопрос
    protected boolean caseSensitive; // будет ли учитыватьс€ регистр букв. если да, то equals, если нет, то equalsIgnoreCase
    protected boolean finish; // Завершен вопрос или нет
}
