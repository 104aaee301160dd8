/*
 * Shows an exam's score summary in a fixed-size panel. The constructor copies counts from the
 * exam's result and turns each section's score and the overall score into whole percents. It then
 * builds labels at fixed positions, a painted bar chart and a section table, in that order,
 * because filling the table needs the table that buildUI creates. The inner ReportBar draws the
 * pass mark and the score as bars on a 480-pixel track, coloured by the result's own pass flag.
 * showInFrame wraps the panel in a scroll pane inside a frame that is built once, whose buttons
 * report to the listener given earlier through setActionListener.
 */
package syvimex.testviewer.jps.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import syvimex.testviewer.jps.JPSExam;

public class ResultPanel extends JPanel {
    public ResultPanel(JPSExam exam) {
        this.exam = exam;
        setOpaque(true);
        setBackground(Color.white);

        // The plain counts are read once here, so later changes to the exam's result are not shown
        // unless a new panel is built.
        sections = exam.getSectionNames();
        sectionsResult = exam.getJPResult().getSectionsResult();
        sectionPercentage = exam.getJPResult().getSectionsPercentage();
        totalQuestions = exam.getQuestionsCount();
        questionsAnswered = exam.getJPResult().getQuestionsAnswered();
        correctAnswers = exam.getJPResult().getCorrectAnswers();
        passPercentage = exam.getPassPercentage();
        sectionPercentage = new float[sectionsResult.length];
        totalPercentage = 0;
        float per = 0;
        for (int i = 0; i < sectionsResult.length; i++) {
            // Section score is column 1 times 100 over column 0, cut to its whole percent.
            // For example, 7 of 9 gives 77.78, shown as 77. A section with 0 of 0 gives NaN, which
            // casts to 0.
            per = (float)sectionsResult[i][1] * 100 / sectionsResult[i][0];
            sectionPercentage[i] = (int)per;
        }
        // Same rule for the total. For example, 41 of 60 gives 68.33, shown as 68. With
        // no questions, 0/0 gives NaN and the score is 0.
        per = (float)correctAnswers * 100 / totalQuestions;
        totalPercentage = (int)per;

        // buildUI has to run before setSectionAnalysis: buildUI creates rtable, and in the other
        // order setSectionAnalysis would find rtable still null.
        buildUI();
        setSectionAnalysis();
    }

