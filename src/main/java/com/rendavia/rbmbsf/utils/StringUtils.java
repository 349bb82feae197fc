/*
 * Small string helpers: random tokens, a view's unconstrained width, unicode-escape decoding, and
 * turning comment text with face codes into HTML.
 */
package com.rendavia.rbmbsf.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        // Each character is drawn evenly from the 62 in CHARS; a length of 0 gives an empty
        // string.
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * The width the view wants with no limit, in pixels.
     */
    public static int getViewWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED in both directions gives the size the content asks for,
        // whatever the parent allows.
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /**
     * Turns "\\u4e2d"-style escapes in server text into the characters.
     */
    public static String decodeUnicode(String text) {
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, String.valueOf((char) Integer.parseInt(matcher.group(1), 16)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Comment text as HTML for ImageTextUtil: markup is escaped, line breaks kept, and a face
     * code such as [em_12] becomes an image of the drawable em_12.
     */
    public static String parseTextFace(String content) {
        if (content == null) {
            return "";
        }
        // Escaping happens before the tags are added, so only the inserted <br> and <img> tags
        // count as markup.
        String html = TextUtils.htmlEncode(content).replace("\n", "<br>");
        // $1 keeps the name without brackets: "[em_12]" becomes <img src="em_12">, which
        // ImageTextUtil resolves to that drawable.
        return html.replaceAll("\\[(em_\\d+)\\]", "<img src=\"$1\">");
    }
}
