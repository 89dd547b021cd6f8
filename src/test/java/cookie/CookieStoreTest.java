/*
 * Checks CookieStore in both directions: reading a request cookie header into names and values,
 * and writing the changed entries back as Set-Cookie lines through copyTo.
 */
package cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CookieStoreTest {
    @Test
    public void parsesRequestCookiesAndWritesSetCookieLines() {
        // A part without '=' yields no cookie, so broken is absent from getValue and from forEach.
        CookieStore store = new CookieStore(Collections.singletonMap("cookie", "sid=abc; theme=dark; broken"));
        assertEquals("abc", store.getValue("sid"));
        assertNull(store.getValue("broken"));
        // Only the first '=' splits the name from the value, so a value that ends in '=' keeps it.
        assertEquals("YWI=", new CookieStore(Collections.singletonMap("cookie", "tok=YWI=")).getValue("tok"));
        Set<String> names = new HashSet<>();
        store.forEach(names::add);
        assertEquals(new HashSet<>(Arrays.asList("sid", "theme")), names);

        store.add(new CookieEntry("lang", "en", "Thu, 01 Jan 2099 00:00:00 GMT"));
        store.addEntry("sid", "xyz", 3600);
        store.remove("theme");
        List<String> lines = new ArrayList<>();
        store.copyTo(lines::add);

        // Only the three touched entries are written, in this order: lang with its given expiry,
        // sid with a computed expiry, and theme as a -delete- line with an HTTP-format date.
        assertEquals(3, lines.size());
        assertEquals("lang=en; expires=Thu, 01 Jan 2099 00:00:00 GMT", lines.get(0));
        assertTrue(lines.get(1).startsWith("sid=xyz; expires="));
        assertTrue(lines.get(2).matches("theme=-delete-; expires=\\w{3}, \\d{2} \\w{3} \\d{4} [\\d:]{8} GMT"));
    }
}