    public void buildUI() {
        // With no layout manager, each component is placed only by its setBounds call below; a
        // component added without bounds has zero size and does not appear.
        setLayout(null);

        // Construct the Labels
        JLabel title1 = new JLabel(exam.getTitle(), SwingConstants.CENTER);
        title1.setFont(new Font("Verdana", Font.BOLD, 14));
        JLabel title2 = new JLabel("<html><body><font size=3><b> </b></font></body><html>", SwingConstants.CENTER);
        title2.setFont(new Font("Verdana", Font.BOLD, 12));
        JLabel title3 = new JLabel("Результаты экзамена", SwingConstants.CENTER);
        title3.setFont(new Font("Verdana", Font.BOLD, 12));

        JLabel totalQts = new JLabel("Все вопросы");
        JLabel pscore = new JLabel("Прохождение");
        JLabel yscore = new JLabel("Ваш счет");
        JLabel qanswered = new JLabel("Отвеченные вопросы");
        JLabel teststatus = new JLabel("Результат");
        JLabel qcorrect = new JLabel("Правильные ответы");
        JLabel totalQtsR = new JLabel(" : " + totalQuestions);
        // The pass mark is a float cut to its whole part for display, so 69.9 shows as 69 %.
        JLabel pscoreR = new JLabel(" : " + (int)passPercentage + " %");
        JLabel yscoreR = new JLabel(" : " + totalPercentage + " %");
        JLabel qansweredR = new JLabel(" : " + questionsAnswered);
        // The verdict is the result's own, so a raw 69.2 against a pass mark of 70 shows as failed.
        // The bar colour uses the same test.
        JLabel teststatusR = new JLabel(" : " + (exam.getJPResult().isPassed() ? "Победа!!!": "Экзамен не здан!"));
        JLabel qcorrectR = new JLabel(" : " + correctAnswers);

        title1.setBounds(5, 2, 600, 20);
        title2.setBounds(5, 23, 600, 15);
        title3.setBounds(5, 39, 600, 20);

        // Two columns of three rows, 17 pixels apart from y 65: captions at x 15 and x 450, values
        // at x 155 and x 550 (the status value at 560), so a caption and its value have to move
        // together.
        totalQts.setBounds(15, 65, 200, 15);
        qanswered.setBounds(15, 82, 200, 15);
        qcorrect.setBounds(15, 99, 200, 15);
        pscore.setBounds(450, 65, 200, 15);
        yscore.setBounds(450, 82, 200, 15);
        teststatus.setBounds(450, 99, 200, 15);

        totalQtsR.setBounds(155, 65, 100, 15);
        qansweredR.setBounds(155, 82, 100, 15);
        qcorrectR.setBounds(155, 99, 100, 15);
        pscoreR.setBounds(550, 65, 100, 15);
        yscoreR.setBounds(550, 82, 100, 15);
        teststatusR.setBounds(560, 99, 100, 15);

        add(title1);
        add(title2);
        add(title3);

        add(totalQts);
        add(qanswered);
        add(qcorrect);
        add(pscore);
        add(yscore);
        add(teststatus);

        add(totalQtsR);
        add(qansweredR);
        add(qcorrectR);
        add(pscoreR);
        add(yscoreR);
        add(teststatusR);

        // Prepare Report Bar
        ReportBar rb = new ReportBar();
        // 650 by 90 holds everything ReportBar draws, whose outer frame ends at 611 by 81.
        rb.setBounds(10, 130, 650, 90);
        add(rb);

        JLabel sanalysis = new JLabel("Анализ секции");
        sanalysis.setBounds(10, 225, 100, 20);
        add(sanalysis);

        // Prepare Report Table
        rtable = new ReportTable();
        rtable.setBounds(10, 246, 610, 250);
        add(rtable);
    }

    private void setSectionAnalysis() {
        // Rows are cleared first and the row count is set last, to exam.getSectionsCount().
        // sectionPercentage takes its length from sectionsResult, so it must have at least that
        // many entries or the loop runs out of bounds.
        rtable.clearAll();
        for (int i = 0; i < exam.getSectionsCount(); i++) {
            rtable.setValueAt(String.valueOf(i + 1), i, 0);
            rtable.setValueAt(exam.getSectionName(i), i, 1);
            // The percentage is a float holding a whole number, so a section at 77 shows as "77.0
            // %".
            rtable.setValueAt(sectionPercentage[i] + " %", i, 2);
        }
        rtable.setRowCount(exam.getSectionsCount());
    }

    /**
     * Draws two bars, pass mark above and score below, each as a share of a 480-pixel track that
     * starts at x 120, so one percent is 4.8 pixels.
     */
    class ReportBar extends JPanel {
        public ReportBar() {
        }

        public void paintComponent(Graphics graphics) {
            super.paintComponent(graphics);
            Graphics2D g = (Graphics2D)graphics;

            g.setColor(Color.white);
            // The white fill is larger than the 650 by 90 bounds, so it covers the whole component
            // before anything is drawn.
            g.fillRect(0, 0, 650, 150);

            g.setColor(Color.black.darker());
            g.drawRect(1, 1, 610, 80);
            g.drawRect(120, 10, 480, 50);

            g.setColor(Color.gray.darker());
            // Dividers
            for (int i = 0; i <= 10; i++) {
                // Eleven marks 48 pixels apart, one for each 10 percent, from x 120 to x 600.
                g.drawRect(120 + i * 48, 10, 1, 55);
            }

            g.setColor(Color.gray.darker());
            g.setFont(new Font("Время", Font.PLAIN, 10));
            // The labels sit under the 0, 50 and 100 percent marks at x 120, 360 and 600, shifted
            // left so the text is centred on them.
            g.drawString("0", 118, 75);
            g.drawString("50", 355, 75);
            g.drawString("100", 590, 75);

            g.setColor(Color.black);
            g.setFont(new Font("Время", Font.PLAIN, 12));
            g.drawString("Необходимый счет", 20, 25);
            g.drawString("Выш счет", 20, 50);

            // For a pass mark of 70, the width is 70 / 100 * 480 = 336 pixels.
            float len = passPercentage / 100.0f;
            len *= 480f;
            // A zero or negative value still gets a 2-pixel stub, so the start of the bar stays
            // visible.
            if (passPercentage <= 0) {
                len = 2f;
            }

            g.setColor(Color.blue.darker());
            g.fill3DRect(120, 15, (int)len, 18, true);

            // The score bar uses the whole-percent total: 68 gives 326.4, which is drawn 326
            // pixels wide.
            len = totalPercentage / 100.0f;
            len *= 480f;
            if (totalPercentage <= 0) {
                len = 2f;
            }

            if (exam.getJPResult().isPassed()) {
                g.setColor(Color.green.darker());
            } else {
                g.setColor(Color.red.darker());
            }

            g.fill3DRect(120, 37, (int)len, 18, true);
        }
    }

