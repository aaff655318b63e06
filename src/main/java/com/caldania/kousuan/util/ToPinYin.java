/*
 * Turns Chinese text into toneless lowercase pinyin using pinyin4j and leaves other characters as
 * they are.
 */
package com.caldania.kousuan.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ToPinYin {
	public static String changToPinYin(String src){
		//是否去掉最后一个字符“.”或者“，”或者“。”
		if(src.endsWith("。") || src.endsWith("，") || src.endsWith(".") || src.endsWith("，")){
			src = src.substring(0, src.length()-1);
		}
		HanyuPinyinOutputFormat outformat = new HanyuPinyinOutputFormat();
		//输出小写
		outformat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		//不显示音调
		outformat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		//大V格式
		outformat.setVCharType(HanyuPinyinVCharType.WITH_V);
		String pinyin = "";
		char[] chars = src.toCharArray();
		try{
			for (int i = 0; i < chars.length; i++) 
			{
				// Characters from U+4E00 to U+9FA5 take their first pinyin reading with ü written
				// as v, so "三5" gives "san5". Readings are joined with no separator.
				if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) 
				{
					String[] readings = PinyinHelper.toHanyuPinyinStringArray(chars[i], outformat);
					pinyin = pinyin + readings[0];
				}
				else{pinyin = pinyin + chars[i];}
			}
		}catch (BadHanyuPinyinOutputFormatCombination e){e.printStackTrace();}
		return pinyin;
	}
}
