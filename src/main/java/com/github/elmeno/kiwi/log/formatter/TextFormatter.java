package com.github.elmeno.kiwi.log.formatter;

/** Formats text using {'argument index'} placeholders, reusing a single internal buffer. */
public class TextFormatter {
    /**
     * The buffer is shared across calls with no locking, so one instance must not format from two
     * threads at once.
     */
    private final StringBuilder buffer = new StringBuilder();

    /**
     * @param pattern contains placeholder pattern: either '{{' for a literal '{', or '{0}', '{1}', etc.- numbers
     *            representing argument indexes to be put inside the pattern in place of these placeholders.
     * @param arguments used to put in the pattern. The index must be valid, otherwise the method will throw an exception.
     * @return formatted message, or the pattern itself if it contains no '{'.
     */
    public String format(final String pattern, final Object... arguments) {
        buffer.setLength(0); // Clear the buffer.
        final int length = pattern.length();
        int argumentIndex = -1; // Will be >-1 if currently parsing the argument index.
        boolean isUsed = false; // Set to true if the pattern contained at least one '{'.
        for (int index = 0; index < length; index++) {
            final char character = pattern.charAt(index);
            if (argumentIndex < 0) {
                // Parsing pattern:
                if (character == '{') {
                    isUsed = true;
                    if (index + 1 < length && pattern.charAt(index + 1) == '{') {
                        // Special character: '{{' *is* '{'.
                        buffer.append(character);
                        index++;
                    } else {
                        // Starting a new argument.
                        argumentIndex = 0;
                    }
                } else {
                    // Just appending a single character that is not '{'.
                    buffer.append(character);
                }
            } else {
                // Parsing currently the argument index:
                if (character == '}') {
                    // The index is checked only once the closing brace is reached; an index past
                    // the end of the arguments fails here instead of with an array exception.
                    if (argumentIndex >= arguments.length) {
                        throw new IllegalArgumentException("Argument index out of bounds: " + argumentIndex);
                    } else if (pattern.charAt(index - 1) == '{') {
                        throw new IllegalArgumentException("Missing argument index after a left curly brace");
                    }
                    if (arguments[argumentIndex] == null) {
                        buffer.append("null");
                    } else {
                        buffer.append(arguments[argumentIndex].toString());
                    }
                    argumentIndex = -1; // Finished parsing the argument.
                } else if (character >= '0' && character <= '9') {
                    // Digits accumulate in base 10, so "{12}" gives 1 * 10 + 2 = 12. Very long
                    // digit runs overflow int and may wrap negative.
                    argumentIndex = argumentIndex * 10 + character - '0'; // Updating argument index.
                } else {
                    throw new IllegalArgumentException("Unexpected '" + character + "' while parsing argument index");
                }
            }
        }
        // A '{' that is still open at the end, as in "a{1", would otherwise be dropped without
        // notice.
        if (argumentIndex >= 0) {
            throw new IllegalArgumentException("Unmatched braces in the pattern.");
        }
        // Returning the pattern itself when no '{' was seen avoids copying the buffer into a new
        // string.
        return isUsed ? buffer.toString() : pattern;
    }
}
