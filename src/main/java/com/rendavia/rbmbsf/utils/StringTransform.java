/*
 * Escapes text so it can sit inside a quoted script or JSON string.
 */
package com.rendavia.rbmbsf.utils;

public class StringTransform {

    /**
     * Escapes text for a quoted JavaScript/JSON string: backslash, quotes, line breaks and tabs.
     * With singleQuote true the single quote is escaped too, for literals in single quotes.
     * Null gives "".
     */
    public static String stringToJson(String s, boolean singleQuote) {
        if (s == null) {
            return "";
        }
        // The extra 16 characters leave room for a few escapes; the builder grows past that as
        // needed.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    // Without singleQuote the quote is kept plain, which suits double-quoted
                    // strings and JSON, where \' is not a valid escape.
                    sb.append(singleQuote ? "\\'" : "'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\u2028':
                case '\u2029':
                    sb.append(String.format("\\u%04x", (int) c));
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
