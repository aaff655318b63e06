/*
 * Pulls number characters out of free text and finds repeated substrings. getNumberFromString
 * strips fixed answer phrases and, if asked, swaps sound-alike characters via GetNearWordList. It
 * then keeps only the characters whose ToPinYin form matches an entry in shuzi. getNumberPosible
 * returns, without duplicates, substrings that occur more than once.
 */
package com.caldania.kousuan.util;

import android.util.Log;

import com.caldania.kousuan.model.NearWord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CheckIsNumber {
	/**
	 * Pinyin for zero to nine, ten, hundred and thousand, plus ASCII and full-width digits, each
	 * compared whole against one character's pinyin.
	 */
	private static String[] shuzi = { "ling", "yi", "er", "san", "si", "wu",
			"liu", "qi", "ba", "jiu", "shi", "bai", "qian", "0", "1", "2", "3",
			"4", "5", "6", "7", "8", "9", "０", "１", "２", "３", "４", "５", "６", "７",
			"８", "９" };

	private static String[] hanzi = { "答案是", "我说的是", "我说的答案是" };

	public static String getNumberFromString(String strs, boolean change) {
		strs = removeSpecialWord(strs);
		List<String> list;
		if (change) {
			strs = changeString(strs);
		}
		list = changeStringToList(strs);

		// The kept items are the original characters, not their pinyin, so "答案是三十五" gives "三十五".
		// The i-- stops the element after a removed one from being skipped.
		for (int i = 0; i < list.size(); i++) {
			String str = ToPinYin.changToPinYin(list.get(i));
			if (!checkOneIsNumber(str)) {
				list.remove(i);
				i--;
			}
		}
		if (list.size() == 0 || list == null) {
			return null;
		} else {
			return changeListToString(list);
		}
	}

	private static String removeSpecialWord(String strs) {
		Log.i("ssssssssssssssss", "remove的是"+strs);
		for (int i = 0; i < hanzi.length; i++) {
			if (strs.contains(hanzi[i])) {
				Log.i("ssssssssssssssss", "包含了"+hanzi[i]);
				strs = strs.replaceAll(hanzi[i], "");
			}
		}
		Log.i("ssssssssssssssss", "remove后的是"+strs);
		return strs;
	}

	private static boolean checkOneIsNumber(String str) {
		boolean isNumber = false;
		for (int j = 0; j < shuzi.length; j++) {
			if (str.equals(shuzi[j])) {
				isNumber = true;
				break;
			}
		}
		return isNumber;
	}

	private static String changeWord(String myWord) {

		List<NearWord> nearWordlist = GetNearWordList.getList();
		for (NearWord word : nearWordlist) {
			// The first matching entry wins, and an unmatched syllable comes back unchanged.
			if (myWord.equals(word.getOriginalWord())) {
				myWord = word.getChangedWord();
				break;
			}
		}

		return myWord;
	}

	private static String changeString(String myString) {
		for (int i = 0; i < myString.length(); i++) {
			String oral = myString.substring(i, i + 1);
			String pinyin = ToPinYin.changToPinYin(oral);
			String changedWord = changeWord(pinyin);
			if (!pinyin.equals(changedWord)) {
				// Every copy of the character is replaced at once. Each replacement is one
				// character, so later indexes stay aligned; a character read as shan becomes 三.
				myString = myString.replaceAll(oral, changedWord);
			}
		}
		return myString;

	}

	private static List<String> changeStringToList(String str) {
		List<String> strlist = new ArrayList<String>();

		for (int i = 0; i < str.length(); i++) {
			String string = str.substring(i, i + 1);
			strlist.add(string);
		}

		return strlist;

	}

	private static String changeListToString(List<String> mylist) {
		String strings = "";
		for (String str : mylist) {
			strings += str;
		}
		return strings;
	}

	/**
	 * 有可能出现的专用答案
	 * @param s
	 * @return
	 */
	public static List<String> getNumberPosible(String s) {
		List<String> posibleNumberList = new ArrayList<String>();
		int index;
		// Each pass grows s.substring(i, j) without reaching the last character and records
		// prefixes that occur more than once. The next start skips ahead by the length of the
		// entry at index.
		for (int i = 0; i < s.length(); i = i
				+ (posibleNumberList.get(index).length() - 1) + 1) {
			// step by the length of the last entry known when this pass started
			if (i == 0) {
				index = 0;
			} else {
				index = posibleNumberList.size() - 1;
			}
			String cacheStr = "";
			int theNumberOfTime;
			// 设置初始值为1
			int numberOfTime = 1;
			for (int j = i + 1; j < s.length(); j++) {
				String interceptStr = s.substring(i, j);
				// Counts non-overlapping copies by how much the string shrinks when they are
				// removed: "12" in "1212" gives (4 - 0) / 2 = 2.
				theNumberOfTime = ( s.length() - (s.replace(interceptStr, "").length()))/ interceptStr.length();
				if (numberOfTime == 1 && theNumberOfTime > 1) {
					cacheStr = interceptStr;
					numberOfTime = theNumberOfTime;
				} else if (theNumberOfTime == numberOfTime) {
					cacheStr = interceptStr;
					numberOfTime = theNumberOfTime;
				} else if (theNumberOfTime != numberOfTime) {
					posibleNumberList.add(cacheStr);
					if (numberOfTime == 2 && j < s.length()) {
						posibleNumberList.add(s.substring(j - 1, s.length()));
					}
					cacheStr = interceptStr;
					numberOfTime = theNumberOfTime;
				}
			}
			if (numberOfTime != 1) {
				posibleNumberList.add(cacheStr);
			}

			// If the first pass finds nothing, the result is null. For "1212" the passes collect
			// "12", "12" and "1", and the method returns "12" and "1".
			if (posibleNumberList.size() == 0 ) {

				return null;
			}
		}

		return getUniqList(posibleNumberList);
	}

	public static List getUniqList(List list) {

		// Removes duplicates in place through a HashSet, so the list's order is not kept.
		HashSet hs = new HashSet(list);

		list.clear();
		list.addAll(hs);

		return list;
	}

}
