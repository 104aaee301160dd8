package syvimex.testviewer.kernel;

import java.io.Serializable;

/**
 * Tallies an exam's question outcomes per section and overall; the getters return null or zero
 * until calculateResult runs.
 */
public class JPResult implements Result, Serializable {
    
    public JPResult(JPExam jpExam) {
        this.jpExam = jpExam;
    }
    
    public int getQuestionsAnswered() {
        return questionsAnswered;
    }
    
    public int getCorrectAnswers() {
        return correctAnswers;
    }
    
    public int[][] getSectionsResult() {
        return sectionsResult;
    }
    
    public float[] getSectionsPercentage(){
        return sectionsPercentage;
    }
    
    public float getSectionPercentage(int sectionIndex) {
        return sectionsPercentage[sectionIndex];
    }
    
    public float getPercentageGained() {
        return percentageGained;
    }
    
    /**
     * Rebuilds all totals from scratch, so it can be called again after answers change.
     */
    public void calculateResult() {
        
        sectionsResult = new int[jpExam.getSectionsCount()][2];
        sectionsPercentage = new float[jpExam.getSectionsCount()];
        
        for (int i=0; i<jpExam.getSectionsCount(); i++) {
            sectionsResult[i][0]=0;
            sectionsResult[i][1]=0;
            sectionsPercentage[i] = 0f;
        }
        
        correctAnswers = 0;
        questionsAnswered = 0;
        
        // Correctness comes from isCorrect, which the question classes here set only in finish(),
        // so questions should be finished first.
        for (int i=0; i<jpExam.getQuestions().length; i++)         // проходимся по всем вопросам
        {
            // getSection() is used directly as an index, so every question needs a section from 0
            // to getSectionsCount()-1; the default -1 throws ArrayIndexOutOfBoundsException.
            sectionsResult[jpExam.getQuestions()[i].getSection()][0]++;       // ...всего
            
            if (jpExam.getQuestions()[i].isCorrect())
            {
                sectionsResult[jpExam.getQuestions()[i].getSection()][1]++;   // ...правилльно
                correctAnswers++;
            }
            
            if (jpExam.getQuestions()[i].isAnswered())
                questionsAnswered++;                                         // кол-во отвеченных вопросов
        }
        
        // Column 0 holds the section total and column 1 the correct count; 3 correct of 4 gives
        // 75.0, and a section with no questions keeps 0.
        for (int i=0; i<jpExam.getSectionsCount(); i++)                 // проходимся по всем секциям
            if (sectionsResult[i][0] > 0)
                sectionsPercentage[i] = ((float)sectionsResult[i][1] * 100) / sectionsResult[i][0];
        
        // The cast comes before the division, because integer 17/20 would give 0 rather than 85.0,
        // and the product by 100 comes first, so 53 of 100 gives exactly 53.0 and not 52.999996.
        percentageGained = ((float)correctAnswers * 100) / jpExam.getQuestionsCount(); // процент правильных ответов кандидата
        
        // A score equal to the pass percentage counts as passed.
        if (percentageGained >= jpExam.getPassPercentage())
            passed = true;                                          // кандидат попал в пассаж?
        else passed = false;
    }
    
    /**
     * @return boolean
     * Возвращает true если кандидат прошол.
     */
    public boolean isPassed() {
        return passed;
    }
    
    protected int correctAnswers; // кол-во правильных ответов
    protected int questionsAnswered;    // кол-во отвеченных вопросов
    protected int[][] sectionsResult;   // таблица с общим содержанием секций и кол-вом правильных ответов на каждую из них
    protected float[] sectionsPercentage;  // массив с %-ным содержанием каждой секции
    protected boolean passed = false;      // пассан ли кандидат?
    protected float percentageGained;      // процент набранный кандидатом
    private JPExam jpExam;
} // end class JPResult
