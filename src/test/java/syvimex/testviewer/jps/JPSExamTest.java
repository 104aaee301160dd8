package syvimex.testviewer.jps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import syvimex.testviewer.util.XMLExamLoader;

public class JPSExamTest {

    private JPSExam jps;

    @Before
    public void startSimulator() throws Exception {
        System.setProperty("jpe.simulator.title", "Exam Simulator 1.0");
        System.setProperty("jpe.simulator.icon", "/syvimex/testviewer/resources/images/jpes.gif");
        jps = new JPSExam(new XMLExamLoader().loadExam("exams/sample.xml"));
        SwingUtilities.invokeAndWait(() -> {
            try {
                jps.showMainPanel();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @After
    public void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) window.dispose();
        });
    }

    @Test
    public void startPageShowsTheExamAndItsAuthor() throws Exception {
        Container main = jps.mainPanel.getFrame().getContentPane();
        send("Следующий");
        String page = text(main);
        assertTrue(page.contains("Общие знания"));
        assertTrue(page.contains("Количество вопросов : 4"));
        assertTrue(page.contains("Продолжительность : 30"));
        assertTrue(page.contains("Прохождение : 70 %"));
        assertTrue(button(main, "Поехали!!!") != null);

        send("О Разработчике");
        page = text(main);
        assertTrue(page.contains("Иван Петров"));
        assertTrue(page.contains("ivan.petrov@example.com"));
    }

    private void send(String command) throws Exception {
        SwingUtilities.invokeAndWait(() -> jps.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command)));
    }

    static String text(Container container) throws Exception {
        JEditorPane page = find(container, JEditorPane.class).get(0);
        return page.getDocument().getText(0, page.getDocument().getLength());
    }

    static AbstractButton button(Container container, String text) {
        for (AbstractButton button : find(container, AbstractButton.class))
            if (text.equals(button.getText())) return button;
        return null;
    }

    static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) found.add(type.cast(component));
            if (component instanceof Container) found.addAll(find((Container) component, type));
        }
        return found;
    }
}
