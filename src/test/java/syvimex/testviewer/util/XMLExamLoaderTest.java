package syvimex.testviewer.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import syvimex.testviewer.kernel.JPExam;
import syvimex.testviewer.kernel.JPFBQuestion;
import syvimex.testviewer.kernel.JPMCQuestion;
import syvimex.testviewer.kernel.JPSCQuestion;
import syvimex.testviewer.kernel.Question;

public class XMLExamLoaderTest {

    @Test
    public void loadsTheSampleExam() throws Exception {
        JPExam exam = new XMLExamLoader().loadExam("exams/sample.xml");
        assertEquals("Общие знания", exam.getExamName());
        assertEquals("Пробный экзамен", exam.getTitle());
        assertEquals(30, exam.getDuration());
        assertEquals(70f, exam.getPassPercentage(), 0f);
        assertEquals("ivan.petrov@example.com", exam.getAuthorEMail());
        assertArrayEquals(new String[] {"География", "Арифметика"}, exam.getSectionNames());
        assertEquals(4, exam.getQuestionsCount());

        JPSCQuestion sc = (JPSCQuestion) exam.getQuestions()[0];
        assertEquals(1, sc.getCorrectChoice());
        assertEquals("Рим", sc.getChoices()[1]);
        JPMCQuestion mc = (JPMCQuestion) exam.getQuestions()[1];
        assertArrayEquals(new boolean[] {false, true, false, true}, mc.getCorrectChoices());
        assertEquals(2, mc.getCorrectChoicesCount());
        JPFBQuestion fb = (JPFBQuestion) exam.getQuestions()[2];
        assertArrayEquals(new String[] {"Париж"}, fb.getPossibleAnswers());
        assertEquals(1, mc.getSection());
    }

    @Test
    public void aGeneratedExamLoadsBackTheSame() throws Exception {
        JPExam exam = new XMLExamLoader().loadExam("exams/sample.xml");
        JPExam loaded = writeAndRead(exam);

        assertEquals(exam.getDescription(), loaded.getDescription());
        assertEquals(exam.getAuthorURL(), loaded.getAuthorURL());
        assertArrayEquals(exam.getSectionDescriptions(), loaded.getSectionDescriptions());
        for (int i = 0; i < exam.getQuestionsCount(); i++) {
            Question q = exam.getQuestions()[i], l = loaded.getQuestions()[i];
            assertEquals(q.getClass(), l.getClass());
            assertEquals(q.getProblem(), l.getProblem());
            assertEquals(q.getSection(), l.getSection());
            assertEquals(q.getToughness(), l.getToughness());
        }
        assertEquals(1, ((JPSCQuestion) loaded.getQuestions()[3]).getCorrectChoice());
        assertArrayEquals(((JPMCQuestion) exam.getQuestions()[1]).getCorrectChoices(),
                ((JPMCQuestion) loaded.getQuestions()[1]).getCorrectChoices());
        assertTrue(((JPFBQuestion) loaded.getQuestions()[2]).getPossibleAnswers()[0].equals("Париж"));
    }

    @Test
    public void aCaseSensitiveAnswerRefusesTheOtherCaseThroughAWriteAndARead() throws Exception {
        JPExam exam = new XMLExamLoader().loadExam("exams/sample.xml");
        JPFBQuestion[] questions = {(JPFBQuestion) exam.getQuestions()[2],
                (JPFBQuestion) writeAndRead(exam).getQuestions()[2]};
        for (JPFBQuestion question : questions) {
            assertTrue(question.isCaseSensitive());
            question.setAnswer("париж");
            question.finish();
            assertFalse(question.isCorrect());
        }
    }

    private static JPExam writeAndRead(JPExam exam) throws Exception {
        File file = File.createTempFile("exam", ".xml");
        file.deleteOnExit();
        XMLExamGenerator.generateXMLExam(exam, file);
        return new XMLExamLoader().loadExam(file);
    }
}
