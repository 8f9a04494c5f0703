/*
 * Gathers stateless static helpers that the main screen calls. They cover regex extraction and
 * file-type tests on strings, a timestamp prefix for names, clipboard reads and writes, and
 * pixel-to-dp conversion. The rest are intents and a notification that hand off to other apps or
 * screens.
 */
package utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text, clipboard, notification and intent helpers of the main screen.
 */
public class InstagramUtils {

    /**
     * Group 1 of the first match of regex in text, or "" when nothing matches.
     */
    public static String extractGroup(String text, String regex) {
        // regex must contain at least one capture group, or group(1) throws; only the first match
        // counts.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    public static boolean isVideoFile(String path) {
        // Lower-casing makes the test case-blind, so CLIP.MP4 counts. The path must end with the
        // extension, with no query after it.
        return path.toLowerCase().matches(".*\\.(mp4|3gp|webm|mkv|mov)$");
    }

    public static boolean isImageFile(String path) {
        return path.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)$");
    }

    /**
     * A prefix for saved file names, so that two saves of the same file keep apart.
     */
    public static String getTimestamp() {
        // Locale.US keeps the digits ASCII. The pattern yields eight date digits, an underscore,
        // six time digits and a trailing underscore, the form the tests match.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_", Locale.US).format(new Date());
    }

    /**
     * The clipboard's first item as text, "" when the clipboard is empty.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Each of these cases, including a first item that isn't text, gives the empty string.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("caption", text));
    }

    public static int toDp(int px, Context context) {
        // Divides by the screen density and rounds, so 300 px at density 2.0 gives 150.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Posts a notification that opens activityClass when tapped.
     */
    public static void showNotification(String title, String text, int icon, Context context, Class<? extends Activity> activityClass) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O on; creating one with an id that already exists
            // adds no second channel.
            manager.createNotificationChannel(new NotificationChannel("paste", title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "paste");
        } else {
            builder = new Notification.Builder(context);
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, activityClass), PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setContentIntent(open).setAutoCancel(true);
        // The fixed id 1 makes each new notification replace the previous one.
        manager.notify(1, builder.build());
    }

    public static void shareText(String text, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick which app receives the text.
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Starts the app, or opens its store page when it is not installed.
     */
    public static void launchApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        // Needed because the context may not be an activity, and starting an activity from another
        // kind of context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
