/*
 * Breaks a question into number runs and single operator characters, in order, after stripping
 * ASCII spaces; an empty question gives null instead of a list.
 */
package com.caldania.tts;

import java.util.ArrayList;
import java.util.List;

public class SplitQuestionHelper {

	public List<String> split(String question) {
		question=question.replaceAll(" +", "");
		List<String> questionList = new ArrayList<String>();
		if (question.isEmpty()||question.equals("")) {
			return null;
		}
		// last marks where the current number starts. Example: "3+12=?" gives 3, +, 12, =, ?; the
		// empty run before ? is skipped.
		int last = 0;
		for (int i = 0; i < question.length(); i++) {
			String singleChar = question.substring(i, i+1);
			//判断是不是运算符号+-×÷=＋－＝?（包括中英文）
			if (singleChar.equals("＋") || singleChar.equals("+")
					|| singleChar.equals("－") || singleChar.equals("-")
					|| singleChar.equals("×") || singleChar.equals("÷")
					||singleChar.equals("=")||singleChar.equals("＝")
					||singleChar.equals("?")) {
				//获取到这个符号前面的数字（因为中间没有空格）,判断是否为空
				String number=question.substring(last, i);
				last = i+1;
				if (!number.isEmpty()|| !number.equals(""))
				{
					questionList.add(number);
				}
				questionList.add(singleChar);
			} else if(i==question.length()-1){
				String number = question.substring(last,i+1);
				questionList.add(number);
			}
		}
		return questionList;
	}
}
