/*
 * Two network helpers: a blocking text fetch from a URL and a read of the active network's DNS
 * servers from the connectivity service.
 */
package com.evvalio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;

public class NetUtils {
    /** HTTP GET; the body as text. An error status throws. */
    public static String getStringFromUrl(String url) throws IOException {
        // Blocks until the whole body is read, so it must not run on the main thread.
        InputStream in = new URL(url).openStream();
        try {
            // The body is always decoded as UTF-8, whatever charset the server names.
            return IOUtils.toString(in, "UTF-8");
        } finally {
            in.close();
        }
    }

    /** The current network's DNS servers, separated by spaces; "" with no network. */
    public static String getCurrDnsInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties lp = cm.getLinkProperties(cm.getActiveNetwork());
        StringBuilder sb = new StringBuilder();
        if (lp != null) {
            for (InetAddress dns : lp.getDnsServers()) {
                sb.append(dns.getHostAddress()).append(' ');
            }
        }
        return sb.toString().trim();
    }
}
