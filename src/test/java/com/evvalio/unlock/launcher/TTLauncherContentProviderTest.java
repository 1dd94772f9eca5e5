/*
 * Checks the launcher content provider and its client helper against one shared store. A value
 * written through one class's URI constant reads back through the other's, and unset values read
 * as the empty string. Writes to an unmatched path, non-string values and the text "null" leave
 * nothing readable. Robolectric supplies the application context and the activity manager's task
 * list.
 */
package com.evvalio.unlock.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TTLauncherContentProviderTest {
    private Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clientHelperReadsAndWritesThroughTheAuthorityAlone() {
        // Before any write, the name reads back as the empty string rather than null.
        assertEquals("", TTLauncherUtils.getResult(context, TTLauncherUtils.URI_NAME, null));
        assertTrue(TTLauncherContentProvider.putSp(context, TTLauncherContentProvider.URI_NAME, "name"));
        assertEquals("name", TTLauncherUtils.getResult(context, TTLauncherUtils.URI_NAME, null));
        // putUsedSp takes no URI; the read below shows that it writes to URI_USED.
        assertTrue(TTLauncherUtils.putUsedSp(context, "theme_1"));
        assertEquals("theme_1", TTLauncherContentProvider.getResult(context, TTLauncherContentProvider.URI_USED, null));

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow reports this single task, so the top app's package is taken from that task's
        // top activity component.
        shadowOf(am).setTasks(Collections.singletonList(task));
        assertEquals("com.other.app", TTLauncherUtils.getTopAppPkName(context));
    }

    @Test
    public void unmatchedUrisNonStringsAndTheNullMarkerStoreNothing() {
        Uri other = Uri.parse("content://com.evvalio.unlock.launcher.TTLauncherContentProvider/other");
        // A path the provider does not match reads as null, yet putSp still reports true.
        assertNull(TTLauncherContentProvider.getResult(context, other, null));
        assertTrue(TTLauncherContentProvider.putSp(context, other, "x"));

        ContentValues values = new ContentValues();
        values.put("theme_id", 7);
        // An Integer under theme_id is not kept: insert returns null and the id still reads as the
        // empty string.
        assertNull(context.getContentResolver().insert(TTLauncherContentProvider.URI_ID, values));
        assertEquals("", TTLauncherContentProvider.getResult(context, TTLauncherContentProvider.URI_ID, null));

        // Writing the text "null" makes the path read back as null rather than as that text.
        assertTrue(TTLauncherContentProvider.putSp(context, TTLauncherContentProvider.URI_PATH, "null"));
        assertNull(TTLauncherContentProvider.getResult(context, TTLauncherContentProvider.URI_PATH, null));
    }
}
