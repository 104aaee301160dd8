/*
 * Checks that setting a fill-in answer to the empty string still leaves the question unanswered.
 */
package syvimex.testviewer.kernel;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class JPFBQuestionTest {

    @Test
    public void anEmptyAnswerIsNotAnswered() {
        JPFBQuestion question = new JPFBQuestion(1, 0, "?", "", 0, new String[] {"Париж"});
        question.setAnswer("");
        assertFalse(question.isAnswered());
    }
}
