/*
 * Supplies the sound-alike table used by CheckIsNumber. Each entry maps a toneless pinyin syllable
 * to the character it should be read as, such as xi, qu and ji to 七, or suan and shan to 三.
 */
package com.caldania.kousuan.util;

import com.caldania.kousuan.model.NearWord;

import java.util.ArrayList;
import java.util.List;

public class GetNearWordList {
	
	/**
	 * A fresh list is built on each call, so callers may change it freely. No syllable appears
	 * twice, and each replacement is a single character, which CheckIsNumber.changeString needs to
	 * keep its indexes aligned.
	 */
	public static List<NearWord> getList(){
		NearWord nearWord = new NearWord("xi", "七");
		List<NearWord> list = new ArrayList<NearWord>();
		list.add(nearWord);
		nearWord = new NearWord("qu", "七");
		list.add(nearWord);
		nearWord = new NearWord("ji", "七");
		list.add(nearWord);
		nearWord = new NearWord("pa", "吧");
		list.add(nearWord);
		nearWord = new NearWord("you", "六");
		list.add(nearWord);
		nearWord = new NearWord("le", "六");
		list.add(nearWord);
		nearWord = new NearWord("niu", "六");
		list.add(nearWord);
		nearWord = new NearWord("ai", "二");
		list.add(nearWord);
		nearWord = new NearWord("yang", "二");
		list.add(nearWord);
		nearWord = new NearWord("liang", "二");
		list.add(nearWord);
		nearWord = new NearWord("bao", "八");
		list.add(nearWord);
		nearWord = new NearWord("suan", "三");
		list.add(nearWord);
		nearWord = new NearWord("shan", "三");
		list.add(nearWord);
		nearWord = new NearWord("zhan", "暂");
		list.add(nearWord);
		nearWord = new NearWord("zai", "暂");
		list.add(nearWord);
		nearWord = new NearWord("qing", "停");
		list.add(nearWord);
		nearWord = new NearWord("hu", "五");
		list.add(nearWord);
		nearWord = new NearWord("ye", "一");
		list.add(nearWord);
		nearWord = new NearWord("qie", "七");
		list.add(nearWord);
		nearWord = new NearWord("jiao", "九");
		list.add(nearWord);
		nearWord = new NearWord("bi", "百");
		list.add(nearWord);
		nearWord = new NearWord("ying", "一");
		list.add(nearWord);
		nearWord = new NearWord("yin", "一");
		list.add(nearWord);
		nearWord = new NearWord("a", "二");
		list.add(nearWord);
		nearWord = new NearWord("e", "二");
		list.add(nearWord);
		
		return list;
		
	}
}
