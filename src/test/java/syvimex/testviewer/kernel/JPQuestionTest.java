/*
 * Checks that finish() grades a question afresh on every call for single-choice, multiple-choice
 * and fill-in questions, so an answer changed after one grading is judged again on the next.
 */
package syvimex.testviewer.kernel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JPQuestionTest {

    @Test
    public void anAnswerChangedToAWrongOneIsWrongWhenFinishedAgain() {
        JPSCQuestion sc = new JPSCQuestion(1, 0, "?", "", 0, new String[] {"a", "b"}, new String[] {"", ""}, 0);
        sc.setSelectedChoice(0);
        sc.finish();
        assertTrue(sc.isCorrect());
        sc.setSelectedChoice(1);
        sc.finish();
        assertFalse(sc.isCorrect());

        // Two choices with only choice 0 right, and one answer to pick.
        JPMCQuestion mc = new JPMCQuestion(2, 0, "?", "", 0, new String[] {"a", "b"}, new String[] {"", ""},
                new boolean[] {true, false}, 1);
        mc.setSelectedChoice(0);
        mc.finish();
        assertTrue(mc.isCorrect());
        // choice 0 again takes the answer back: an answered one is decided afresh anyway
        mc.setSelectedChoice(0);
        mc.finish();
        assertFalse(mc.isCorrect());

        JPFBQuestion fb = new JPFBQuestion(3, 0, "?", "", 0, new String[] {"Париж"});
        fb.setAnswer("Париж");
        fb.finish();
        assertTrue(fb.isCorrect());
        fb.setAnswer("Рим");
        fb.finish();
        assertFalse(fb.isCorrect());
    }
}
