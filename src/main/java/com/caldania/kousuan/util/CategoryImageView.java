/*
 * Sizes an image view from the screen and ignores the layout's measure specs: the width is two
 * fifths of the display width, and the height keeps a 309:550 width-to-height ratio.
 */
package com.caldania.kousuan.util;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;

public class CategoryImageView extends ImageView{

	private WindowManager wm;
	
	public CategoryImageView(Context context) {
		super(context);
		wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	}
	
	public CategoryImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Point outSize = new Point();
		wm.getDefaultDisplay().getSize(outSize);
		
		// Integer math: a 1080-pixel screen gives a width of 432 and a height of 432*550/309 =
		// 768.
		int width = outSize.x * 2 / 5;
		int height = width * 550 / 309;
		
		this.setMeasuredDimension(width, height);
	}
	
}
