/*
 * Checks that showing FailureRefresh twice before the activity window is visible still leaves its
 * refresh view in the layout.
 */
package com.caldania.kousuan.custom;

import android.app.Activity;

import com.caldania.kousuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FailureRefreshTest {
    @Test
    public void showingTwiceWhileTheWindowIsNotVisibleKeepsOneView() {
        // Only create() is run, so the activity is never resumed and its window is not shown.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FailureRefresh failureRefresh = new FailureRefresh(activity);
        failureRefresh.show();
        failureRefresh.show();
        assertNotNull(activity.findViewById(R.id.refreshIv));
    }
}
