/* Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar): the in-memory cookies, where
 * a new cookie replaces one with the same name, domain and path (the real library is not served
 * here). */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    /** Identity of a cookie: a later cookie with the same key replaces the earlier one. */
    public static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }
}
