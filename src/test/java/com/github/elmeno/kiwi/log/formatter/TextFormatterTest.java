/*
 * Checks TextFormatter's rules for indexed placeholders, escaping, returning the input unchanged,
 * and rejecting broken patterns with IllegalArgumentException.
 */
package com.github.elmeno.kiwi.log.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TextFormatterTest {

    @Test
    public void formatsPlaceholdersAndRejectsBrokenPatterns() {
        TextFormatter formatter = new TextFormatter();
        // {1} gives b, {0} gives a, and {2} gives the null argument as "null". {{0} gives a
        // literal {0}, and {12} gives the thirteenth argument, 12.
        assertEquals("b a null {0} 12", formatter.format("{1} {0} {2} {{0} {12}",
                "a", "b", null, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
        // new String makes assertSame prove that the same instance comes back, not an equal copy.
        String plain = new String("no braces } here");
        assertSame(plain, formatter.format(plain, "x"));
        // The cases are an index past the one argument, empty braces, a non-digit index and an
        // unclosed brace.
        for (String broken : new String[]{"{1}", "{}", "{a}", "x{0"}) {
            try {
                formatter.format(broken, "only");
                fail(broken);
            } catch (IllegalArgumentException expected) {
                // thrown as documented
            }
        }
    }
}
