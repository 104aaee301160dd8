/*
 * Shows a read-only, three-column report table. The cells are stored sparsely in a map keyed by
 * Point(row, column), and any cell never set shows as an empty string. The number of rows comes
 * from a field that defaults to 15 and is changed through setRowCount. clearAll empties the cells
 * but keeps the row count, so the same number of blank rows remains.
 */
package syvimex.testviewer.jps.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class ReportTable extends JPanel {
    public ReportTable() {
        super(new BorderLayout());
        setOpaque(true);setBackground(Color.white);
        // columnNames and rowCount are declared further down, but they are initialised before this
        // constructor body runs, so the JTable sees three columns when it queries the model.
        tmodel = new ReportTableModel();
        
        table = new JTable(tmodel);
        table.getTableHeader().setOpaque(true);table.getTableHeader().setBackground(Color.white);
        // Only the first and third columns get width limits, so the middle column takes the
        // remaining width.
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(0).setMinWidth(50);table.getColumnModel().getColumn(0).setMaxWidth(80);
        table.getColumnModel().getColumn(2).setPreferredWidth(60);
        table.getColumnModel().getColumn(2).setMinWidth(60);table.getColumnModel().getColumn(2).setMaxWidth(90);
        
        JScrollPane jsp= new JScrollPane(table);
        jsp.getVerticalScrollBar().setOpaque(true);jsp.getVerticalScrollBar().setBackground(Color.white);
        jsp.getViewport().setOpaque(true);jsp.getViewport().setBackground(Color.white);
        add(jsp,BorderLayout.CENTER);
    }

    private class ReportTableModel extends AbstractTableModel {
        HashMap values = new HashMap();

        //Need to implement this method.
        public Object getValueAt(int row, int col) {
            // Points compare by x and y, so setting (2, 2) to "5" and then reading (2, 2) returns
            // "5", while reading (3, 1) returns "".
            Object o= values.get(new Point(row,col));
            if(o==null) o = "";
            return o;
        }

        public void setValueAt(Object val,int row, int col) {
            values.put(new Point(row,col),val);
        }

        //Need to implement this method.
        public int getColumnCount() { return columnNames.length; }

        //Need to implement this method.
        public int getRowCount() {return rowCount;}

        public String getColumnName(int column) {return columnNames[column];}

        public Class getColumnClass(int c) {
            // Decided by the value in row 0; an unset cell yields "", so the class is String.
            return getValueAt(0, c).getClass();
        }


        /**
         * This only stops user editing; JTable.setValueAt does not consult it, so programmatic
         * writes still reach the map.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void clearAll() {
            values.clear();
        }
    }
    public void setValueAt(String value,int row,int column){
        // Goes through the JTable, which converts the view row and column to model indices before
        // storing.
        table.setValueAt(value,row,column);
    }
    public void clearAll(){
        tmodel.clearAll();
    }
    /**
     * Changes only the field that getRowCount reads; the cells already stored are left as they
     * are.
     */
    public void setRowCount(int rc){
        rowCount=rc;
    }
    private String[] columnNames = {"\u2116", "Секция", "Счет"};
    private int rowCount = 15;
    private JTable table;

    private ReportTableModel tmodel;
}
