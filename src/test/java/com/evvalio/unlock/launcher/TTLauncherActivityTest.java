/*
 * Drives TTLauncherActivity through its buttons under Robolectric and checks the results in the
 * app folder, the files dir, the shared used value, toasts and the tv_show text. setUp wipes and
 * recreates the app folder before each test so output from one test cannot leak into another.
 * Theme archives are built in memory by zip(), nesting a zip inside the outer one where a theme
 * carries its own w.ux and desktop.zip.
 */
package com.evvalio.unlock.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TTLauncherActivityTest {
    private static final String THEME = "EXO密码锁";
    private TTLauncherActivity activity;
    private TextView tvShow;
    /**
     * The external-storage folder that Constant names, used as the unpack root.
     */
    private File base = new File(Constant.FILE_UXLOCK_PATH);

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(TTLauncherActivity.class);
        tvShow = activity.findViewById(R.id.tv_show);
        FileUtils.deleteQuietly(base);
        base.mkdirs();
    }

    @Test
    public void savesNumberedValuesAndReadsThemBack() {
        activity.findViewById(R.id.bt_zip).performClick();
        activity.findViewById(R.id.bt_copy).performClick();
        // Expects the numbered values saved by bt_zip and read back by bt_copy, joined with
        // commas.
        assertEquals("id_1,name_1,path_1,used_1", tvShow.getText().toString());
    }

    @Test
    public void unpacksThemeThenPublishesItAndStartsCompanion() throws Exception {
        // Kept to compare against the bytes later copied into the files dir.
        byte[] desktop = zip("desktop.xml", "desktop");
        FileUtils.writeByteArrayToFile(new File(base, "client.zip"), zip("client/w.ux", zip("lock.xml", "lock"),
                "client/icon.jpg", "i", "client/pre_1.jpg", "1", "client/pre_2.jpg", "2",
                "client/pre_3.jpg", "3", "client/desktop.zip", desktop));

        // unpack() returns the text the activity posts; "true" means client.zip was expanded.
        assertEquals("true", unpack());
        File theme = new File(base, "launcher/" + THEME);
        for (String image : new String[] { "icon.jpg", "pre_1.jpg", "pre_2.jpg", "pre_3.jpg" }) {
            assertTrue(image, new File(theme, "image/" + image).isFile());
        }
        // The inner w.ux is expanded into a folder named after the theme, the images land under
        // launcher/<theme>/image, and the _unZip work folder is gone afterwards.
        assertTrue(new File(base, THEME + "/lock.xml").isFile());
        assertTrue(!new File(base, THEME + "_unZip").exists());

        activity.findViewById(R.id.bt_theme).performClick();
        File current = new File(activity.getFilesDir(), LauncherUtils.DATA_CURRENTTHEME);
        assertArrayEquals(desktop, FileUtils.readFileToByteArray(current));
        // Applying the theme copies desktop.zip byte for byte to DATA_CURRENTTHEME and records the
        // used value as the theme name plus "_0"; without the companion package nothing is
        // started.
        assertEquals(THEME + "_0", TTLauncherUtils.getResult(activity, TTLauncherUtils.URI_USED, null));
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.example.administrator.testcopydata";
        // Once the companion package is installed, the same click starts its MainActivity with the
        // "launcher" extra.
        shadowOf(activity.getPackageManager()).installPackage(companion);
        activity.findViewById(R.id.bt_theme).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.administrator.testcopydata.MainActivity", started.getComponent().getClassName());
        assertEquals("funlocker", started.getStringExtra("launcher"));
    }

    @Test
    public void themeWithoutUxFailsToUnpack() throws Exception {
        // An archive lacking client/w.ux makes unpacking report "false".
        FileUtils.writeByteArrayToFile(new File(base, "client.zip"), zip("client/icon.jpg", "i"));
        assertEquals("false", unpack());
    }

    @Test
    public void usedValueEndingInOneShowsSuccess() {
        // A used value ending in _0 only shows a toast with the value and leaves tv_show empty,
        // while one ending in _1 sets the success text; idling the main looper lets the change
        // reach the activity.
        TTLauncherUtils.putUsedSp(activity, THEME + "_0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(THEME + "_0", ShadowToast.getTextOfLatestToast());
        assertEquals("", tvShow.getText().toString());

        TTLauncherUtils.putUsedSp(activity, THEME + "_1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("主题启用成功", tvShow.getText().toString());
    }

    private String unpack() throws InterruptedException {
        activity.findViewById(R.id.bt_deczip).performClick();
        // Polls up to 100 rounds of 50 ms, about five seconds, idling the main looper each round
        // so the background result is delivered, and stops as soon as tv_show has text.
        for (int i = 0; i < 100 && tvShow.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return tvShow.getText().toString();
    }

    /** A zip of the given entries, each a name then its content (a String or bytes). */
    private static byte[] zip(Object... entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        // Arguments come in name and content pairs; an odd count makes entries[i + 1] throw.
        for (int i = 0; i < entries.length; i += 2) {
            zip.putNextEntry(new ZipEntry((String) entries[i]));
            Object content = entries[i + 1];
            // Strings are encoded with the platform default charset.
            zip.write(content instanceof byte[] ? (byte[]) content : ((String) content).getBytes());
        }
        // close writes the archive's central directory before the bytes are taken.
        zip.close();
        return out.toByteArray();
    }
}
