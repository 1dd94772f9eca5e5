/*
 * Runs a single test method: resolve the activity, build it through Robolectric's full lifecycle,
 * drain the main looper in timed rounds so work posted from other threads lands, then walk and
 * draw the decor view.
 */
package com.evvalio.unlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches an activity by class name (-Dactivity, default the MAIN/LAUNCHER one, with
 * -Dindex as the "index" extra), prints the texts that show and writes a screenshot
 * (-Dshot, default target/screenshot.png). Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            // Takes the first launcher activity the package manager lists; with none, get(0)
            // throws and the run fails.
            name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        }
        Intent intent = new Intent().setClassName(context, name);
        if (!System.getProperty("index", "").isEmpty()) {
            // A non-numeric index makes parseInt throw before the activity starts.
            intent.putExtra("index", Integer.parseInt(System.getProperty("index")));
        }
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent)
                .setup().get();
        // Thirty rounds of idling and 100 ms sleeps give background threads about three seconds to
        // post results back to the paused main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        printTexts(root);
        // Uses the decor view's laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File shot = new File(System.getProperty("shot", "target/screenshot.png"));
        FileOutputStream out = new FileOutputStream(shot);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== screenshot " + shot.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Skips hidden views and views clipped fully off-screen, together with their whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
