/*
 * Builds, in code with no layout file, a card that shows a photo filling the frame with a white
 * text panel docked on its bottom edge, holding a larger black title over a smaller grey
 * description. The constructor creates and nests every child view once; the setters then change
 * only the content and colours of those fixed children, so they can be called in any order after
 * construction.
 */
package app.xun.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义View: 带图片的型文字说明
 * 实现几个Set方法
 */

public class IntroduceView extends FrameLayout {
    /**
     * The four child views are fixed at construction; each setter reaches one of them directly.
     */
    private final ImageView imageView;
    private final LinearLayout linearLayout;
    private final TextView titleTv;
    private final TextView descriptionTv;

    public IntroduceView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added with no layout params, so FrameLayout gives it MATCH_PARENT in both directions; it
        // is added first, so the text panel added later draws over it.
        addView(imageView);


        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        // Padding values are raw pixels, not dp, so the gap looks smaller on denser screens.
        linearLayout.setPadding(16,32,32,16);
        titleTv = new TextView(context);
        // setTextSize with a single argument uses sp units.
        titleTv.setTextSize(20);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        // Text is held to one line and no ellipsis is set, so a long title is cut off at the panel
        // edge.
        titleTv.setSingleLine();
        linearLayout.addView(titleTv,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        descriptionTv = new TextView(context);
        descriptionTv.setTextSize(14);
        descriptionTv.setTextColor(Color.GRAY);
        descriptionTv.setGravity(Gravity.CENTER_HORIZONTAL);
        descriptionTv.setSingleLine();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts a 16 px gap between the title and the description.
        layoutParams.topMargin = 16;
        linearLayout.addView(descriptionTv,layoutParams);
        // Gravity.BOTTOM in the frame's params pins the wrap-height panel to the bottom edge,
        // where it overlaps the lower part of the image.
        addView(linearLayout,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,Gravity.BOTTOM));


    }
    public void setPhotoRes(int photoRes){
        imageView.setImageResource(photoRes);
    }
    public void setTitle(String title){
        titleTv.setText(title);
    }
    public void setDescription(String description){
        descriptionTv.setText(description);
    }
    public void setBackColor(int color){
        // Replaces the panel's white background; the image around it is untouched.
        linearLayout.setBackgroundColor(color);
    }
    public void setTitleColor(int color){
        titleTv.setTextColor(color);
    }
    public void setDescriptionColor(int color){
        descriptionTv.setTextColor(color);
    }

}
