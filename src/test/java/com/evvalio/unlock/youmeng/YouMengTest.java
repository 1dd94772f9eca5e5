/*
 * Checks two hide-list helpers and the analytics event for a failed lock-screen download.
 * MobclickAgent writes each event to the log under its own tag, where ShadowLog captures it.
 */
package com.evvalio.unlock.youmeng;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evvalio.unlock.contentProvider.TTContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YouMengTest {
    private Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hideListsDoNotHideOnThisChannel() {
        // Both hide keys are set to "7" in the provider's preferences, yet neither helper hides
        // for that value, while canHideAd still returns true.
        context.getSharedPreferences("sp_tt_content_provider", Context.MODE_PRIVATE).edit()
                .putString("db_key_hide_title_unlock", "7").putString("db_key_hide_baidu_unlock", "7").commit();
        assertFalse(MMHideListUtils.getInstance().canHideFromUMNet("7"));
        assertFalse(BDHideListUtils.getInstance().canHideFromUMNet("7"));
        assertTrue(MMHideListUtils.getInstance().canHideAd(context));
    }

    @Test
    public void eventWithItsMapReachesTheAnalyticsLog() {
        YouMengLogUtils.downloadLockScreenError(context, 404, "theme.zip", "1/2");
        // The logged text is the event id, a space, then the map in key=value form.
        String logged = ShadowLog.getLogsForTag("MobclickAgent").get(0).msg;
        assertTrue(logged, logged.startsWith("download_error_new "));
        assertTrue(logged, logged.contains("reason=404") && logged.contains("dns=DNS is : "));
    }
}
