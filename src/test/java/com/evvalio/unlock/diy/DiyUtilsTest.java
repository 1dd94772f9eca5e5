/*
 * Pins DiyUtils behaviour under Robolectric: how names with a DIY counter are advanced, stripped
 * and compared, file renames and bundle reads, the signed form posted to a share server, checked
 * against a local HTTP server on a free port, and how images are scaled, cropped or replaced by a
 * default image.
 */
package com.evvalio.unlock.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DiyUtilsTest {
    /**
     * JUnit builds a new instance per test method, so each test gets a fresh DiyUtils on the
     * Robolectric application.
     */
    private Context context = RuntimeEnvironment.getApplication();
    private DiyUtils diyUtils = new DiyUtils(context);

    @Test
    public void nextNamesCountOnAfterTheFirstDiy() {
        // The number after DIY rises by one, a bare DIY gains 1 and null yields "1"; ConverName
        // does the same but gives "" for a name without DIY.
        assertEquals("12DIY13", diyUtils.getDiyResAfterMakeName("12DIY12"));
        assertEquals("xDIY1", diyUtils.getDiyResAfterMakeName("xDIY"));
        assertEquals("1", diyUtils.getDiyResAfterMakeName(null));

        assertEquals("a1DIY2", diyUtils.ConverName("a1DIY1"));
        assertEquals("xDIY1", diyUtils.ConverName("xDIY"));
        assertEquals("", diyUtils.ConverName("plain"));
    }

    @Test
    public void templateNameDropsANumericCounterOnly() {
        // Only an all-digit tail after DIY is dropped, as "xDIYa" stays; a name without DIY comes
        // back unchanged and "" gives null.
        assertEquals("xDIY", diyUtils.ConverCurrNameToDiyTemplateName("xDIY12"));
        assertEquals("x2DIY", diyUtils.ConverCurrNameToDiyTemplateName("x2DIY2"));
        assertEquals("xDIYa", diyUtils.ConverCurrNameToDiyTemplateName("xDIYa"));
        assertEquals("plain", diyUtils.ConverCurrNameToDiyTemplateName("plain"));
        assertNull(diyUtils.ConverCurrNameToDiyTemplateName(""));

        // Counts as in progress only when digits follow DIY.
        assertTrue(diyUtils.checkIfCurrUnlockDiyMading("xDIY12"));
        assertFalse(diyUtils.checkIfCurrUnlockDiyMading("xDIY"));
        assertFalse(diyUtils.checkIfCurrUnlockDiyMading("xDIYa"));
    }

    @Test
    public void productNameTakesTheLargestCounter() {
        // Among names sharing the template's prefix the largest number wins, 10 over 2, so
        // counters compare as numbers rather than text; "xDIYa" and other prefixes are ignored,
        // and with no match the template name itself comes back.
        assertEquals("xDIY10", diyUtils.getDiyProductNameByCurrAllNameWhenDownloadOrReadTcard("xDIY",
                Arrays.asList("xDIY2", "xDIY10", "xDIYa", "yDIY50")));
        assertEquals("xDIY", diyUtils.getDiyProductNameByCurrAllNameWhenDownloadOrReadTcard("xDIY",
                Arrays.asList("yDIY3")));
        // A template starting with ↓ comes back as is even when a numbered match exists, and a
        // template without DIY gives "".
        assertEquals("↓xDIY", diyUtils.getDiyProductNameByCurrAllNameWhenDownloadOrReadTcard("↓xDIY",
                Arrays.asList("↓xDIY3")));
        assertEquals("", diyUtils.getDiyProductNameByCurrAllNameWhenDownloadOrReadTcard("plain",
                Arrays.asList("plainDIY3")));
    }

    @Test
    public void renamesFilesAndReadsBundles() throws IOException {
        File from = File.createTempFile("diy", ".jpg");
        File to = new File(from.getParent(), from.getName() + ".moved");
        assertTrue(diyUtils.renameFile(from.getPath(), to.getPath()));
        assertTrue(to.exists());
        // The second rename fails because the source file no longer exists.
        assertFalse(diyUtils.renameFile(from.getPath(), to.getPath()));

        Bundle bundle = new Bundle();
        bundle.putString("key", "value");
        assertEquals("value", diyUtils.GetValueFromBundleByKey(bundle, "key"));
    }

    @Test
    public void shareStatePostIsSignedAndAnswered() throws IOException {
        File image = File.createTempFile("share", ".jpg");
        FileUtils.writeStringToFile(image, "picture", "UTF-8");
        String name = "我的 DIY3";
        // The expected body: the name percent-encoded twice, Uri.encode then URLEncoder, so a
        // space becomes "%20" and then "%2520"; fields in this fixed order, and picChecksum as the
        // file's MD5 hex.
        String form = "templateId=" + URLEncoder.encode(Uri.encode(name), "UTF-8")
                + "&imei=860000&taskId=42&picChecksum=" + DigestUtils.md5Hex("picture");
        final String[] received = new String[1];
        // Port 0 lets the system pick a free port; the handler keeps the last request body for the
        // asserts.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                received[0] = IOUtils.toString(exchange.getRequestBody(), "UTF-8");
                byte[] body = "{\"state\":1}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/share";
            assertEquals("{\"state\":1}", diyUtils.getQueryStateFromServer(url, image.getPath(), name, "42", "860000"));
            // token must be the MD5 hex of the whole form followed by a fixed suffix string,
            // appended as the last field.
            assertEquals(form + "&token=" + DigestUtils.md5Hex(form + "TOKEN_SALT_PLACEHOLDER"), received[0]);

            assertEquals("{\"state\":1}", diyUtils.getQueryStateFromServer(url, "/no/such.jpg", name, "42", "860000"));
            // A missing image leaves picChecksum empty, yet the request is still sent and
            // answered.
            assertTrue(received[0], received[0].contains("&picChecksum=&token="));
        } finally {
            // stop(0) shuts the server without waiting, even when an assert has failed.
            server.stop(0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newDrawableScalesCropsOrFallsBackToTheDefaultImage() throws IOException {
        File image = File.createTempFile("diy", ".png");
        FileOutputStream out = new FileOutputStream(image);
        // A 40x60 source image for the size checks below.
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // Expected sizes: mode 1 scales by 0.5 to 20x30 and crops to 20x12, mode 2 only scales to
        // 20x30, mode 3 gives null, a missing file falls back to a 72x128 default at scale 1, and
        // the one-argument form keeps the source size.
        assertSize(20, 12, diyUtils.getNewDrawable(image.getPath(), 0.5f, 1));
        assertSize(20, 30, diyUtils.getNewDrawable(image.getPath(), 0.5f, 2));
        assertNull(diyUtils.getNewDrawable(image.getPath(), 0.5f, 3));
        assertSize(72, 128, diyUtils.getNewDrawable("/no/such.png", 1f, 2));
        assertSize(40, 60, diyUtils.getNewDrawable(image.getPath()));
        assertSize(72, 128, diyUtils.getNewDrawable("/no/such.png"));

        File notAnImage = File.createTempFile("diy", ".png");
        FileUtils.writeStringToFile(notAnImage, "not an image", "UTF-8");
        // An unreadable file also falls back to the default image, scaled by 0.5 to 36x64.
        assertSize(36, 64, diyUtils.getNewDrawable(notAnImage.getPath(), 0.5f, 2));
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Comparing "WxH" strings reports both dimensions in one failure message.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
