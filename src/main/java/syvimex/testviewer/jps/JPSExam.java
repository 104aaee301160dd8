/*
 * Runs a timed exam session across a start page, a question panel, a review list and a result
 * panel, all of which send their commands back to the one actionPerformed. main loads the exam
 * from XML and shows the start page. "Поехали!!!" builds the question and review panels, starts a
 * one-second timer and shows question 0. Navigation moves the shared index current and stores
 * fill-in text on the way. finishExam grades every question, fills the JPResult and stops the
 * timer. From then on the finished flag makes the same commands show graded, read-only questions
 * and correct/wrong review statuses.
 */
package syvimex.testviewer.jps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import syvimex.testviewer.jps.ui.ExamPanel;
import syvimex.testviewer.jps.ui.MainPanel;
import syvimex.testviewer.jps.ui.ResultPanel;
import syvimex.testviewer.jps.ui.ReviewPanel;
import syvimex.testviewer.kernel.ChoiceQuestion;
import syvimex.testviewer.kernel.FBQuestion;
import syvimex.testviewer.kernel.JPExam;
import syvimex.testviewer.kernel.JPResult;
import syvimex.testviewer.kernel.MCQuestion;
import syvimex.testviewer.kernel.Question;
import syvimex.testviewer.kernel.SCQuestion;
import syvimex.testviewer.util.Exit;
import syvimex.testviewer.util.HTMLQGenerator;
import syvimex.testviewer.util.XMLExamLoader;

/**
 * Симулятор экзамена: держит загруженный экзамен и его результат и слушает команды окон.
 */
public class JPSExam implements ActionListener {

    /**
     * The result is built over the same exam object, so calculateResult later reads the answers
     * stored in these very questions.
     */
    public JPSExam(JPExam exam) {
        this.exam = exam;
        jpResult = new JPResult(exam);
    }

    /**
     * args[0] - путь к XML файлу экзамена.
     */
    public static void main(String[] args) throws Exception {
        // args[0] must be given, or an ArrayIndexOutOfBoundsException is thrown before any window
        // opens; both properties are set before the first panel is created.
        JPExam exam = new XMLExamLoader().loadExam(args[0]);
        System.setProperty("jpe.simulator.title", "Exam Simulator 1.0");
        System.setProperty("jpe.simulator.icon", "/syvimex/testviewer/resources/images/jpes.gif");
        new JPSExam(exam).showMainPanel();
    }

    public void showMainPanel() throws IOException {
        mainPanel = new MainPanel(this);
        // Class.getResource returns null for a missing resource, and toString on it then throws a
        // NullPointerException.
        mainPanel.setPage(getClass().getResource("/syvimex/testviewer/resources/main.html").toString());
        mainPanel.showFrame();
    }

    /**
     * Кнопка "Следующий" главного окна и окна экзамена посылает одну команду: до начала экзамена
     * она показывает информацию об экзамене, после - следующий вопрос.
     */
    public void actionPerformed(ActionEvent ae) {
        // The order of the branches matters. "Следующий" is caught by the first branch only while
        // the exam is not started; after that it falls through to the navigation branch below. The
        // numeric option check comes last and only works while not finished, so after grading a
        // click on an option changes no answer.
        String command = ae.getActionCommand();
        if (command.equals("Следующий") && !started) {
            mainPanel.setPageText(getExamInfo());
            mainPanel.setStart();
        } else if (command.equals("О Разработчике")) {
            mainPanel.setPageText(getAuthorInfo());
        } else if (command.equals("Закрыть")) {
            Exit.exit(0);
        } else if (command.equals("Поехали!!!")) {
            startExam();
        } else if (command.equals("TIMER")) {
            // One tick per second: a 30-minute exam starts at 1800 and ends itself on the 1800th
            // tick.
            timeLeft--;
            examPanel.setTimerText(getTimerText());
            if (timeLeft <= 0) finishExam();
        } else if (command.equals("Следующий")) {
            // The fill-in text is saved before moving; "Следующий" on the last question opens the
            // review instead of a next question.
            storeAnswer();
            if (current < exam.getQuestionsCount() - 1) showQuestion(current + 1);
            else showReview();
        } else if (command.equals("Предыдущий")) {
            storeAnswer();
            // On question 0 the answer is still saved, but the view stays as it is.
            if (current > 0) showQuestion(current - 1);
        } else if (command.equals("Маркер")) {
            exam.getQuestions()[current].setMarked(examPanel.isMarked());
        } else if (command.equals("Обзор")) {
            storeAnswer();
            showReview();
        } else if (command.equals("NAVIGATE_BACK")) {
            // Re-showing the current question also hides the review window and brings the exam
            // window back.
            showQuestion(current);
        } else if (command.equals("GOTO")) {
            // The number typed is 1-based, so 3 opens index 2; anything outside 1..count (for
            // example 0 or 5 in a four-question exam) is ignored and the review stays open.
            int question = reviewPanel.getGoToQuestion();
            if (question >= 1 && question <= exam.getQuestionsCount()) showQuestion(question - 1);
        } else if (command.equals("Конец")) {
            finishExam();
        } else if (command.equals("Просмотр")) {
            // "Просмотр" and "Выход" swap between the result window and the review, which after
            // grading shows correctness.
            resultPanel.hideFrame();
            showReview();
        } else if (command.equals("Выход")) {
            reviewPanel.hideFrame();
            resultPanel.showInFrame();
        } else if (!finished && command.matches("\\d+")) {
            selectOption(Integer.parseInt(command));
        }
    }

