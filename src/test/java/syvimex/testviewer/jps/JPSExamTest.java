/*
 * Drives the simulator end to end on the sample exam file. Each test builds it on the event
 * dispatch thread and waits for the start page. Commands are then fired straight into
 * actionPerformed or by clicking the real Swing buttons, and the tests check window visibility,
 * labels and stored answers. Every Swing call goes through invokeAndWait, so the test thread sees
 * only completed UI updates. The tests depend on the sample content: four questions in 30 minutes
 * with 70 % to pass, question 2 with two right answers, question 3 fill-in and question 4
 * single-choice.
 */
package syvimex.testviewer.jps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import syvimex.testviewer.kernel.JPMCQuestion;
import syvimex.testviewer.kernel.JPResult;
import syvimex.testviewer.kernel.JPSCQuestion;
import syvimex.testviewer.util.Setings;
import syvimex.testviewer.util.XMLExamLoader;

public class JPSExamTest {

    private JPSExam jps;

    @Before
    public void startSimulator() throws Exception {
        // The same properties as main sets, so the panels are built as in a real run.
        System.setProperty("jpe.simulator.title", "Exam Simulator 1.0");
        System.setProperty("jpe.simulator.icon", "/syvimex/testviewer/resources/images/jpes.gif");
        jps = new JPSExam(new XMLExamLoader().loadExam("exams/sample.xml"));
        // Runnable cannot throw checked exceptions, so an exception from showMainPanel is wrapped
        // and surfaces from invokeAndWait.
        SwingUtilities.invokeAndWait(() -> {
            try {
                jps.showMainPanel();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // the start page loads in the background: no command before its last sentence is shown
        Container main = jps.mainPanel.getFrame().getContentPane();
        // Polls up to 500 times with a 20 ms pause, about ten seconds, reading the page text on
        // the event thread each time.
        for (int i = 0; i < 500; i++) {
            FutureTask<String> page = new FutureTask<String>(() -> text(main));
            SwingUtilities.invokeAndWait(page);
            if (page.get().contains("Нажмите \"Следующий\", чтобы узнать об экзамене.")) return;
            Thread.sleep(20);
        }
        throw new AssertionError("the start page did not load");
    }

    @After
    public void closeWindows() throws Exception {
        // Every window is disposed so the next test starts with no frames, review or result
        // windows left over.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) window.dispose();
        });
    }

    @Test
    public void startPageShowsTheExamAndItsAuthor() throws Exception {
        Container main = jps.mainPanel.getFrame().getContentPane();
        // The first "Следующий" before the start replaces the page with the exam info; the figures
        // are those of the sample file.
        send("Следующий");
        String page = text(main);
        assertTrue(page.contains("Общие знания"));
        assertTrue(page.contains("Количество вопросов : 4"));
        assertTrue(page.contains("Продолжительность : 30"));
        assertTrue(page.contains("Прохождение : 70 %"));
        // The start button exists only after setStart has run for the info page.
        assertTrue(button(main, "Поехали!!!") != null);

        send("О Разработчике");
        page = text(main);
        assertTrue(page.contains("Иван Петров"));
        assertTrue(page.contains("ivan.petrov@example.com"));
    }

    @Test
    public void theSampleExamIsTakenToTheResults() throws Exception {
        takeExamToTheResults();
        JPResult result = jps.getJPResult();
        // Three of four right gives 75 %, at or above 70, so the exam passes; the sample has two
        // sections, hence two rows in the section result.
        assertEquals(4, result.getQuestionsAnswered());
        assertEquals(3, result.getCorrectAnswers());
        assertEquals(75f, result.getPercentageGained(), 0.01f);
        assertTrue(result.isPassed());
        assertArrayEquals(new int[][] {{2, 2}, {2, 1}}, result.getSectionsResult());
        assertFalse(jps.mainPanel.getFrame().isVisible());
        assertFalse(jps.reviewPanel.getFrame().isVisible());
        assertTrue(jps.resultPanel.isShowing());
    }

    /**
     * Q1 right, Q2 right and marked, Q3 right after a look at the review and a GOTO back to it,
     * Q4 wrong; then "Конец" from the review.
     */
    void takeExamToTheResults() throws Exception {
        // Option indices are 0-based. Q1 gets option 1, its correct choice. Q2 gets options 1 and
        // 3, matching its correct choices. Q3 gets "Париж", typed into the field and saved by the
        // next "Следующий". Q4 gets option 0, while its correct choice is 1, so it is wrong.
        send("Следующий");
        send("Поехали!!!");
        click(option(1));
        click(button(jps.examPanel, "Следующий"));
        click(option(1));
        click(option(3));
        click(button(jps.examPanel, "Маркер"));
        click(button(jps.examPanel, "Следующий"));
        SwingUtilities.invokeAndWait(() -> find(jps.examPanel, JTextField.class).get(0).setText("Париж"));
        click(button(jps.examPanel, "Следующий"));
        click(option(0));
        // "Следующий" on the last question opens the review rather than another question.
        click(button(jps.examPanel, "Следующий"));

        Container review = jps.reviewPanel.getFrame().getContentPane();
        assertTrue(review.isShowing());
        assertFalse(jps.mainPanel.getFrame().isVisible());
        // Only Q2 was marked, and every question has an answer.
        assertTrue(label(review, "Отмеченный : 1"));
        assertTrue(label(review, "Игнорируемый : 0"));
        // Typing 3 sends the simulator to index 2, whose fill-in text must come back from the
        // stored answer.
        SwingUtilities.invokeAndWait(() -> find(review, JTextField.class).get(0).setText("3"));
        click(button(review, "GoTo"));
        assertTrue(jps.examPanel.isShowing());
        assertTrue(label(jps.examPanel, "Вопрос 3 из 4"));
        assertEquals("Париж", find(jps.examPanel, JTextField.class).get(0).getText());
        click(button(jps.examPanel, "Обзор"));
        // The button text carries the spaces shown here; button matching is by exact text.
        click(button(review, " Конец "));
    }

    @Test
    public void aWrongAnswerIsShownGradedAndStaysAsGiven() throws Exception {
        takeExamToTheResults();
        // After grading the review shows counts of right and wrong answers instead of marked and
        // unattempted ones.
        send("Просмотр");
        Container review = jps.reviewPanel.getFrame().getContentPane();
        assertTrue(review.isShowing());
        assertTrue(label(review, "Корректный : 3"));
        assertTrue(label(review, "Неправильно : 1"));
        SwingUtilities.invokeAndWait(() -> find(review, JTextField.class).get(0).setText("4"));
        click(button(review, "GoTo"));

        assertTrue(jps.examPanel.isShowing());
        // The graded Q4 page marks the wrong and right choices with red and green backgrounds,
        // keeps option 0 selected and disables the rest.
        assertTrue(label(jps.examPanel, "Неправельный ответ"));
        String page = find(jps.examPanel, JEditorPane.class).get(0).getText();
        assertTrue(page.contains("bgcolor=\"red\"") && page.contains("bgcolor=\"green\""));
        assertTrue(option(0).isSelected());
        assertFalse(option(1).isEnabled());
        // A numeric command after grading is ignored, so the stored choice stays 0.
        send("1");
        assertEquals(0, ((JPSCQuestion) jps.exam.getQuestions()[3]).getSelectedChoice());

        click(button(jps.examPanel, "Обзор"));
        click(button(review, "Выход"));
        assertTrue(jps.resultPanel.isShowing());
    }

    @Test
    public void aSelectionTooManyIsRefusedWithTheNumberPrompt() throws Exception {
        // The setting is switched back off in finally so the other tests run with its default.
        Setings.setShowNumberPromt(true);
        try {
            send("Следующий");
            send("Поехали!!!");
            // After the start this moves to Q2, which takes exactly two answers.
            send("Следующий");
            click(option(0));
            click(option(1));
            // A one-element array lets the lambda hand the dialog message back to the test thread.
            String[] message = new String[1];
            // The modal dialog blocks the event thread inside click, so a separate thread waits
            // for it to appear, reads its message and closes it with invokeLater, which the
            // dialog's own event loop runs.
            Thread closer = new Thread(() -> {
                while (message[0] == null) {
                    for (Window window : Window.getWindows())
                        if (window instanceof JDialog && window.isShowing()) {
                            message[0] = (String) find((JDialog) window, JOptionPane.class).get(0).getMessage();
                            SwingUtilities.invokeLater(window::dispose);
                        }
                    Thread.yield();
                }
            });
            closer.start();
            click(option(2));
            // The join is bounded at five seconds so a dialog that never appears cannot hang the
            // test.
            closer.join(5000);
            assertEquals("Вы должны выбрать только 2 ответов для этого вопроса.", message[0]);
            // The rejected pick is cleared by showQuestion redisplaying the question, and the
            // model keeps only the first two choices.
            assertFalse(option(2).isSelected());
            assertTrue(option(0).isSelected() && option(1).isSelected());
            assertArrayEquals(new boolean[] {true, true, false, false},
                    ((JPMCQuestion) jps.exam.getQuestions()[1]).getSelectedChoices());
        } finally {
            Setings.setShowNumberPromt(false);
        }
    }

    @Test
    public void goToWithAnEmptyFieldChangesNothing() throws Exception {
        send("Следующий");
        send("Поехали!!!");
        send("Следующий");
        send("Обзор");
        // With nothing typed, GOTO leaves the review open and the exam panel still at question 2.
        send("GOTO");
        assertTrue(jps.reviewPanel.getFrame().isVisible());
        assertFalse(jps.mainPanel.getFrame().isVisible());
        assertTrue(label(jps.examPanel, "Вопрос 2 из 4"));
    }

    /**
     * Option buttons are the toggle buttons embedded in the question's HTML, directly or one
     * container deeper; the depth-first order of find makes index 0 the first option.
     */
    private JToggleButton option(int index) {
        return find(jps.examPanel, JToggleButton.class).stream()
                .filter(button -> button.getParent() instanceof JEditorPane || button.getParent().getParent() instanceof JEditorPane)
                .toList().get(index);
    }

    static void click(AbstractButton button) throws Exception {
        // doClick fires the button's listeners as a real click would, here on the event thread.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    static boolean label(Container container, String text) {
        for (JLabel label : find(container, JLabel.class))
            if (text.equals(label.getText())) return true;
        return false;
    }

    private void send(String command) throws Exception {
        // The event source is the test itself; the simulator reads only the command string.
        SwingUtilities.invokeAndWait(() -> jps.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command)));
    }

    static String text(Container container) throws Exception {
        JEditorPane page = find(container, JEditorPane.class).get(0);
        // Reads the document text, not its HTML markup, so the contains checks match visible words
        // only.
        return page.getDocument().getText(0, page.getDocument().getLength());
    }

    static AbstractButton button(Container container, String text) {
        for (AbstractButton button : find(container, AbstractButton.class))
            if (text.equals(button.getText())) return button;
        return null;
    }

    /**
     * A depth-first walk of the whole subtree that checks each component against the type and then
     * descends into it, so nested matches are found as well.
     */
    static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) found.add(type.cast(component));
            if (component instanceof Container) found.addAll(find((Container) component, type));
        }
        return found;
    }
}
