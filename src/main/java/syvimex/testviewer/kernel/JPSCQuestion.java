package syvimex.testviewer.kernel;

import java.io.Serializable;

/**
 * Single-choice question: one selected index is checked against one correct index; both are
 * zero-based and -1 when unset.
 */
public class JPSCQuestion extends JPChoiceQuestion implements SCQuestion, Serializable {
    
    public JPSCQuestion() {
    }
    
    /**
     * Creates a new instance of JPSCQuestion
     */
    public JPSCQuestion(int questionId, int section, String problem, String explanation, int toughness, String[] choices, String[] ccomments, int ccChoice) {
        setQuestionId(questionId);
        setSection(section);
        setProblem(problem);
        setExplanation(explanation);
        setToughness(toughness);
        setChoices(choices);
        setChoiceComments(ccomments);
        setCorrectChoice(ccChoice);
    }
    
    public int getCorrectChoice() {
        return correctChoice;
    }
    
    public int getSelectedChoice() {
        return selectedChoice;
    }
    
    public void setCorrectChoice(int correctChoice) {
        this.correctChoice = correctChoice;
    }
    
    /**
     * There is no range check; any negative value makes the question unanswered again.
     */
    public void setSelectedChoice(int sChoice) {
        this.selectedChoice = sChoice;
    }
    
    public int getQuestionType() {
        return SINGLE_CHOICE;
    }
    
    public String getAnswer() {
        if(selectedChoice < 0) {
            return "";
        }
        // 65 is 'A', so index 2 gives "C".
        return String.valueOf((char)(selectedChoice + 65));
    }
    
    public boolean isAnswered() {
        return (selectedChoice >= 0);
    }
    
    /**
     * correct is decided afresh: true only on a match, false for a wrong or missing choice.
     */
    public void finish() {
        finish = true;
        setCorrect(false);
        if(isAnswered() && selectedChoice == correctChoice) {
            setCorrect(true);
        }
    }
    
    public boolean isFinished() {
        return finish;
    }
    
    protected int selectedChoice=-1;     // индекс выбранного ответа, -1 если нет
    protected int correctChoice=-1;     // индекс правильного ответа, -1 если нет
    protected boolean finish;            // Завершен вопрос или нет
}
