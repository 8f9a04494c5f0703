/*
 * Holds the StartApp application id as one public constant.
 */
package ads;

/**
 * StartApp's application id: a placeholder, to be replaced by the app's own.
 */
public class StartAppIds {
    public static final String APP_ID = "000000000";
}
