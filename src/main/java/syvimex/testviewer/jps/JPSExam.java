package syvimex.testviewer.jps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import syvimex.testviewer.jps.ui.MainPanel;
import syvimex.testviewer.kernel.JPExam;
import syvimex.testviewer.kernel.JPResult;
import syvimex.testviewer.util.Exit;
import syvimex.testviewer.util.XMLExamLoader;

/**
 * Симулятор экзамена: держит загруженный экзамен и его результат и слушает команды окон.
 */
public class JPSExam implements ActionListener {

    public JPSExam(JPExam exam) {
        this.exam = exam;
        jpResult = new JPResult(exam);
    }

    /**
     * args[0] - путь к XML файлу экзамена.
     */
    public static void main(String[] args) throws Exception {
        JPExam exam = new XMLExamLoader().loadExam(args[0]);
        System.setProperty("jpe.simulator.title", "Exam Simulator 1.0");
        System.setProperty("jpe.simulator.icon", "/syvimex/testviewer/resources/images/jpes.gif");
        new JPSExam(exam).showMainPanel();
    }

    public void showMainPanel() throws IOException {
        mainPanel = new MainPanel(this);
        mainPanel.setPage(getClass().getResource("/syvimex/testviewer/resources/main.html").toString());
        mainPanel.showFrame();
    }

    public void actionPerformed(ActionEvent ae) {
        String command = ae.getActionCommand();
        if (command.equals("Следующий")) {
            mainPanel.setPageText(getExamInfo());
            mainPanel.setStart();
        } else if (command.equals("О Разработчике")) {
            mainPanel.setPageText(getAuthorInfo());
        } else if (command.equals("Закрыть")) {
            Exit.exit(0);
        }
    }

    private String getExamInfo() {
        return "<html><body><h2>" + exam.getTitle() + "</h2>"
                + "<h3>" + exam.getExamName() + "</h3>"
                + "<p>" + exam.getDescription() + "</p>"
                + "<p><b>Инструкции:</b><br>" + exam.getInstructions() + "</p>"
                + "<p>Количество вопросов : " + exam.getQuestionsCount()
                + "<br>Продолжительность : " + exam.getDuration() + " мин."
                + "<br>Прохождение : " + (int)exam.getPassPercentage() + " %</p>"
                + "<p>Нажмите \"Поехали!!!\", чтобы начать экзамен.</p></body></html>";
    }

    private String getAuthorInfo() {
        return "<html><body><h2>" + exam.getAuthor() + "</h2>"
                + "<p>" + exam.getAuthorDescription() + "</p>"
                + "<p>E-mail : " + exam.getAuthorEMail()
                + "<br>URL : " + exam.getAuthorURL() + "</p></body></html>";
    }

    public JPResult getJPResult() {
        return jpResult;
    }

    public String[] getSectionNames() {
        return exam.getSectionNames();
    }

    public int getQuestionsCount() {
        return exam.getQuestionsCount();
    }

    public float getPassPercentage() {
        return exam.getPassPercentage();
    }

    public String getTitle() {
        return exam.getTitle();
    }

    public int getSectionsCount() {
        return exam.getSectionsCount();
    }

    public String getSectionName(int index) {
        return exam.getSectionName(index);
    }

    private JPExam exam;
    private JPResult jpResult;
    MainPanel mainPanel;
}
