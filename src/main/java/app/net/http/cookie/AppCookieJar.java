/*
 * Adapts AppCookieStore to OkHttp's CookieJar: saving from a response adds to the store, and
 * loading for a request reads it back.
 */
package app.net.http.cookie;

import android.support.annotation.NonNull;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The client's cookie jar, backed by an AppCookieStore that logout clears.
 */
public class AppCookieJar implements CookieJar {

    private final AppCookieStore cookieStore;

    public AppCookieJar(AppCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public AppCookieStore getCookieStore() {
        return cookieStore;
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        // The store builds a new list on every call and removes expired cookies while reading.
        return cookieStore.get(url);
    }
}