    private void startExam() {
        // The flag is set first so that every later "Следующий" is treated as navigation, not as
        // the info page.
        started = true;
        examPanel = new ExamPanel();
        // слушатели ставятся до первого setQuestionText, чтобы варианты ответа их получили
        examPanel.setNavigationListener(this);
        examPanel.setOptionListener(this);
        // One review panel sized to the question count is built per session and reused for every
        // review.
        reviewPanel = new ReviewPanel(exam.getQuestionsCount());
        reviewPanel.setActionListener(this);
        JFrame frame = mainPanel.getFrame();
        // The exam panel replaces the start page inside the same frame, so mainPanel.showFrame and
        // hideFrame from now on show or hide the exam panel; validate and repaint are needed to
        // lay out and draw the swapped content.
        frame.getContentPane().removeAll();
        frame.getContentPane().add(examPanel);
        frame.validate();
        frame.repaint();
        // Minutes become seconds (30 gives 1800), and the label shows "30:00" at once instead of
        // after the first tick.
        timeLeft = exam.getDuration() * 60;
        examPanel.setTimerText(getTimerText());
        // A Swing Timer fires on the event dispatch thread, so the ticks run through
        // actionPerformed on the same thread as the button commands.
        timer = new Timer(1000, this);
        timer.setActionCommand("TIMER");
        timer.start();
        showQuestion(0);
    }

    private String getTimerText() {
        // For example, 125 seconds gives "02:05"; minutes are not capped, so 6000 seconds gives
        // "100:00".
        return "Осталось времени : " + String.format("%02d:%02d", timeLeft / 60, timeLeft % 60);
    }

    /**
     * Показывает вопрос index в окне экзамена вместе с ответом, данным на него раньше; после
     * завершения экзамена - проверенный вопрос, без возможности изменить ответ.
     */
    private void showQuestion(int index) {
        // current is set first because storeAnswer, selectOption and the marker command all read
        // it.
        current = index;
        Question question = exam.getQuestions()[index];
        if (finished) {
            // The panel switches to result mode only once; the flag kept on the panel stops the
            // switch from being repeated for each graded question shown.
            if (!examPanel.isShowingExplanation()) {
                examPanel.adjustComponentsForResult();
                examPanel.setShowingExplanation(true);
            }
            examPanel.setQuestionText(new HTMLQGenerator().getResultQuestion(exam, question));
            examPanel.isCorrect(question.isCorrect());
        } else {
            examPanel.setQuestionText(new HTMLQGenerator().getTestQuestion(exam, question));
        }
        examPanel.setQuestionTitle("Вопрос " + (index + 1) + " из " + exam.getQuestionsCount());
        examPanel.setMarked(question.isMarked());
        // A single-choice selection is restored only if one was made. Fill-in text is always set,
        // so an empty answer clears text left over from the previous fill-in question.
        if (question instanceof SCQuestion && question.isAnswered()) {
            examPanel.setOptionSelected(((SCQuestion) question).getSelectedChoice());
        } else if (question instanceof FBQuestion) {
            examPanel.setTextAnswer(question.getAnswer());
        }
        if (question instanceof MCQuestion) {
            MCQuestion mcQuestion = (MCQuestion) question;
            // Each stored choice is re-selected, so stored choices {false,true,false,true} check
            // options 1 and 3; the prompt then shows the number of correct choices, 2 in that
            // case.
            for (int i = 0; i < mcQuestion.getChoicesCount(); i++)
                if (mcQuestion.getSelectedChoices()[i]) examPanel.setOptionSelected(i);
            examPanel.setQuestionSelectionText("Выберите ответов : " + mcQuestion.getCorrectChoicesCount());
        } else {
            examPanel.setQuestionSelectionText("");
        }
        // Hiding the review before showing the exam window means GOTO and NAVIGATE_BACK always
        // leave exactly one of the two windows visible.
        reviewPanel.hideFrame();
        mainPanel.showFrame();
    }

    /**
     * Ответ на вопрос с пропуском сохраняется, когда кандидат уходит с вопроса.
     */
    private void storeAnswer() {
        // Only fill-in answers are read from the panel here, because choice answers are stored on
        // each click by selectOption; after grading nothing is stored, so graded answers stay as
        // they were.
        Question question = exam.getQuestions()[current];
        if (!finished && question instanceof FBQuestion)
            ((FBQuestion) question).setAnswer(examPanel.getTextAnswer());
    }

