/*
 * Lists each download whose id the main screen kept in its static downloadIds list. All the ids go
 * into one DownloadManager query. Every returned row becomes a line with its title and a short
 * state text in a plain list, and an empty view shows when there are no rows.
 */
package com.norvidor.reposter;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Queue: the downloads handed to DownloadManager by the main screen, each with its file name and
 * its state.
 */
public class queue extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue);
        ArrayList<String> rows = new ArrayList<>();
        // With no ids the query is skipped, and the list shows its empty view.
        if (!MainActivity.downloadIds.isEmpty()) {
            // The query filter takes a primitive long array, so the ids are copied over in list
            // order.
            long[] ids = new long[MainActivity.downloadIds.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = MainActivity.downloadIds.get(i);
            }
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(ids));
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                rows.add(title + "\n" + describeState(cursor));
            }
            cursor.close();
        }
        ListView list = findViewById(R.id.downloads);
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    static String describeState(Cursor cursor) {
        switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_RUNNING:
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The percentage multiplies by 100 before the integer division, so 50 of 200 bytes
                // gives 25. A total of 0 or less shows 0% instead of dividing by zero.
                return "running " + (total > 0 ? done * 100 / total : 0) + "%";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "done";
            case DownloadManager.STATUS_FAILED:
                return "failed";
            case DownloadManager.STATUS_PAUSED:
                return "paused";
            // Any other status reads as pending.
            default:
                return "pending";
        }
    }
}
