/*
 * Draws a row of small bars in the given layout as a voice meter. The bar count is fixed from the
 * screen width at construction, and updateByVoice changes only the bar heights.
 */
package com.caldania.kousuan.custom;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.caldania.kousuan.R;
import com.caldania.kousuan.util.DipPxUtil;
import com.caldania.kousuan.util.ScreenUtil;

public class MicrophoneView {

    private Activity activity;
    private LinearLayout barLayout;
    View[] bars;
    public MicrophoneView(Activity activity, LinearLayout barLayout) {
        this.activity = activity;
        this.barLayout = barLayout;
        int width = ScreenUtil.getScreenWidth(activity) - DipPxUtil.dip2px(activity, 80);
        // Each bar takes 18 px: 8 px wide plus a 5 px margin on each side. For example, an
        // available width of 1000 px gives (1000 - 30) / 18 = 53 bars.
        int initCount = (width - 30) / 18;
        bars = new View[initCount];
        createView();
    }

    private void createView(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8,8);
        params.setMargins(5,0,5,0);
        for(int i = 0;i<bars.length;i++){
            bars[i] = new View(activity);
            bars[i].setLayoutParams(params);
            bars[i].setBackgroundResource(R.drawable.microphone_back);
            barLayout.addView(bars[i]);
        }
    }

    public void updateByVoice(int volume){
        for(int i =0;i<bars.length;i++){
            int p =i;
            // Indexes past the middle are shifted back by half the count, so both halves repeat
            // the same shape. Height peaks at n/4, drops 16 px per step away from it, and never
            // goes below 8 px. With 53 bars and volume 5, bar 13 is 80 px, bar 10 is 32 px and bar
            // 5 falls to 8 px.
            if(i>bars.length/2)
                p=i-bars.length/2;
            int h =0;
            if(p<bars.length/4)
                h = (volume-(bars.length/4-p))*16;
            else
                h = (volume-(p-bars.length/4))*16;

            if(h<16)
                h=8;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8,h);
            params.setMargins(5,0,5,0);
            bars[i].setLayoutParams(params);

        }
    }
}