    private void selectOption(int index) {
        // The cast relies on numeric commands coming only from option buttons of a choice
        // question. The question refuses a selection with an IllegalArgumentException, for example
        // a third pick in a two-answer question when the number prompt setting is on.
        try {
            ((ChoiceQuestion) exam.getQuestions()[current]).setSelectedChoice(index);
        } catch (IllegalArgumentException e) {
            // showMessageDialog is modal and blocks here until the dialog is closed.
            JOptionPane.showMessageDialog(mainPanel.getFrame(), e.getMessage());
            // снова показываем вопрос, чтобы отклоненный вариант не остался отмеченным
            showQuestion(current);
        }
    }

    /**
     * Статус в обзоре: 1 - помечен, 2 - без ответа, 0 - остальные; после завершения экзамена
     * 1 - правильный ответ, 2 - неправильный.
     */
    private void showReview() {
        // A marked question gets status 1 even if unanswered, yet it is still counted in both
        // totals. After grading the status depends only on correctness.
        int marked = 0, unattempted = 0;
        for (int i = 0; i < exam.getQuestionsCount(); i++) {
            Question question = exam.getQuestions()[i];
            if (question.isMarked()) marked++;
            if (!question.isAnswered()) unattempted++;
            int status = question.isMarked() ? 1 : question.isAnswered() ? 0 : 2;
            if (finished) status = question.isCorrect() ? 1 : 2;
            reviewPanel.setData(i, status, question.getAnswer());
        }
        if (finished) {
            reviewPanel.setShowingResult(true);
            reviewPanel.setCorrect(jpResult.getCorrectAnswers());
        } else {
            reviewPanel.setMarked(marked);
            reviewPanel.setUnAttempted(unattempted);
        }
        // The exam and review windows are never shown together.
        mainPanel.hideFrame();
        reviewPanel.showInFrame();
    }

    private void finishExam() {
        // storeAnswer must run while finished is still false, or fill-in text typed on the current
        // question would be lost when the timer or "Конец" ends the exam. The questions are graded
        // with finish() before calculateResult totals them.
        storeAnswer();
        for (int i = 0; i < exam.getQuestionsCount(); i++)
            exam.getQuestions()[i].finish();
        jpResult.calculateResult();
        finished = true;
        // Stopping the timer ends the TIMER events, so the finish is not triggered again.
        timer.stop();
        mainPanel.hideFrame();
        reviewPanel.hideFrame();
        // The result panel is built only after calculateResult, because it is handed this
        // simulator with the result already filled.
        resultPanel = new ResultPanel(this);
        resultPanel.setActionListener(this);
        resultPanel.showInFrame();
    }

    private String getExamInfo() {
        // Exam values go into the HTML as they are; the pass percentage is cut to an int, so 70.0
        // shows "70" and 69.9 would show "69".
        return "<html><body><h2>" + exam.getTitle() + "</h2>"
                + "<h3>" + exam.getExamName() + "</h3>"
                + "<p>" + exam.getDescription() + "</p>"
                + "<p><b>Инструкции:</b><br>" + exam.getInstructions() + "</p>"
                + "<p>Количество вопросов : " + exam.getQuestionsCount()
                + "<br>Продолжительность : " + exam.getDuration() + " мин."
                + "<br>Прохождение : " + (int)exam.getPassPercentage() + " %</p>"
                + "<p>Нажмите \"Поехали!!!\", чтобы начать экзамен.</p></body></html>";
    }

    private String getAuthorInfo() {
        return "<html><body><h2>" + exam.getAuthor() + "</h2>"
                + "<p>" + exam.getAuthorDescription() + "</p>"
                + "<p>E-mail : " + exam.getAuthorEMail()
                + "<br>URL : " + exam.getAuthorURL() + "</p></body></html>";
    }

    /**
     * Holds totals only after finishExam (or a direct calculateResult) has run.
     */
    public JPResult getJPResult() {
        return jpResult;
    }

    public String[] getSectionNames() {
        return exam.getSectionNames();
    }

    public int getQuestionsCount() {
        return exam.getQuestionsCount();
    }

    public float getPassPercentage() {
        return exam.getPassPercentage();
    }

    public String getTitle() {
        return exam.getTitle();
    }

    public int getSectionsCount() {
        return exam.getSectionsCount();
    }

    public String getSectionName(int index) {
        return exam.getSectionName(index);
    }

    /**
     * exam and the panels are package-private, which lets the tests in this package reach them
     * directly.
     */
    JPExam exam;
    private JPResult jpResult;
    private Timer timer;
    private int timeLeft;       // секунды до конца экзамена
    private int current;        // индекс показанного вопроса
    private boolean started;    // экзамен начат
    private boolean finished;   // экзамен завершен
    MainPanel mainPanel;
    ExamPanel examPanel;
    ReviewPanel reviewPanel;
    ResultPanel resultPanel;
}
