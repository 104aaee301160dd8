/*
 * Renders a question's HTML and turns its form inputs into components the rest of the exam screen
 * can read and drive. A custom editor kit replaces each INPUT element's view with a QFormView. As
 * a side effect of building those views, it records the text field, collects every toggle button
 * in creation order, and puts all radio buttons into one group. Every button model that has a
 * numeric id attribute gets the option listener, with the id as its action command. Because this
 * happens while views are built, setOptionListener and setShowingExplanation must be called before
 * setText.
 */
package syvimex.testviewer.jps.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.FormView;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class QEditorPane extends JEditorPane {
    private ActionListener actionListener;
    private JTextField textField;
    /**
     * Filled while components are created and emptied by setText.
     */
    private Vector options;//toggle buttons of the current question
    public QEditorPane() {
        super();
        setContentType("text/html");
        setEditable(false);
        setEditorKit(new QEditorKit());
        buttonGroup = new RadioButtonGroup();
        options= new Vector();
    }

    private class QEditorKit extends HTMLEditorKit {
        public ViewFactory getViewFactory() {
            return new QHtmlFactory();
        }
    }

    private class QHtmlFactory extends HTMLEditorKit.HTMLFactory {
        /**
         * Called once per element while the document's views are built. Only INPUT elements are
         * intercepted, and every other element gets the standard HTML view.
         */
        public View create(Element e) {        
            Object o = e.getAttributes().getAttribute(StyleConstants.NameAttribute);
            if (o == HTML.Tag.INPUT) {
                AttributeSet aset=e.getAttributes();
                
                Enumeration en=aset.getAttributeNames();
                DefaultButtonModel dbm = null;
                int id=-1;
                while(en.hasMoreElements()){
                    Object name=en.nextElement();
                    Object value=aset.getAttribute(name);
                    try {
                    // The "model" attribute holds the button model that the HTML document attaches
                    // to the input.
                    if(name.toString().equals("model")){
                        if (value instanceof DefaultButtonModel){
                            dbm=(DefaultButtonModel) value;
                        }
                    }else if(name.toString().equals("id")){
                        // For <input type=radio id="3">, the model's action command becomes "3". A
                        // non-numeric id throws here, the exception is printed, and id stays -1,
                        // so that input gets no listener.
                        id = Integer.parseInt((String)value);
                    }
                    }catch(Exception ee){
                        ee.printStackTrace();
                    }
                }
                if(id!=-1 && dbm!=null){
                    // Uses whatever listener is set at this moment; a listener set after the page
                    // was loaded is not attached to its options.
                    dbm.addActionListener(actionListener);
                    dbm.setActionCommand(String.valueOf(id));
                }
                id = -1;
                dbm=null;
                return new QFormView(e);
            }
            return super.create(e);
        }
    }

    private class QFormView extends FormView {
        public QFormView(Element e) {
            super(e);
        }

        public Component createComponent() {
            JComponent c = (JComponent) super.createComponent();
            if (c instanceof JTextField) {
                // If a page has several text inputs, the last one created is the one kept.
                textField = (JTextField) c;
                if (showingExplanation)textField.setEditable(false);
            }else if(c instanceof JRadioButton){
                // All radio buttons of the page share one group regardless of their name
                // attribute, so at most one of them can be selected.
                buttonGroup.add((JRadioButton)c);
            }
            if(c instanceof JToggleButton){
                if(showingExplanation)c.setEnabled(false);
                // Radio buttons and check boxes are both toggle buttons, so both count as options
                // and are indexed together.
                options.addElement(c);

            }
            if (c!=null) {
                c.setOpaque(true);
                c.setBackground (Color.white);
            }
            return c;
        }
        // Option actions are delivered through the button models' listeners
        public void actionPerformed(ActionEvent ae){
        }
    }
    public void setOptionListener(ActionListener actionListener){
        this.actionListener=actionListener;
    }
    public void setText(String text) {
        // The previous question's state is cleared before super.setText, because building the new
        // views appends to the same collections.
        textField = null;
        options.clear();
        buttonGroup.clear();
        super.setText(text);
        setCaretPosition(0);
    }

    public javax.swing.JTextField getTextField() {
        return textField;
    }

    /**
     * Indexes options in creation order: 0 selects the first created option. An out-of-range index
     * is caught and printed.
     */
    public void setOptionSelected(int i) {
        try{
            ((JToggleButton)options.elementAt(i)).setSelected(true);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void setShowingExplanation(boolean value){showingExplanation = value;}
    public boolean isShowingExplanation(){return showingExplanation;}
    /* Inner Classes */
    class RadioButtonGroup extends ButtonGroup {
        public void clear(){
            // Empties ButtonGroup's protected button list, so buttons from the previous question
            // no longer take part in the group.
            buttons.clear();
        }
    }
    /* Instance Variables */
    private boolean showingExplanation = false;
    RadioButtonGroup buttonGroup;
}
