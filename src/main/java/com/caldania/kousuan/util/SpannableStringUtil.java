/*
 * Colours part of a string dark green for display, either the first question mark or a given
 * range.
 */
package com.caldania.kousuan.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtil {
	public static SpannableString replaceQuestionMark(String str) {
		int questionMarkLocation = str.indexOf("?");
		SpannableString spannable = new SpannableString(str);
		// Only the first ? is coloured: "3+?=5" gets a span from index 2 to 3.
		if (questionMarkLocation >= 0) {
			spannable = replaceWithLocation(str, questionMarkLocation,
					questionMarkLocation + 1);
		}

		return spannable;
	}

	public static SpannableString replaceWithLocation(String str, int start, int end) {
		SpannableString spannable = new SpannableString(str);
		
		// An out-of-range or empty range returns the text unstyled instead of throwing.
		if (start >= 0 && end > start && end <= str.length()) {
			spannable.setSpan(new ForegroundColorSpan(Color
					.parseColor("#056f00")), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannable;
	}
}
