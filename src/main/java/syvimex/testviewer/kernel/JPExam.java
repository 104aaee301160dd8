/*
 * Holds one exam in memory: the exam and author texts, the results window title, the question
 * array, parallel arrays of section names and descriptions, the pass percentage and the duration.
 * Setters store the given references and getters return them as they are. Because of that, answers
 * and marks set on the returned questions are seen by every holder of this exam. The counts come
 * from the array lengths, so the exam must have its questions and section names set before they
 * are read.
 */
package syvimex.testviewer.kernel;

import java.io.Serializable;

/**
 * Экзамен, загруженный из XML файла: описание, автор, вопросы и секции.
 */
public class JPExam implements Exam, Serializable {

    public JPExam() {
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamName() {
        return examName;
    }

    /**
     * There are no setters for the version numbers; only subclasses or code in this package can
     * set them through the protected fields, and otherwise they stay 0.
     */
    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthorDescription(String authorDescription) {
        this.authorDescription = authorDescription;
    }

    public String getAuthorDescription() {
        return authorDescription;
    }

    public void setAuthorEMail(String authorEMail) {
        this.authorEMail = authorEMail;
    }

    public String getAuthorEMail() {
        return authorEMail;
    }

    public void setAuthorURL(String authorURL) {
        this.authorURL = authorURL;
    }

    public String getAuthorURL() {
        return authorURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The JPQuestion array is stored and later handed out as Question[], the same array object,
     * not a copy.
     */
    public void setQuestions(JPQuestion[] questions) {
        this.questions = questions;
    }

    public Question[] getQuestions() {
        return questions;
    }

    public int getQuestionsCount() {
        // Throws a NullPointerException until setQuestions has been called; a bare new JPExam must
        // get its questions first.
        return questions.length;
    }

    public void setSectionNames(String[] sectionNames) {
        this.sectionNames = sectionNames;
    }

    public String[] getSectionNames() {
        return sectionNames;
    }

    public int getSectionsCount() {
        return sectionNames.length;
    }

    public String getSectionName(int index) {
        // The index is 0-based; an index outside the array throws an
        // ArrayIndexOutOfBoundsException.
        return sectionNames[index];
    }

    public void setSectionDescriptions(String[] sectionDescriptions) {
        this.sectionDescriptions = sectionDescriptions;
    }

    public String[] getSectionDescriptions() {
        return sectionDescriptions;
    }

    public void setPassPercentage(float passPercentage) {
        this.passPercentage = passPercentage;
    }

    /**
     * Expressed in percent, for example 70 for 70 %; the result tests show 53 out of 100 passing
     * at 53 and 9 out of 13 (69 %) failing at 70.
     */
    public float getPassPercentage() {
        return passPercentage;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * In minutes; the simulator multiplies this by 60 for its countdown.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Названия уровней сложности по индексу JPQuestion.getToughness() (0 - самый нижний).
     */
    public static String[] getToughnessValues() {
        return toughnessValues;
    }

    public final static String[] toughnessValues = {"Easy", "Medium", "Hard"};

    protected String examName;              // название экзамена
    protected int majorVersion;             // версия экзамена
    protected int minorVersion;
    protected String description;           // описание
    protected String instructions;          // инструкции кандидату
    protected String author;                // автор
    protected String authorDescription;
    protected String authorEMail;
    protected String authorURL;
    protected String title;                 // заголовок окна результатов
    protected JPQuestion[] questions;       // вопросы экзамена
    protected String[] sectionNames;        // названия секций
    protected String[] sectionDescriptions; // описания секций
    protected float passPercentage;         // процент для прохождения
    protected int duration;                 // продолжительность в минутах
}
