/* Stand-in for the maker's unserved com.velridex.library PersistentCookieStore: only the members this app calls. */
package com.velridex.library.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** java.net.CookieStore kept in SharedPreferences, so cookies outlive the process. */
public class PersistentCookieStore implements CookieStore {
    private static final String PREFS = "CookiePrefsFile";
    private static final String SEP = "|";

    private final SharedPreferences mPrefs;
    /** host -> (name|domain|path -> cookie) */
    private final Map<String, Map<String, HttpCookie>> mCookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : mPrefs.getAll().entrySet()) {
            String key = e.getKey();
            HttpCookie cookie = decode(String.valueOf(e.getValue()));
            int i = key.indexOf(SEP);
            if (cookie == null || i < 0 || cookie.hasExpired()) {
                mPrefs.edit().remove(key).apply();
            } else {
                hostMap(key.substring(0, i)).put(key.substring(i + 1), cookie);
            }
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        String host = uri != null && uri.getHost() != null ? uri.getHost() : cookie.getDomain();
        String key = cookieKey(cookie);
        if (cookie.hasExpired()) {
            hostMap(host).remove(key);
            mPrefs.edit().remove(host + SEP + key).apply();
        } else {
            hostMap(host).put(key, cookie);
            mPrefs.edit().putString(host + SEP + key, encode(cookie)).apply();
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        String host = uri.getHost();
        List<HttpCookie> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, HttpCookie>> e : mCookies.entrySet()) {
            for (HttpCookie c : e.getValue().values()) {
                boolean matches = e.getKey().equalsIgnoreCase(host)
                        || (c.getDomain() != null && HttpCookie.domainMatches(c.getDomain(), host));
                if (matches && !c.hasExpired()) result.add(c);
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> result = new ArrayList<>();
        for (Map<String, HttpCookie> m : mCookies.values()) {
            for (HttpCookie c : m.values()) {
                if (!c.hasExpired()) result.add(c);
            }
        }
        return result;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> result = new ArrayList<>();
        for (String host : mCookies.keySet()) {
            result.add(URI.create("http://" + host));
        }
        return result;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        String host = uri != null && uri.getHost() != null ? uri.getHost() : cookie.getDomain();
        String key = cookieKey(cookie);
        mPrefs.edit().remove(host + SEP + key).apply();
        return hostMap(host).remove(key) != null;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean had = !mCookies.isEmpty();
        mCookies.clear();
        mPrefs.edit().clear().apply();
        return had;
    }

    private Map<String, HttpCookie> hostMap(String host) {
        Map<String, HttpCookie> m = mCookies.get(host);
        if (m == null) {
            m = new HashMap<>();
            mCookies.put(host, m);
        }
        return m;
    }

    private static String cookieKey(HttpCookie c) {
        return c.getName() + SEP + c.getDomain() + SEP + c.getPath();
    }

    /** Stores the absolute expiry time, since HttpCookie's max-age counts from its creation. */
    private static String encode(HttpCookie c) {
        try {
            JSONObject o = new JSONObject();
            o.put("name", c.getName()).put("value", c.getValue()).put("domain", c.getDomain())
                    .put("path", c.getPath()).put("secure", c.getSecure()).put("httpOnly", c.isHttpOnly())
                    .put("version", c.getVersion())
                    .put("expires", c.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + c.getMaxAge() * 1000);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static HttpCookie decode(String s) {
        try {
            JSONObject o = new JSONObject(s);
            HttpCookie c = new HttpCookie(o.getString("name"), o.optString("value"));
            if (o.has("domain")) c.setDomain(o.getString("domain"));
            if (o.has("path")) c.setPath(o.getString("path"));
            c.setSecure(o.optBoolean("secure"));
            c.setHttpOnly(o.optBoolean("httpOnly"));
            c.setVersion(o.optInt("version"));
            long expires = o.optLong("expires", -1);
            c.setMaxAge(expires < 0 ? -1 : Math.max(0, (expires - System.currentTimeMillis()) / 1000));
            return c;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