    public Dimension getPreferredSize() {
        return new Dimension(630, 560);
    }

    public Dimension getMinimumSize() {
        return new Dimension(630, 560);
    }

    public Dimension getMaximumSize() {
        return new Dimension(630, 560);
    }

    /**
     * Builds the frame only on the first call and shows it on every call. An unset
     * jpe.simulator.title property makes the title start with the text null.
     */
    public void showInFrame() {
        if (rframe == null) {
            rframe = new JFrame(System.getProperties().getProperty("jpe.simulator.title") + " - Результаты экзамена");

            // The jpe.simulator.icon property must name a resource that getClass().getResource can
            // find.
            rframe.setIconImage(new ImageIcon(getClass().getResource(System.getProperties()
                    .getProperty("jpe.simulator.icon"))).getImage());

            JScrollPane jsp = new JScrollPane(this);
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JButton closeBtn = new JButton("Закрыть");
            JButton previewBtn = new JButton("Просмотр");
            // Alt+C and Alt+P press the two buttons.
            closeBtn.setMnemonic(KeyEvent.VK_C);
            previewBtn.setMnemonic(KeyEvent.VK_P);
            closeBtn.setDisplayedMnemonicIndex(1);
            previewBtn.setDisplayedMnemonicIndex(0);
            closeBtn.setFont(defaultFont);
            previewBtn.setFont(defaultFont);
            // The listener field is read here once, so a setActionListener call made after the
            // first showInFrame never reaches these buttons. The listener tells the buttons apart
            // by the action commands set below.
            closeBtn.addActionListener(actionListener);
            previewBtn.addActionListener(actionListener);
            closeBtn.setActionCommand("Закрыть");
            previewBtn.setActionCommand("Просмотр");
            panel.add(previewBtn);
            panel.add(closeBtn);

            rframe.getContentPane().add(jsp, BorderLayout.CENTER);
            rframe.getContentPane().add(panel, BorderLayout.SOUTH);
            rframe.setSize(665, 580);
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            // Centres the frame: on a 1920 by 1080 screen it is placed at 627, 250.
            rframe.setLocation((d.width - 665) / 2, (d.height - 580) / 2);
            // The title-bar close does nothing, so the frame is hidden only through hideFrame.
            rframe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        }
        rframe.setVisible(true);
    }

    public void hideFrame() {
        // Valid only after showInFrame has built the frame; before that rframe is null and this
        // throws NullPointerException.
        rframe.setVisible(false);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    // members
    private String[] sections;
    /**
     * One row per section: index 0 is the section's question count and index 1 its correct
     * answers, as the percentage loop reads them.
     */
    private int[][] sectionsResult;
    /**
     * Whole percents stored as floats, one for each row of sectionsResult.
     */
    private float[] sectionPercentage;
    private int totalPercentage;
    private int totalQuestions;
    private int questionsAnswered;
    private int correctAnswers;
    private float passPercentage;

    private Font defaultFont = new Font("Verdana", Font.PLAIN, 12);
    private ActionListener actionListener;

    private JFrame rframe;
    private ReportTable rtable;

    private JPSExam exam;
}
