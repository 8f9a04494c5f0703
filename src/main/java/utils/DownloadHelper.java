/*
 * Turns a link and a target path into a DownloadManager request and returns the id the system
 * assigns. The caller keeps that id to query the download's progress later.
 */
package utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Hands a download to Android's DownloadManager.
 */
public class DownloadHelper {

    /**
     * Queues url to be saved at filePath, with or without the system's download notification, and
     * returns the download's id.
     */
    public static long enqueue(Context context, String url, String filePath, boolean showNotification) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(new File(filePath)));
        // The title, which the queue screen shows, is the file-name part of the target path.
        request.setTitle(new File(filePath).getName());
        // Visible downloads show a notification while running and after completing; hidden ones
        // show none.
        request.setNotificationVisibility(showNotification
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_HIDDEN);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
