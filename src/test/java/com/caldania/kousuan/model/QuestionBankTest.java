/*
 * Takes one random question and recomputes its answer from the question text.
 */
package com.caldania.kousuan.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class QuestionBankTest {
    @Test
    public void aRandomQuestionCarriesItsAnswer() {
        Question q = new QuestionBank().getQuestion();
        // The text is split at +, - or *. For "7*8", a=7 and b=8, and the answer must be "56".
        String[] n = q.getQues().split("[-+*]");
        int a = Integer.parseInt(n[0]), b = Integer.parseInt(n[1]);
        int result = q.getQues().contains("+") ? a + b : q.getQues().contains("-") ? a - b : a * b;
        assertEquals(String.valueOf(result), q.getAnswer());
    }
}
