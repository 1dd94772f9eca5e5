/*
 * Drives Daily_Shop_Activity under Robolectric against an HTTP server on loopback. The server
 * answers each path from the pages map, and its base URL is written into Constant before each
 * activity starts. The tests check the title, invite icon, tab strip and the pager's starting tab.
 * They also check that goods are listed page by page, that page one survives without a server, and
 * that an empty view appears when nothing is available.
 */
package com.evvalio.unlock.makemoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Daily_Shop_ActivityTest {
    private HttpServer server;
    /**
     * Response body for each request path; a path with no entry gets an empty JSON array.
     */
    private final Map<String, String> pages = new HashMap<String, String>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so no fixed port is needed.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String page = pages.get(exchange.getRequestURI().getPath());
                byte[] body = (page == null ? "[]" : page).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // The activity builds its page URLs from this static base, so it must be set before start
        // is called.
        Constant.SHOP_SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void opensWithTitleInviteAndTheTabThatIndexPicks() {
        // The extra "index" is 2, so the pager opens on the third tab.
        Daily_Shop_Activity activity = start(2);
        assertEquals("每日兑换", ((TextView) activity.findViewById(R.id.tv_top_nav_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.getimTopNavInvite().getVisibility());
        ViewGroup tabs = activity.getmPagerSlidingTabStrip();
        assertEquals(3, tabs.getChildCount());
        assertEquals("流量", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(2, activity.getViewPager().getCurrentItem());
        // Clicking a tab's view moves the pager to that tab.
        tabs.getChildAt(1).performClick();
        assertEquals(1, activity.getViewPager().getCurrentItem());
    }

    @Test
    public void listsServedGoodsAppendsTheNextPageAndKeepsPageOneCached() {
        StringBuilder page1 = new StringBuilder("[");
        // Ten goods, item i named with i and priced i, fill page one; page two holds one more.
        for (int i = 1; i <= 10; i++) {
            page1.append(i > 1 ? "," : "").append("{\"name\":\"话费").append(i).append("\",\"price\":").append(i).append("}");
        }
        pages.put("/goods/sid_1/p_1", page1.append("]").toString());
        pages.put("/goods/sid_1/p_2", "[{\"name\":\"话费11\",\"price\":11}]");
        Daily_Shop_Activity activity = start(0);
        ListFragment list = firstTab(activity, 10);
        Map<?, ?> row = (Map<?, ?>) list.getListAdapter().getItem(0);
        assertEquals("话费1", row.get("name"));
        // The numeric price comes back in the adapter row as the string "1".
        assertEquals("1", row.get("price"));

        // Selecting the last of the ten rows makes the list fetch page two, which is appended as
        // the eleventh row.
        list.getListView().setSelection(9);
        waitFor(list, 11);
        assertEquals("话费11", ((Map<?, ?>) list.getListAdapter().getItem(10)).get("name"));

        // With the server down, moving two tabs away and back still shows all eleven rows.
        server.stop(0);
        activity.getViewPager().setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getViewPager().setCurrentItem(0, false);
        waitFor(list, 11);
        // A fresh activity with no server shows ten rows, so only page one was kept for reuse.
        assertEquals(10, firstTab(start(0), 10).getListAdapter().getCount());
    }

    @Test
    public void noCacheAndNoServerSaysThereAreNoGoods() {
        // The server is stopped before the first fetch and no page has been kept, so the list gets
        // no rows and shows its empty view.
        server.stop(0);
        ListFragment list = firstTab(start(0), 0);
        TextView empty = (TextView) list.getListView().getEmptyView();
        assertEquals("暂无话费商品", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private Daily_Shop_Activity start(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Daily_Shop_Activity.class)
                .putExtra("index", index);
        return Robolectric.buildActivity(Daily_Shop_Activity.class, intent).setup().get();
    }

    private ListFragment firstTab(Daily_Shop_Activity activity, int count) {
        ListFragment list = (ListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        waitFor(list, count);
        return list;
    }

    /** Lets the page fetches finish, then checks the list holds count goods. */
    private static void waitFor(ListFragment list, int count) {
        // Forty rounds of idling the main looper and sleeping 50 ms give background fetches about
        // two seconds to finish and post their results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything posted during the final sleep before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, list.getListAdapter().getCount());
    }
}
