/*
 * Shows the start screen in a frame that this object creates and owns. The buttons and an HTML
 * viewer go into that frame's content pane, not into this panel. All three buttons report to the
 * listener given to the constructor. Because no action commands are set, each button's command is
 * its label text, so setStart's relabelling also changes the command the listener sees. Content
 * comes either from a URL through setPage or from a string through setPageText.
 */
package syvimex.testviewer.jps.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import syvimex.testviewer.util.Setings;

public class MainPanel extends JPanel {
    private JEditorPane editorPane;
    private JButton start,close,about;
    private JFrame frame;
    public MainPanel(ActionListener actionListener) {
        super(new BorderLayout());
        // The listener is registered on the buttons right away, so it must be supplied here and
        // cannot be set later.
        this.actionListener=actionListener;
        start=new JButton("Следующий");
        close=new JButton("Закрыть");
        about=new JButton("О Разработчике");
        start.addActionListener(actionListener);
        close.addActionListener(actionListener);
        about.addActionListener(actionListener);
        start.setMnemonic(KeyEvent.VK_N);
        close.setMnemonic(KeyEvent.VK_C);
        about.setMnemonic(KeyEvent.VK_A);
        // The Latin mnemonic letters do not occur in the Cyrillic labels, so index 1 is underlined
        // explicitly.
        start.setDisplayedMnemonicIndex(1);
        close.setDisplayedMnemonicIndex(1);
        about.setDisplayedMnemonicIndex(1);
        start.setFont(defaultFont);close.setFont(defaultFont);about.setFont(defaultFont);
        JPanel btnpanel= new JPanel();
        
        btnpanel.add(close);btnpanel.add(about);
        JPanel spanel=new JPanel();
        spanel.add(start);
        // The close and about buttons are grouped at the lower left, and start is alone at the
        // lower right.
        JPanel bpanel=new JPanel(new BorderLayout());bpanel.add(btnpanel,BorderLayout.WEST);bpanel.add(spanel,BorderLayout.EAST);
        editorPane=new JEditorPane();
        editorPane.setEditable(false);editorPane.setContentType("text/html");
        JScrollPane jsp=new JScrollPane(editorPane);
        frame= new JFrame("Exam Simulator 1.0 ");
        // When the settings flag is true, closing the window ends the whole JVM; otherwise only
        // this frame is disposed.
        if (Setings.getClose()){
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        } else {
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        }
        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and construction fails.
        frame.setIconImage(new ImageIcon(this.getClass().getResource("/syvimex/testviewer/resources/images/jpes.gif")).getImage());
        frame.getContentPane().add(bpanel,BorderLayout.SOUTH);
        frame.getContentPane().add(jsp,BorderLayout.CENTER);
        frame.setSize(650,520);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 650x520 frame: on a 1920x1080 screen it lands at (635, 280).
        frame.setLocation((d.width-650)/2,(d.height-520)/2);
    }
    public void showFrame(){
        frame.setVisible(true);
    }
    public void hideFrame(){
        frame.setVisible(false);
    }
    public JFrame getFrame(){
        return frame;
    }
    public static void main(String[] args) throws Exception {
        MainPanel mp = new MainPanel(null);
        mp.setPage(mp.getClass().getResource("/syvimex/testviewer/resources/main.html").toString());
        mp.showFrame();
    }
    public void setPage(String url) throws IOException{
        editorPane.setPage(url);
        // Resetting the caret scrolls the view back to the top of the page.
        editorPane.setCaretPosition(0);
    }
    public void setPageText(String text){
        editorPane.setText(text);
        editorPane.setCaretPosition(0);
    }
    /**
     * After this call the start button sends "Поехали!!!" as its action command instead of
     * "Следующий".
     */
    public void setStart(){
        start.setText("Поехали!!!");
        start.setMnemonic(KeyEvent.VK_S);
    }
    private Font defaultFont =new Font("Verdana",Font.PLAIN,12);
    private int location = 0;
    private ActionListener actionListener;
}
