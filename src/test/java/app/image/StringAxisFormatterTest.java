/*
 * Checks that an axis label is the list entry at the truncated value: 2.7 becomes index 2, which
 * is "Wed".
 */
package app.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class StringAxisFormatterTest {
    @Test
    public void labelIsTheEntryAtTheTruncatedIndex() {
        StringAxisFormatter formatter = new StringAxisFormatter(Arrays.asList("Mon", "Tue", "Wed"));
        assertEquals("Wed", formatter.getFormattedValue(2.7f, null));
    }
}
