/*
 * Makes arithmetic questions and gives each one a Chinese spoken form for voice use. getQuestion()
 * builds a new random question, with operands from 0 to 9. getQuestion(Question) works on the
 * object it is passed: it fills in qzh from ques only when qzh is null, then returns that same
 * object.
 */
package com.caldania.kousuan.model;

import com.caldania.kousuan.api.IQuestionBank;

public class QuestionBank implements IQuestionBank{


    @Override
    public Question getQuestion() {
        return makeQuestion();
    }

    /**
     * 根据随机出来的运算符，数字来生成算术表达式
     * 同时生成以中文表达的数字表达式，用于语音识别可能
     */
    private Question makeQuestion() {
        String symbol = null;
        String speekSymbol = null;
        int result = 0;
        // Each operand is 0 to 9, because Math.random() is at least 0 and below 1 and the cast
        // drops the fraction. For example, 0.73 * 10 gives 7.
        int number1 = (int) (Math.random() * 10);
        int number2 = (int) (Math.random() * 10);
         /* 1.随机产生0-2的数字 2.根据产生的数字产生简单的运算式 3.数字的范围是0-9 */
        switch ((int) (Math.random() * 3)) {
            case 0:
                symbol = "+";
                speekSymbol = "加";
                result = number1 + number2;
                break;
            case 1:
                symbol = "-";
                speekSymbol = "减";
                if (number1 < number2) {//如果第一个数小于第二个数就互换位置
                    int temp = number1;
                    number1 = number2;
                    number2 = temp;
                }
                // After the swap the difference is never negative. For example, 3 and 8 become
                // 8-3, which is 5.
                result = number1 - number2;
                break;
            case 2:
                symbol = "*";
                speekSymbol = "乘";
                // The largest product is 9*9, which is 81.
                result = number1 * number2;
                break;
            case 3:
                symbol = "/";
                speekSymbol = "除";
                result = number1 / number2;
                break;
        }
        // For example, 8, "-" and 3 give "8-3" and the spoken "8减3等于几". The written expression has
        // no "=" sign.
        String expression = String.valueOf(number1) + symbol + String.valueOf(number2);
        String speekExpression = String.valueOf(number1) + speekSymbol + String.valueOf(number2) +"等于几";
        Question info = new Question();
        info.setQues(expression);
        info.setQzh(speekExpression);
        info.setAnswer(String.valueOf(result));
        return info;
    }

    @Override
    public Question getQuestion(Question questionInfo) {

        // Only a missing qzh is filled; an existing one is kept as it is. ques must not be null
        // here, or contains() throws NullPointerException.
        if (questionInfo.getQzh() == null) {
            String speakExpresstion;
            speakExpresstion = questionInfo.getQues();
            if (speakExpresstion.contains("+")) {
                speakExpresstion = speakExpresstion.replace("+", "加");
            }
            if (speakExpresstion.contains("-")) {
                speakExpresstion = speakExpresstion.replace("-", "减");
            }
            if (speakExpresstion.contains("*")) {
                speakExpresstion = speakExpresstion.replace("*", "乘");
            }
            if (speakExpresstion.contains("/")) {
                speakExpresstion = speakExpresstion.replace("/", "除");
            }
            // A trailing "=" becomes the question phrase. For example, "7*6=" becomes "7乘6等于几".
            if (speakExpresstion.contains("=")) {
                speakExpresstion = speakExpresstion.replace("=", "等于几");
            }

            questionInfo.setQzh(speakExpresstion);
        }

        return questionInfo;
    }
}
