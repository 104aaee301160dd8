/*
 * Builds in-memory exams of single-choice questions with a given number of right answers and
 * checks the result panel's percentage label, verdict label, report table cell and the colour of
 * its bar, including the exact pass boundary.
 */
package syvimex.testviewer.jps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Test;

import syvimex.testviewer.jps.JPSExam;
import syvimex.testviewer.kernel.JPExam;
import syvimex.testviewer.kernel.JPSCQuestion;

public class ResultPanelTest {

    @Test
    public void nineOfThirteenAgainstSeventyFailsAt69() throws Exception {
        // Nine of thirteen is 69.23 %, shown as 69 % and as 69.0 % in the table; that is below 70,
        // so the exam fails.
        ResultPanel panel = resultPanel(9, 13, 70);
        String labels = labels(panel);
        assertTrue(labels, labels.indexOf("| : 69 %|") >= 0);
        assertTrue(labels, labels.indexOf("| : Экзамен не здан!|") >= 0);
        ReportTable report = (ReportTable) panel.getComponent(panel.getComponentCount() - 1);
        JTable table = (JTable) ((JScrollPane) report.getComponent(0)).getViewport().getView();
        assertEquals("69.0 %", table.getValueAt(0, 2));

        // The bar is the third component from the end; it is painted into an image of a fixed size
        // so that one pixel colour can be checked.
        Component bar = panel.getComponent(panel.getComponentCount() - 3);
        BufferedImage image = new BufferedImage(650, 90, BufferedImage.TYPE_INT_RGB);
        bar.setSize(650, 90);
        bar.paint(image.getGraphics());
        assertEquals(Color.red.darker().getRGB(), image.getRGB(130, 46));
    }

    @Test
    public void fiftyThreeOfAHundredAgainstFiftyThreePasses() throws Exception {
        // Fifty-three of a hundred is exactly 53 %, equal to the pass mark, and counts as passed.
        String labels = labels(resultPanel(53, 100, 53));
        assertTrue(labels, labels.indexOf("| : 53 %|") >= 0);
        assertTrue(labels, labels.indexOf("| : Победа!!!|") >= 0);
    }

    private static ResultPanel resultPanel(int correct, int total, float passPercentage) {
        // The first `correct` questions select choice 0 and the rest choice 1; the expected
        // percentages show choice 0 is the right one. finish() grades each question.
        JPSCQuestion[] questions = new JPSCQuestion[total];
        for (int i = 0; i < questions.length; i++) {
            questions[i] = new JPSCQuestion(i, 0, "?", "", 0, new String[] {"a", "b"}, new String[] {"", ""}, 0);
            questions[i].setSelectedChoice(i < correct ? 0 : 1);
            questions[i].finish();
        }
        // Only the questions, one section name and the pass percentage are set; the other exam
        // fields stay null.
        JPExam exam = new JPExam();
        exam.setQuestions(questions);
        exam.setSectionNames(new String[] {"Секция"});
        exam.setPassPercentage(passPercentage);
        JPSExam jps = new JPSExam(exam);
        // calculateResult is called directly because finishExam is private and also opens windows.
        jps.getJPResult().calculateResult();
        return new ResultPanel(jps);
    }

    private static String labels(ResultPanel panel) {
        // Each label text is followed by '|', so an assertion can match one whole label such as "|
        // : 69 %|".
        StringBuilder labels = new StringBuilder();
        for (Component component : panel.getComponents())
            if (component instanceof JLabel) labels.append(((JLabel) component).getText()).append('|');
        return labels.toString();
    }
}
