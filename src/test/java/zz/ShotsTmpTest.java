package zz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.caldania.kousuan.Waits;
import com.caldania.stubs.LocalServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotsTmpTest {
    @Test
    public void shots() throws Exception {
        LocalServers.startAll();
        Class<?>[] cs = {com.caldania.kousuan.activity.LoginActivity.class, com.caldania.kousuan.activity.RegisterActivity.class,
                app.xun.login.activity.WeChatLoginActivity.class, app.xun.login.activity.ZhihuishanLoginActivity.class,
                app.xun.login.activity.ZhihuishanRegisterActivity.class, app.xun.login.userdetail.PersonDetailActivity.class,
                app.xun.login.userdetail.PersonDetailModifyActivity.class};
        for (Class<?> c : cs) {
            Activity a = Robolectric.buildActivity((Class<Activity>) c).setup().visible().get();
            Waits.until(() -> true);
            View root = a.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream o = new FileOutputStream("/tmp/account/" + c.getSimpleName() + ".png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        }
        com.caldania.kousuan.activity.PaperResultActivity r = Robolectric.buildActivity(com.caldania.kousuan.activity.PaperResultActivity.class).setup().visible().get();
        r.findViewById(com.caldania.kousuan.R.id.paperResultShareBtn).performClick();
        Waits.until(() -> true);
        android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = p.getContentView();
        v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/account/pop_share.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
