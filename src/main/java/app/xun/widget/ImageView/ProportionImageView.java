/*
 * Image view whose measured height follows its width by a fixed ratio. The ratio comes from XML
 * attributes or the constructor and defaults to 3 and 4.
 */
package app.xun.widget.ImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.xun.widget.R;

public class ProportionImageView extends ImageView {

    private int mNumerator = 3;
    private int mDenominator = 4;

    public ProportionImageView(Context context, int numerator, int denominator) {
        super(context);
        mNumerator = numerator;
        mDenominator = denominator;
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionImageView);
        // 获取自定义属性和默认值
        mNumerator = mTypedArray.getInteger(R.styleable.ProportionImageView_numerator, 3);
        mDenominator = mTypedArray.getInteger(R.styleable.ProportionImageView_denominator, 4);
        mTypedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative term falls back to normal ImageView measuring, which also avoids
        // dividing by zero.
        if (mNumerator > 0 && mDenominator > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is width times denominator over numerator, truncated: with the defaults,
            // width 300 gives 400 and width 100 gives 133. The height spec is not used.
            int height = width * mDenominator / mNumerator;
            setMeasuredDimension(width, height);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
