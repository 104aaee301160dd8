/*
 * Tests XMLExamLoader on the sample exam and on round trips through XMLExamGenerator. It covers
 * the loaded fields, the question types in file order (single, multiple, fill-in, single), input
 * without whitespace between tags, a case-sensitive fill-in answer, and a failed write coming back
 * as an IOException.
 */
package syvimex.testviewer.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import syvimex.testviewer.kernel.JPExam;
import syvimex.testviewer.kernel.JPFBQuestion;
import syvimex.testviewer.kernel.JPMCQuestion;
import syvimex.testviewer.kernel.JPSCQuestion;
import syvimex.testviewer.kernel.Question;

public class XMLExamLoaderTest {

    @Test
    public void loadsTheSampleExam() throws Exception {
        // The path is relative to the working directory the tests run in.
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
        // Sections are 0-based, so 1 is the second section.
        assertEquals(1, mc.getSection());
    }

    @Test
    public void aGeneratedExamLoadsBackTheSame() throws Exception {
        JPExam exam = new XMLExamLoader().loadExam("exams/sample.xml");
        // The round trip compares against the loaded original, not fixed values, so any field the
        // generator drops shows up as a mismatch.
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
        // Both the original and the re-read copy are checked, so case sensitivity must survive the
        // write.
        JPFBQuestion[] questions = {(JPFBQuestion) exam.getQuestions()[2],
                (JPFBQuestion) writeAndRead(exam).getQuestions()[2]};
        for (JPFBQuestion question : questions) {
            assertTrue(question.isCaseSensitive());
            question.setAnswer("париж");
            question.finish();
            assertFalse(question.isCorrect());
        }
    }

    @Test
    public void anExamWithNoWhitespaceBetweenItsElementsLoadsTheSame() throws Exception {
        String xml = new String(Files.readAllBytes(Paths.get("exams/sample.xml")), StandardCharsets.UTF_8);
        File file = File.createTempFile("exam", ".xml");
        file.deleteOnExit();
        // Every run of whitespace between a closing ">" and the next "<" is removed, so the loader
        // must not depend on text nodes between elements.
        Files.write(file.toPath(), xml.replaceAll(">\\s+<", "><").getBytes(StandardCharsets.UTF_8));
        JPExam exam = new XMLExamLoader().loadExam(file);

        assertArrayEquals(new String[] {"География", "Арифметика"}, exam.getSectionNames());
        assertEquals(4, exam.getQuestionsCount());
        assertEquals(1, ((JPSCQuestion) exam.getQuestions()[0]).getCorrectChoice());
        assertArrayEquals(new boolean[] {false, true, false, true},
                ((JPMCQuestion) exam.getQuestions()[1]).getCorrectChoices());
        assertArrayEquals(new String[] {"Париж"}, ((JPFBQuestion) exam.getQuestions()[2]).getPossibleAnswers());
    }

    @Test
    public void aFailedWriteReachesTheCaller() throws Exception {
        JPExam exam = new XMLExamLoader().loadExam("exams/sample.xml");
        try {
            // The folder does not exist, so the write fails. fail throws an AssertionError, which
            // the catch below does not take, so only an IOException passes the test.
            XMLExamGenerator.generateXMLExam(exam, new File("target/no-such-folder/exam.xml"));
            fail("the exam was not written, yet no error came back");
        } catch (IOException expected) {
        }
    }

    private static JPExam writeAndRead(JPExam exam) throws Exception {
        // The temporary file is removed when the JVM exits.
        File file = File.createTempFile("exam", ".xml");
        file.deleteOnExit();
        XMLExamGenerator.generateXMLExam(exam, file);
        return new XMLExamLoader().loadExam(file);
    }
}
