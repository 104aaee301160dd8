package syvimex.testviewer.kernel;

import java.io.Serializable;

/**
 * Common fields for all question types; subclasses supply the answering rules, the type and
 * finishing.
 */
public abstract class JPQuestion implements Question, Serializable {

    protected JPQuestion() {
        // topic has no initializer, so -1 here marks "no topic" like the other defaults.
        this.topic = -1;
    }
    
    public void setQuestionId(long id) {
        this.id = id;
    }
    
    public long getQuestionId() {
        return id;
    }
    
    public void setProblem(String problem) {
        this.problem = problem;
    }
    
    public String getProblem() {
        return problem;
    }

    public void setSection(int section) {
        this.section = section;
    }
    
    public int getSection() {
        return section;
    }

    public void setToughness(int toughness) {
        this.toughness = toughness;
    }
    
    public int getToughness() {
        return toughness;
    }
    
    public void setComments(String comments) {
        this.comments = comments;
    }
    
    public String getComments() {
        return comments;
    }
    
    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
    
    public String getExplanation() {
        return explanation;
    }
    
    public void setExhibit(String exhibit) {
        this.exhibit = exhibit;
    }
    
    public String getExhibit() {
        return exhibit;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }
    
    public String getAuthor() {
        return author;
    }
    
    /**
     * Each subtype defines answered differently: one selection, a full set of selections, or
     * non-empty text.
     */
    public abstract boolean isAnswered();
    
    public void setCorrect(boolean b) {
        this.correct = b;
    }
    
    public boolean isCorrect() {
        return correct;
    }
    
    public void setMarked(boolean b) {
        this.marked = b;
    }
    
    public boolean isMarked() {
        return marked;
    }
    
    /**
     * Возвращает тип вопроса из списка 
     * @return Integer
     */
    public abstract int getQuestionType();
    /**
     * These values index questionTypes, e.g. questionTypes[MULTIPLE_CHOICE] is "Multiple Choice";
     * keep the two in the same order.
     */
    public static final int SINGLE_CHOICE = 0;
    public static final int MULTIPLE_CHOICE = 1;
    public static final int FILL_IN_THE_BLANK = 2;

    /**
     * Returns the shared array itself; writing into it changes the names for every caller.
     */
    public static String[] getQuestionTypes() {
        return questionTypes;
    }
    
    public final static String[] questionTypes = {"Single Choice", "Multiple Choice", "Fill In The Blank"};

    protected String problem;       // только условие вопроса
    protected long id = -1;        // id вопроса, или -1 если такого нету
    protected int section =  -1;   //  секция, или -1 если таких нету
    protected int toughness =  -1;  // сложность (самый нижний уровень - 0)
    protected int topic;          // стема, или -1 если такой нету
    protected String comments;    // комментарии, или null если таких нету
    protected String explanation; // объяснения, или null если таких нету
    protected String exhibit;     // иллюстрация, или null если таких нету
    protected String author;      // автор вопроса, или null если нету
    /**
     * Being transient, correct and marked come back false after deserialization, so correctness
     * must be set again by finishing the question.
     */
    protected transient boolean correct;   // флаг, правильно ли ответили на вопрос?
    protected transient boolean marked;    // пометил ли кандидат вопрос, как помеченный
}
