/*
 * Converts full-width characters to half-width and leaves all other characters unchanged.
 */
package com.caldania.kousuan.util;

/**
 * 全角转半角：全角空格变为半角空格，其余全角字符（！到～）各减去0xFEE0。
 */
public class ChangeSBCCaseToDBCCase {

	public static String change(String src) {
		char[] c = src.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}
}
