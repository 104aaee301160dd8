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
        JPSCQuestion[] questions = new JPSCQuestion[13];
        for (int i = 0; i < questions.length; i++) {
            questions[i] = new JPSCQuestion(i, 0, "?", "", 0, new String[] {"a", "b"}, new String[] {"", ""}, 0);
            questions[i].setSelectedChoice(i < 9 ? 0 : 1);
            questions[i].finish();
        }
        JPExam exam = new JPExam();
        exam.setQuestions(questions);
        exam.setSectionNames(new String[] {"Секция"});
        exam.setPassPercentage(70);
        JPSExam jps = new JPSExam(exam);
        jps.getJPResult().calculateResult();
        ResultPanel panel = new ResultPanel(jps);

        StringBuilder labels = new StringBuilder();
        for (Component component : panel.getComponents())
            if (component instanceof JLabel) labels.append(((JLabel) component).getText()).append('|');
        assertTrue(labels.toString(), labels.indexOf("| : 69 %|") >= 0);
        assertTrue(labels.toString(), labels.indexOf("| : Экзамен не здан!|") >= 0);
        ReportTable report = (ReportTable) panel.getComponent(panel.getComponentCount() - 1);
        JTable table = (JTable) ((JScrollPane) report.getComponent(0)).getViewport().getView();
        assertEquals("69.0 %", table.getValueAt(0, 2));

        Component bar = panel.getComponent(panel.getComponentCount() - 3);
        BufferedImage image = new BufferedImage(650, 90, BufferedImage.TYPE_INT_RGB);
        bar.setSize(650, 90);
        bar.paint(image.getGraphics());
        assertEquals(Color.red.darker().getRGB(), image.getRGB(130, 46));
    }
}
