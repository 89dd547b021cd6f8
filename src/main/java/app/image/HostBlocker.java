/*
 * Checks whether a URL's host, or any parent domain of it, is in a host list. The list is read
 * from assets on first use and cached in a static set for the life of the process.
 */
package app.image;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * 习题网页的资源拦截：assets/blocked_hosts.txt（每行一个主机名）中的主机及其子域名不加载。
 */
public class HostBlocker {
    private static Set<String> blockedHosts;

    public static boolean isBlocked(Context context, String url) {
        String host = Uri.parse(url).getHost();
        // URLs with no host part are never blocked.
        if (host == null) {
            return false;
        }
        Set<String> hosts = getBlockedHosts(context);
        // Each step drops the leftmost label: a.b.example.com checks a.b.example.com,
        // b.example.com and example.com, but never the last label on its own.
        for (String h = host; h.contains("."); h = h.substring(h.indexOf('.') + 1)) {
            if (hosts.contains(h)) {
                return true;
            }
        }
        return false;
    }

    private static synchronized Set<String> getBlockedHosts(Context context) {
        // Once the set exists, even empty because the file was missing, the file is never read
        // again; synchronized lets only one caller load it.
        if (blockedHosts == null) {
            blockedHosts = new HashSet<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("blocked_hosts.txt")))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (line.trim().length() > 0) {
                        blockedHosts.add(line.trim().toLowerCase());
                    }
                }
            } catch (IOException ignored) {
                // 没有列表时不拦截
            }
        }
        return blockedHosts;
    }
}
