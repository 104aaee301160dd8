/*
 * Read access to scored exam results: answered and correct counts, per-section tallies and
 * percentages, overall percentage and the pass flag.
 */
package syvimex.testviewer.kernel;

public interface Result {
    public int getQuestionsAnswered();
    public int getCorrectAnswers();
    public int[][] getSectionsResult();
    public float[] getSectionsPercentage();
    public float getSectionPercentage(int sectionIndex);
    public boolean isPassed();
    public float getPercentageGained();
}
