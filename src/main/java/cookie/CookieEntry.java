/*
 * Wraps NanoHTTPD's cookie with a helper for expiry dates, so callers build the date, create the
 * entry and read its Set-Cookie value through build.
 */
package cookie;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import fi.iki.elonen.NanoHTTPD;

/**
 * One cookie to send: NanoHTTPD's cookie, whose header value is the Set-Cookie line.
 */
public class CookieEntry extends NanoHTTPD.Cookie {

    public CookieEntry(String name, String value, String expires) {
        super(name, value, expires);
    }

    /** The HTTP date (RFC 1123, GMT) this many seconds from now. */
    public static String expiresIn(int seconds) {
        // Locale.US and GMT keep the day and month names in English and the zone fixed, as HTTP
        // dates require.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The 1000L makes the product a long: 30 days is 2,592,000 seconds, which would overflow
        // an int once turned into milliseconds.
        return format.format(new Date(System.currentTimeMillis() + seconds * 1000L));
    }

    /** The Set-Cookie header value: name=value; expires=date. */
    public String build() {
        return getHTTPHeader();
    }
}
