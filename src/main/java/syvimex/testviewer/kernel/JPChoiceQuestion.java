/*
 * Shared storage for choice-based questions; the choice texts and their comments are kept as the
 * given array references, and the count is derived from the choices array.
 */
package syvimex.testviewer.kernel;

import java.io.Serializable;

public abstract class JPChoiceQuestion extends JPQuestion implements ChoiceQuestion, Serializable {

    public void setChoices(String[] choices) {
        this.choices = choices;
    }
    
    public String[] getChoices() {
        return choices;
    }
    
    public void setChoiceComments(String[] ccomments) {
        this.choiceComments = ccomments;
    }
    
    public String[] getChoiceComments() {
        return choiceComments;
    }
    
    /**
     * Возвращает кол-во возможных варинтов ответа на этот вопрос. Если нет возоратов -1.
     * @return Сколичество возможных ответов или -1.
     */
    public int getChoicesCount() {
        if (this.choices != null) {
            return choices.length;
        }
        // -1 means the choices were never set, which differs from 0 for an empty array.
        return -1;
    }
    
    protected String[] choiceComments;
    protected String[] choices;
}
