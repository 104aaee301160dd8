/*
 * Lists every question of an exam in a read-only table, one row per question with its number, a
 * status icon and an answer text. The same panel serves a review before finishing and, after
 * setShowingResult(true) and setCorrect, a review of results. Callers fill rows through setData
 * and the header counts through setMarked and setUnAttempted, or through setCorrect. All buttons
 * and double-clicks report to one ActionListener by action command. A double-click copies the row
 * number into the goto field and sends GOTO just as the GoTo button does, and the listener then
 * reads the target through getGoToQuestion.
 */
package syvimex.testviewer.jps.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ReviewPanel extends JPanel {

    private JEditorPane editorPane;
    private JTextField gotoTxt;

    private JLabel marked;
    private JLabel attempted;
    private JLabel timeLeft;
    private JButton markedBtn;
    private JButton unAttemptedBtn;
    private JButton backBtn;
    private JButton finish;
    private JButton goBtn;
    /**
     * Row data behind the table: column 0 is the 1-based question number as text, column 1 an
     * Integer status, and column 2 the answer text.
     */
    private Object[][] table1Data;

    public ReviewPanel() {
        // Uses sixty rows when no count is given, as main does.
        this(60);
    }

    public ReviewPanel(int questionsCount) {
        this.questionsCount = questionsCount;
        // The panel starts with the marked and ignored icons; setShowingResult swaps them for
        // right and wrong ones.
        markedIcon = new ImageIcon(getClass().getResource("/syvimex/testviewer/resources/images/marked.gif"));
        ignoredIcon = new ImageIcon(getClass().getResource("/syvimex/testviewer/resources/images/ignored.gif"));
        table1Data = new Object[questionsCount][3];
        MarkedLabelRenderer mlr = new MarkedLabelRenderer();

        // Each row starts with status 0, which the renderer draws with no icon, and an empty
        // answer.
        for (int i = 0; i < questionsCount; i++) {
            table1Data[i][0] = String.valueOf(i + 1);
            table1Data[i][1] = new Integer(0);
            table1Data[i][2] = "";
        }

        // The model reads table1Data directly and fires no change events, so values written by
        // setData appear on the table's next repaint. header1 can be used here because field
        // initializers run before the constructor body.
        TableModel dataModel1 = new AbstractTableModel() {
            public int getColumnCount() {
                return header1.length;
            }

            public int getRowCount() {
                return table1Data.length;
            }

            public Object getValueAt(int row, int col) {
                return table1Data[row][col];
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            public String getColumnName(int col) {
                return header1[col];
            }
        };

        table1 = new JTable(dataModel1);
        table1.setSelectionBackground(Color.yellow);
        table1.setSelectionForeground(Color.black);
        table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table1.setColumnSelectionAllowed(false);
        // Reordering is turned off so that view column 1 stays the status column, which
        // MarkedLabelRenderer reads by index.
        table1.getTableHeader().setResizingAllowed(false);
        table1.getTableHeader().setReorderingAllowed(false);

        TableColumnModel tcmodel1 = table1.getColumnModel();
        tcmodel1.getColumn(0).setMaxWidth(30);
        tcmodel1.getColumn(1).setMaxWidth(40);
        // Column 1 shows only the icon chosen by the renderer, which never sets text, so the
        // status number itself is not displayed.
        tcmodel1.getColumn(1).setCellRenderer(mlr);

        JScrollPane sp1 = new JScrollPane(table1);

        marked = new JLabel("Маркер : ", markedIcon, SwingConstants.LEFT);
        marked.setFont(defaultFont);
        marked.setBorder(new EmptyBorder(5, 5, 5, 5));
        marked.setHorizontalAlignment(SwingConstants.CENTER);

        attempted = new JLabel("Unattempted : ", ignoredIcon, SwingConstants.LEFT);
        attempted.setFont(defaultFont);
        attempted.setBorder(new EmptyBorder(5, 5, 5, 5));

        timeLeft = new JLabel("Осталось времени : 01:29 ");
        timeLeft.setFont(defaultFont);
        timeLeft.setBorder(new EmptyBorder(5, 5, 5, 5));

        markedBtn = new JButton("Отметить ");
        unAttemptedBtn = new JButton("Игнорировать");
        backBtn = new JButton("  Назад ");

        markedBtn.setEnabled(false);
        unAttemptedBtn.setEnabled(false);

        markedBtn.setMnemonic(KeyEvent.VK_M);
        unAttemptedBtn.setMnemonic(KeyEvent.VK_I);
        backBtn.setMnemonic(KeyEvent.VK_B);
        markedBtn.setDisplayedMnemonicIndex(0);
        unAttemptedBtn.setDisplayedMnemonicIndex(0);
        backBtn.setDisplayedMnemonicIndex(2);

        markedBtn.setFont(defaultFont);
        unAttemptedBtn.setFont(defaultFont);
        backBtn.setFont(defaultFont);

        gotoTxt = new JTextField(5);
        goBtn = new JButton("GoTo");
        goBtn.setActionCommand("GOTO");

        JPanel navigationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        navigationPanel.add(backBtn);

        navigationPanel.add(markedBtn);
        navigationPanel.add(unAttemptedBtn);
        navigationPanel.add(gotoTxt);
        navigationPanel.add(goBtn);

        finish = new JButton(" Конец ");

        JPanel finishPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        finishPanel.add(finish);
        finish.setMnemonic(KeyEvent.VK_F);
        goBtn.setMnemonic(KeyEvent.VK_G);
        finish.setDisplayedMnemonicIndex(1);
        goBtn.setDisplayedMnemonicIndex(0);

        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(marked, BorderLayout.WEST);
        topPanel.add(attempted, BorderLayout.CENTER);

        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(navigationPanel, BorderLayout.WEST);
        bottomPanel.add(finishPanel, BorderLayout.EAST);

        JLabel sl = new JLabel("Двойной щелчок, чтобы рассмотреть вопрос.");
        sl.setBorder(new EmptyBorder(2, 2, 2, 2));

        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(sp1, BorderLayout.CENTER);
        centerPanel.add(sl, BorderLayout.SOUTH);

        MouseAction ma = new MouseAction();
        // Double-clicks on the table go through MouseAction into the same GOTO path as the GoTo
        // button.
        table1.addMouseListener(ma);

        // The listener tells the buttons apart by these commands; setCorrect later changes the
        // finish button's command to Выход.
        markedBtn.setActionCommand("NAVIGATE_MARKED");
        unAttemptedBtn.setActionCommand("NAVIGATE_IGNORED");
        backBtn.setActionCommand("NAVIGATE_BACK");
        finish.setActionCommand("Конец");
        goBtn.setActionCommand("GOTO");

        setLayout(new BorderLayout());

        add(topPanel, BorderLayout.NORTH);
        add(centerPanel, BorderLayout.CENTER);
        add(bottomPanel, BorderLayout.SOUTH);
    }

    /**
     * Writes one row in place. index is 0-based, one less than the number shown, and any value
     * outside 0 to questionsCount - 1 throws ArrayIndexOutOfBoundsException. The change appears on
     * the table's next repaint.
     */
    public void setData(int index, int qstatus, String answers) {
        table1Data[index][1] = new Integer(qstatus);
        table1Data[index][2] = answers;
    }

    /**
     * A single instance draws every cell of column 1, so icon and colours are set again on each
     * call.
     */
    private class MarkedLabelRenderer extends JLabel implements TableCellRenderer {
        int imgvalue;

        public MarkedLabelRenderer() {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // Status 1 gives markedIcon, any value above 1 gives ignoredIcon, and 0 or less gives
            // no icon. The icon fields are read at paint time, so after setShowingResult the same
            // statuses show the right and wrong icons.
            imgvalue = ((Integer)table.getValueAt(row, 1)).intValue();
            if (imgvalue > 0) {
                if (imgvalue == 1) {
                    setIcon(markedIcon);
                } else {
                    setIcon(ignoredIcon);
                }
            } else {
                setIcon(null);
            }

            // Selected rows take the table's yellow-on-black colours, so the icon cell matches the
            // rest of the row.
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            } else {
                setBackground(Color.white);
                setForeground(Color.black);
            }

            return this;
        }
    }

    /**
     * Each call adds the listener to all five buttons again, so calling twice makes each button
     * notify it twice. The field is what double-click GOTO events are sent to.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        markedBtn.addActionListener(actionListener);
        unAttemptedBtn.addActionListener(actionListener);
        backBtn.addActionListener(actionListener);
        finish.addActionListener(actionListener);
        goBtn.addActionListener(actionListener);
    }

    public static void main(String[] args) {
        try {
            // If the system look and feel can't be set, the exception is dropped and Swing keeps
            // its default.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {

        }

        // The frame's icon comes from this property, which only the simulator sets.
        System.setProperty("jpe.simulator.icon", System.getProperty("jpe.simulator.icon",
                "/syvimex/testviewer/resources/images/jpes.gif"));
        // Opens an empty 60-row panel with no listener attached.
        ReviewPanel ep = new ReviewPanel();
        ep.showInFrame();

    }

    private class MouseAction extends MouseAdapter {
        public void mouseClicked(MouseEvent me) {
            // Two or more clicks count, so a triple click also jumps.
            if (me.getClickCount() >= 2) {
                try {
                    JTable table = (JTable)me.getSource();
                    // Copies the selected row's number into the goto field and raises GOTO. With
                    // no row selected, getSelectedRow is -1 and getValueAt throws. That exception,
                    // and a failure when no listener is set, is swallowed by the catch.
                    gotoTxt.setText((String)table.getValueAt(table.getSelectedRow(), 0));
                    fireGoTo();
                } catch (Exception e) {
                }
            }
        }
    }

    private void fireGoTo() {
        // The event uses id 2000 and command GOTO, with this panel as its source rather than
        // goBtn.
        actionListener.actionPerformed(new ActionEvent(this, 2000, "GOTO"));
    }

    public int getGoToQuestion() {
        try {
            // Parses the field as typed: "12" gives 12, while " 12" with a space, an empty field
            // or letters give -1. The number is not range-checked.
            return Integer.parseInt(gotoTxt.getText());
        } catch (Exception e) {
            return -1;
        }
    }

    public void hideFrame() {
        // Does nothing if showInFrame has not built the frame yet.
        if (rframe != null) {
            rframe.setVisible(false);
        }
    }

    public void showInFrame() {
        // The frame is built once, and later calls only show it again. The panel goes straight
        // into the content pane because the table has its own scroll pane.
        if (rframe == null) {
            rframe = new JFrame(System.getProperties().getProperty("jpe.simulator.title") + " - Обзор ответов");

            rframe.setIconImage(new ImageIcon(getClass().getResource(System.getProperties()
                    .getProperty("jpe.simulator.icon"))).getImage());

            repaint();

            rframe.getContentPane().add(this);
            rframe.setSize(550, 550);
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            rframe.setLocation((d.width - 550) / 2, (d.height - 550) / 2);
            // The title-bar close does nothing, so hiding goes through hideFrame.
            rframe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        }
        rframe.setVisible(true);
    }

    public void setShowingResult(boolean value) {
        // true switches to result mode: markedIcon becomes right.gif and ignoredIcon wrong.gif, so
        // rows with status 1 show the right icon and higher statuses the wrong one. false restores
        // the marked and ignored icons. The header labels change here, the table cells on their
        // next repaint.
        isShowingResult = value;
        if (value) {
            markedIcon = new ImageIcon(getClass().getResource("/syvimex/testviewer/resources/images/right.gif"));
            ignoredIcon = new ImageIcon(getClass().getResource("/syvimex/testviewer/resources/images/wrong.gif"));
            marked.setIcon(markedIcon);
            attempted.setIcon(ignoredIcon);
        } else {
            markedIcon = new ImageIcon(getClass().getResource("/syvimex/testviewer/resources/images/marked.gif"));
            ignoredIcon = new ImageIcon(getClass().getResource("/syvimex/testviewer/resources/images/ignored.gif"));
            marked.setIcon(markedIcon);
            attempted.setIcon(ignoredIcon);
        }
    }

    public boolean isShowingResult() {
        return isShowingResult;
    }

    /**
     * Replaces the whole header text; setCorrect writes the same two labels.
     */
    public void setMarked(int markedCount) {
        marked.setText("Отмеченный : " + markedCount);
    }

    public void setUnAttempted(int unattempted) {
        attempted.setText("Игнорируемый : " + unattempted);
    }

    public void setCorrect(int correct) {
        marked.setText("Корректный : " + correct);
        // Everything not correct counts as wrong: 60 questions with 41 correct shows 19, so
        // unanswered questions are counted as wrong.
        attempted.setText("Неправильно : " + (questionsCount - correct));
        markedBtn.setText("Правельный");
        finish.setText("Выход");
        // The new command lets the listener tell this exit apart from the Конец finish.
        finish.setActionCommand("Выход");
        unAttemptedBtn.setText("Неправильно");
    }

    public JFrame getFrame() {
        // null until showInFrame has run.
        return rframe;
    }

    // members
    private String header1[] = {"N", "id", "Ответы"};
    private JTable table1;
    private Font defaultFont = new Font("Verdana", Font.PLAIN, 12);
    /**
     * Swapped by setShowingResult and read by the renderer on every paint.
     */
    private Icon markedIcon, ignoredIcon;
    private ActionListener actionListener;
    private JFrame rframe;
    /**
     * Replaced by the constructor argument; setCorrect uses it for the wrong count.
     */
    private int questionsCount = 60;
    private boolean isShowingResult = false;
}
