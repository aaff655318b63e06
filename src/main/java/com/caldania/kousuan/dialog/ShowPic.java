/*
 * Shows a full-screen popup of swipeable pictures. The pages come from the given list of picture
 * entries and open at the given index, with a circle indicator below them. Each page's image is
 * loaded from the entry's img value with Picasso, and tapping it closes the popup. On any close,
 * the popup's dismiss listener restores the activity background alpha.
 */
package com.caldania.kousuan.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.caldania.kousuan.R;
import com.caldania.kousuan.resp.IntroAppPicResp;
import com.caldania.kousuan.util.BackgroundAlphaUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class ShowPic {

    private Activity activity;
    private PopupWindow popupWindow;
    private View view;
    ViewPager viewPager;
    CirclePageIndicator indicator;
    int picturePosition;
    List<IntroAppPicResp.DatasEntity> datasEntityList;

    /**
     * initView must run first, because initPopupwindow wraps the view that it inflates.
     */
    public ShowPic(Activity activity, int picturePosition, List<IntroAppPicResp.DatasEntity> datasEntityList) {
        this.activity = activity;
        this.picturePosition = picturePosition;
        this.datasEntityList = datasEntityList;
        initView();
        initPopupwindow();
    }

    private void initPopupwindow() {
        // The popup fills the whole screen. The empty background drawable lets an outside touch or
        // the back key close it on older platform versions.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.FadeAnimation);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs on every close, whether from a page tap or the back key, and raises
                        // the background alpha.
                        BackgroundAlphaUtil.bgAlphaUp(activity);
                    }
                });
    }

    private void initView() {
        view = LayoutInflater.from(activity).inflate(
                R.layout.activity_scanshot_detail, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        // The adapter is set before setCurrentItem so the starting page exists, and the indicator
        // is bound last so it starts at that page.
        viewPager.setAdapter(new MyAdapter(datasEntityList));
        viewPager.setCurrentItem(picturePosition);
        indicator.setViewPager(viewPager);
    }

    public void show() {
        popupWindow.showAtLocation((View) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    class MyAdapter extends PagerAdapter {
        private List<IntroAppPicResp.DatasEntity> pictures;

        public MyAdapter(List<IntroAppPicResp.DatasEntity> list) {
            pictures = list;
        }


        @Override
        public int getCount() {
            return pictures.size();
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns.
            return view == (object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that scroll out of the ViewPager's kept range are removed here.
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ImageView imageView=new ImageView(activity);
            // Each page gets a new ImageView. NO_CACHE and NO_STORE keep Picasso from reading or
            // writing its memory cache, so a page that is built again loads its image again. A
            // failed load shows the app icon.
            Picasso.with(activity)
                    .load(pictures.get(position).getImg())
                    .error(R.drawable.app_icon)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(imageView);
            // The page is added to the container before it is returned, as PagerAdapter requires.
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            return imageView;
        }
    }
}
