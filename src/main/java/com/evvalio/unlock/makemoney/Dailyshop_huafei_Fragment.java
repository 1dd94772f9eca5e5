/*
 * Shows a paged goods list: on first view it fills from the cache file, then fetches page 1 on a
 * background thread and posts the answer to the main thread, where onPageLoaded merges it.
 * Scrolling to the bottom asks for the next page. The loading and lastPage flags keep at most one
 * fetch in flight and stop fetching after an empty page, and page holds the last page that loaded.
 */
package com.evvalio.unlock.makemoney;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.SimpleAdapter;

import com.evvalio.unlock.Constant;
import com.evvalio.unlock.R;
import com.evvalio.utils.JsonUtils;
import com.evvalio.utils.NetUtils;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab's goods, read page by page from the shop server at Constant.SHOP_SERVER_URL + pagePath
 * + page. A page is a JSON array of objects with "name" and "price"; page 1 is kept in cacheFile
 * and shown first, and an empty page ends the list.
 */
public class Dailyshop_huafei_Fragment extends ListFragment {
    private static final String TAG = "Dailyshop_huafei_Fragment";

    private String pagePath;
    private String typeName;
    private String cacheFile;
    private File cache;
    /**
     * Backs the SimpleAdapter; each map has "name" and "price" keys, bound to the two text lines
     * of each row.
     */
    private List<Map<String, String>> goods = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;
    /**
     * Bound to the constructing thread's looper; results posted through it run on that thread,
     * where goods and the adapter are changed.
     */
    private Handler handler = new Handler();
    /**
     * Last page merged; 0 until the first good answer, so a scroll before then asks for page 1.
     */
    private int page = 0;
    private boolean loading = false;
    private boolean lastPage = false;

    public Dailyshop_huafei_Fragment(String pagePath, String typeName, String cacheFile) {
        this.pagePath = pagePath;
        this.typeName = typeName;
        this.cacheFile = cacheFile;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getString(R.string.shop_no_goods, typeName));
        // The pager destroys and re-creates this view; the goods are read once and rebound.
        boolean firstView = adapter == null;
        if (firstView) {
            adapter = new SimpleAdapter(getActivity(), goods, android.R.layout.simple_list_item_2,
                    new String[] { "name", "price" }, new int[] { android.R.id.text1, android.R.id.text2 });
            cache = new File(getActivity().getFilesDir(), cacheFile);
            if (cache.exists()) {
                try {
                    // A cache that fails to parse gives null and is ignored, leaving the list
                    // empty until page 1 arrives.
                    List<Map<String, String>> cached = parseGoods(FileUtils.readFileToString(cache, "UTF-8"));
                    if (cached != null) {
                        goods.addAll(cached);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "read cache", e);
                }
            }
        }
        setListAdapter(adapter);
        // Set on every view creation, since each re-created ListView needs its own listener.
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible, e.g. 10 rows with 6 shown from row 4: 4 + 6
                // >= 10. It can fire on every scroll callback; loadPage drops repeats while a
                // fetch runs, and the totalItemCount test keeps an empty list from triggering.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage(page + 1);
                }
            }
        });
        if (firstView) {
            loadPage(1);
        }
    }

    /** Fetches one page off the main thread; nothing while a page loads or after the last. */
    private void loadPage(final int pageNo) {
        // Both flags are read and set only on the main thread, so this check and the set below
        // cannot race.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = null;
                try {
                    // The page number is appended as decimal text, so pagePath must end where the
                    // number belongs.
                    json = NetUtils.getStringFromUrl(Constant.SHOP_SERVER_URL + pagePath + pageNo);
                } catch (IOException e) {
                    Log.e(TAG, "loadPage " + pageNo, e);
                }
                // A failed fetch passes null on, which onPageLoaded treats as a bad answer.
                final String answer = json;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageLoaded(pageNo, answer);
                    }
                });
            }
        }).start();
    }

    /** A good page 1 replaces the list and the cache; later pages are appended. */
    private void onPageLoaded(int pageNo, String json) {
        // Cleared before any check, so after a failed or bad page the next scroll retries the same
        // page, since page stays unchanged.
        loading = false;
        List<Map<String, String>> pageGoods = JsonUtils.isGoodJson(json) ? parseGoods(json) : null;
        if (pageGoods == null) {
            return;
        }
        if (pageNo == 1) {
            goods.clear();
            // A cache write failure is only logged; the list still updates.
            try {
                FileUtils.writeStringToFile(cache, json, "UTF-8");
            } catch (IOException e) {
                Log.e(TAG, "write cache", e);
            }
        }
        goods.addAll(pageGoods);
        page = pageNo;
        // An empty array sets lastPage, so scrolling stops fetching: if page 3 has goods and page
        // 4 is [], page becomes 4 and page 5 is never asked for.
        lastPage = pageGoods.isEmpty();
        adapter.notifyDataSetChanged();
    }

    /** The goods of a JSON array, or null when the text is not one. */
    private static List<Map<String, String>> parseGoods(String json) {
        // A missing name or price becomes "" through optString, while a non-object element throws
        // and makes the whole text count as bad.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", item.optString("name"));
                map.put("price", item.optString("price"));
                list.add(map);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
