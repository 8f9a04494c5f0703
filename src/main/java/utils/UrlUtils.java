/*
 * Both helpers are pure string functions of their argument.
 */
package utils;

/**
 * Link helpers: share links carry tracking queries, and saved files take their name from the link.
 */
public class UrlUtils {

    /**
     * The first http(s) link in text without its query string and fragment, "" when there is none.
     */
    public static String cleanUrl(String text) {
        // The character class stops at whitespace, quotes, ? and #, so trailing text and tracking
        // queries are left out.
        return InstagramUtils.extractGroup(text, "(https?://[^\\s\"'?#]+)");
    }

    /**
     * The last path segment of url, without the query.
     */
    public static String fileNameFromUrl(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
