/*
 * Every method is synchronized on the store, so adds from OkHttp threads, reads during request
 * building and a logout clear never interleave on the map.
 */
package app.net.http.cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookies the app's HTTP client holds, kept in memory per host. A cookie replaces an earlier
 * one of the same name, domain and path; expired cookies are dropped when read.
 */
public class AppCookieStore {

    /**
     * Keyed by the host of the URL passed to add, which can differ from the cookies' own domain.
     */
    private final Map<String, List<Cookie>> cookiesByHost = new HashMap<>();

    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = cookiesByHost.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            cookiesByHost.put(url.host(), stored);
        }
        // Example: if "sid" for domain a.com and path / is stored, adding a new "sid" with the
        // same domain and path removes the old one and appends the new. Same-key entries within
        // one call leave only the last.
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = stored.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
    }

    /**
     * The cookies of every host that match url and have not expired.
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Every host's list is scanned, so a cookie saved under one host is returned for any URL
        // it matches.
        for (List<Cookie> stored : cookiesByHost.values()) {
            Iterator<Cookie> it = stored.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Expired cookies leave the store during a read. A cookie whose expiry equals now
                // is kept.
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    public synchronized void clear() {
        cookiesByHost.clear();
    }
}
