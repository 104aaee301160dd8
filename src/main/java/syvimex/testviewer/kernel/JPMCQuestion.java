/*
 * Multiple-choice question holding a pair of parallel flag arrays, one for the correct choices and
 * one for the candidate's picks, plus a running count of picks. setSelectedChoice toggles a flag
 * and adjusts the count, optionally capping picks at the number of correct choices. isAnswered and
 * finish both depend on that count matching correctChoicesCount, and finish then compares the two
 * arrays flag by flag. setCorrectChoices replaces the pick array with a fresh all-false one sized
 * to the correct flags.
 */
package syvimex.testviewer.kernel;

import java.io.Serializable;

import syvimex.testviewer.util.Setings;

public class JPMCQuestion extends JPChoiceQuestion implements MCQuestion, Serializable {
    
    public JPMCQuestion() {        
    }
    
    /**
     * Creates a new instance of JPMCQuestion
     */
    public JPMCQuestion(int questionId, int section, String problem, String explanation, int toughness, String[] choices, String[] ccomments, boolean[] correctChoices, int cchCount) {
        setQuestionId(questionId);
        setSection(section);
        setProblem(problem);
        setExplanation(explanation);
        setToughness(toughness);
        setChoices(choices);
        setChoiceComments(ccomments);
        setCorrectChoices(correctChoices);
        setCorrectChoicesCount(cchCount);
        // setCorrectChoices has already sized the pick array to the correct flags; here it is
        // reallocated to the number of choices, so with mismatched lengths the choices length
        // wins.
        selectedChoices = new boolean[choices.length];
        
        for (int i=0; i<choices.length; i++) 
            selectedChoices[i]=false;
    }
    
    public void setCorrectChoices(boolean[] correctChoices) {
        this.correctChoices = correctChoices;
        selectedChoices = new boolean[correctChoices.length];
        
        for(int i=0; i<correctChoices.length; i++) 
            selectedChoices[i]=false;
    }
    
    public void setSelectedChoices(boolean[] selectedChoices) {
        this.selectedChoices = selectedChoices;
    }
    
    /**
     * Picking an index that is already picked unpicks it and lowers the count; an index outside
     * the array throws ArrayIndexOutOfBoundsException.
     */
    public void setSelectedChoice(int choice) {
        if(selectedChoices[choice])         
        {
            selectedChoices[choice] = false;
            selectedChoicesCount--;
        } 
        else 
        {
            // With correctChoicesCount 2 and two picks already made, a third pick throws when
            // Setings.getShowNumberPromt() returns true and leaves flags and count unchanged; when
            // it returns false, picks may exceed the correct count.
            if(selectedChoicesCount>=correctChoicesCount & Setings.getShowNumberPromt()) 
            throw new IllegalArgumentException("Вы должны выбрать только "+correctChoicesCount+" ответов для этого вопроса.");
            selectedChoices[choice] = true;
            selectedChoicesCount++;
        }
    }
    
    public boolean[] getCorrectChoices() {
        return correctChoices;
    }
    
    public boolean[] getSelectedChoices() {
        return selectedChoices;
    }
    
    public int getQuestionType() {
        return MULTIPLE_CHOICE;
    }
    
    public String getAnswer() {
        try {
            StringBuffer sBuffer = new StringBuffer(); 
            
            // Index 0 maps to 'A' through 65; flags {true,false,true} give "A C " with a trailing
            // space, and no picks give an empty string.
            for (int i=0; i<selectedChoices.length; i++) {
                if (selectedChoices[i])
                    sBuffer.append((char)(i+65)+" ");
            }
            return sBuffer.toString();
        } catch (Exception e) {
            return "";
        }
    }
    
    public void setCorrectChoicesCount(int correctChoicesCount) {
        this.correctChoicesCount = correctChoicesCount;
    }
    
    public int getCorrectChoicesCount() {
        return correctChoicesCount;
    }
    
    public boolean isAnswered() {
        // 1 pick out of 2 correct choices counts as unanswered, so finish leaves correct false.
        return (selectedChoicesCount == correctChoicesCount);
    }
    
    /**
     * The answer is correct only when every flag equals its correct flag; correctChoices must be
     * at least as long as selectedChoices. An unanswered question is not correct.
     */
    public void finish() {
        finish = true;
        setCorrect(false);
        if(isAnswered()) {
            boolean pass = true;
            for(int i=0; i<selectedChoices.length; i++) {
                if (selectedChoices[i] != correctChoices[i]) {
                    pass = false;
                    break;
                }
            }
            setCorrect(pass);
        }
    }
    
    public boolean isFinished() {
        return finish;
    }
        
    protected boolean[] selectedChoices;       // массив флагов, 1 - увсегда для ответов, 0 для остальных
    protected boolean[] correctChoices;        // массив флагов, 1 this.choices[i] правильный отвта, 0 нет
    protected int correctChoicesCount;         // кол-во правильных ответов на вопрос
    protected int selectedChoicesCount;        // кол-во выбранных ответов
    protected boolean finish;                  // Завершен вопрос или нет
}
