/*
 * Builds the question screen of an exam. Across the top sit a marker check box, a question-title
 * label and a timer label. The middle shows the question's HTML in a QEditorPane, with two info
 * labels under it. Navigation and review buttons sit at the bottom. The panel keeps no exam state:
 * a controller pushes text in through the setters, and one listener receives the clicks and tells
 * the buttons and check box apart by action command. For results, adjustComponentsForResult
 * removes the check box and isCorrect turns the timer label into a coloured verdict.
 */
package syvimex.testviewer.jps.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class ExamPanel extends JPanel {
    /* GUI Elements */
    private QEditorPane editorPane;
    private JScrollPane scrollpane;
    /**
     * qno is the centred title at the top, timeLeft is at the top right (later reused for the
     * verdict), and qtoAns is at the lower left under the question.
     */
    private JLabel qtoAns,qno,timeLeft;
    private JPanel topPanel;
    private JButton nextBtn,previousBtn,reviewBtn;
    /**
     * defaultFont is declared at the bottom of the class, but field initialisers run right after
     * super() and before the rest of this body, so it is already set when the labels and buttons
     * use it.
     */
    public ExamPanel(){
        /* Intialise variables */
        super();
        setLayout(new BorderLayout());
        editorPane= new QEditorPane();
        scrollpane=new JScrollPane(editorPane);
        qno=new JLabel();
        qno.setFont(defaultFont);qno.setBorder(new EmptyBorder(5,5,5,5));
        qno.setHorizontalAlignment(SwingConstants.CENTER);
        qtoAns=new JLabel();
        qtoAns.setFont(defaultFont);qtoAns.setBorder(new EmptyBorder(5,5,5,5));
        timeLeft=new JLabel();
        timeLeft.setFont(defaultFont);timeLeft.setBorder( new EmptyBorder(5,5,5,5));
        nextBtn = new JButton("Следующий");
        previousBtn = new JButton("Предыдущий");
        reviewBtn = new JButton("Обзор");
        nextBtn.setMnemonic(KeyEvent.VK_N);
        previousBtn.setMnemonic(KeyEvent.VK_P);
        reviewBtn.setMnemonic(KeyEvent.VK_R);
        
        // The mnemonic keys are Latin letters that do not occur in the Cyrillic labels, so Swing
        // would underline nothing; these explicit indices pick the character to underline instead.
        nextBtn.setDisplayedMnemonicIndex(2);
        previousBtn.setDisplayedMnemonicIndex(0);
        reviewBtn.setDisplayedMnemonicIndex(1);
        nextBtn.setFont(defaultFont);previousBtn.setFont(defaultFont);reviewBtn.setFont(defaultFont);
        // The previous and next buttons sit at the left of the bottom bar and the review button at
        // the right.
        JPanel navigationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        navigationPanel.add(previousBtn);
        navigationPanel.add(nextBtn);
        JPanel reviewPanel = new JPanel(new FlowLayout( FlowLayout.RIGHT ));
        reviewPanel.add(reviewBtn);
        mark = new JCheckBox("Маркер");
        mark.setMnemonic(KeyEvent.VK_M);mark.setDisplayedMnemonicIndex(0);
        mark.setFont(defaultFont);
        topPanel=new JPanel(new BorderLayout());
        topPanel.add(mark,BorderLayout.WEST);topPanel.add(qno,BorderLayout.CENTER);topPanel.add(timeLeft,BorderLayout.EAST);
        
        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(navigationPanel,BorderLayout.WEST);
        bottomPanel.add(reviewPanel,BorderLayout.EAST);
        
        navType=new JLabel("Навигация: Все");
        navType.setFont(defaultFont);
        JPanel infoPanel = new JPanel(new BorderLayout());
        infoPanel.add(qtoAns,BorderLayout.WEST);infoPanel.add(navType,BorderLayout.EAST);
        
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(scrollpane,BorderLayout.CENTER);centerPanel.add(infoPanel,BorderLayout.SOUTH);
        add(topPanel,BorderLayout.NORTH);
        add(centerPanel,BorderLayout.CENTER);
        add(bottomPanel,BorderLayout.SOUTH);
        // A listener added through setNavigationListener compares these action commands, so
        // changing a label here without changing its command keeps listeners working.
        nextBtn.setActionCommand("Следующий");previousBtn.setActionCommand("Предыдущий");reviewBtn.setActionCommand("Обзор");
        mark.setActionCommand("Маркер");
    }
    
    /**
     * Standalone preview of the empty layout in a 650x500 frame.
     */
    public static void main(String[] args) {
        try {
            // If the system look and feel cannot be set, the exception is swallowed and the
            // default look and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ee) {
        }
        ExamPanel ep = new ExamPanel();
        JFrame jf =new JFrame();
        jf.getContentPane().add(ep);
        jf.setSize(650,500);
        jf.setVisible(true);
    }

    public void setQuestionText(String text) {
        editorPane.setText(text);
    }

    /**
     * Each call adds the listener again without removing earlier ones, so calling this twice
     * delivers every click twice.
     */
    public void setNavigationListener(ActionListener actionListener) {
        nextBtn.addActionListener(actionListener);
        previousBtn.addActionListener(actionListener);
        reviewBtn.addActionListener(actionListener);
        mark.addActionListener(actionListener);
    }

    public void setOptionListener(ActionListener actionListener) {
        editorPane.setOptionListener(actionListener);
    }

    public void setMarked(boolean value) {
        mark.setSelected(value);
    }

    public boolean isMarked() {
        return mark.isSelected();
    }

    public void setQuestionTitle(String qtitle) {
        qno.setText(qtitle);
    }

    public void setTimerText(String timerText) {
        timeLeft.setText(timerText);
    }

    public void setQuestionSelectionText(String qselectionText) {
        qtoAns.setText(qselectionText);
    }

    /**
     * Returns null when the current question has no text input, because QEditorPane.setText resets
     * the field to null and the resulting NullPointerException is caught here.
     */
    public String getTextAnswer() {
        try{
            return editorPane.getTextField().getText();
        }catch(Exception ee){
            return null;
        }
    }

    /**
     * The question currently shown must contain a text input; otherwise getTextField returns null
     * and this throws.
     */
    public void setTextAnswer(String text) {
        editorPane.getTextField().setText(text);
    }
    public void setOptionSelected(int i) {
        editorPane.setOptionSelected(i);
    }
    public void setNavigation(String ntype){
        navType.setText(ntype);
    }
    /**
     * Applies only to questions loaded afterwards, because the editor pane reads this flag while
     * it builds the input components in setText.
     */
    public void setShowingExplanation(boolean value){
        editorPane.setShowingExplanation(value);
    }
    public boolean isShowingExplanation(){
        return editorPane.isShowingExplanation();
    }
    /**
     * Revalidating and repainting are needed so the layout closes the gap left by the removed
     * check box.
     */
    public void adjustComponentsForResult() {
        topPanel.remove(mark);
        topPanel.revalidate();topPanel.repaint();
        // A JLabel is not opaque by default and would not paint the background colour that
        // isCorrect sets.
        timeLeft.setOpaque(true);
    }

    /**
     * Replaces the timer text with a green or red verdict; call adjustComponentsForResult first or
     * the colour is not painted.
     */
    public void isCorrect(boolean correct) {
        if(correct){
            timeLeft.setBackground(Color.green);
            timeLeft.setText("Правельный ответ");
        }else{
            timeLeft.setBackground(Color.red);
            timeLeft.setText("Неправельный ответ");            
        }
    }
    private Font defaultFont = new Font("Verdana",Font.PLAIN,12);
    private JCheckBox mark;
    private JLabel navType;
    private boolean showingExplanation = false;
}
