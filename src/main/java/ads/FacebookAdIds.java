/*
 * Holds the banner and interstitial placement ids as constants; both carry the same string.
 */
package ads;

/**
 * Facebook Audience Network placements: placeholders, to be replaced by the app's own.
 */
public class FacebookAdIds {
    public static final String BANNER_PLACEMENT_ID = "YOUR_PLACEMENT_ID";
    public static final String INTERSTITIAL_PLACEMENT_ID = "YOUR_PLACEMENT_ID";
}
