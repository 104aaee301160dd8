/*
 * Read-only contract for an exam: descriptive texts, author contact details, major and minor
 * version, the questions, section names looked up by index, a pass percentage and a duration.
 */
package syvimex.testviewer.kernel;

public interface Exam {
    public String getExamName();
    public int getMajorVersion();
    public int getMinorVersion();
    public String getDescription();
    public String getInstructions();
    public String getAuthor();
    public String getAuthorEMail();
    public String getAuthorURL();
    public String getTitle();
    public Question[] getQuestions();
    public int getQuestionsCount();
    public String[] getSectionNames();
    public int getSectionsCount();
    public String getSectionName(int index);
    public float getPassPercentage();
    public int getDuration();
}
