/*
 * Lists the files in the stored save folder. Only plain files are kept, and names starting with
 * tempfile@ are dropped. The rest are sorted by modification time with the newest first. The array
 * is bound to a RecyclerView whose rows show the file name, and a tap opens that file in a viewer
 * app through a content URI.
 */
package com.norvidor.reposter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

import utils.InstagramUtils;

/**
 * My videos: the files saved in the save folder, newest first, without the repost temp files.
 * Tapping one opens it.
 */
public class recyclerview extends AppCompatActivity {
    File[] files;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        // Reads the same preferences file and folder key that the settings screen writes.
        String dir = getSharedPreferences(getString(R.string.pref_appname), MODE_PRIVATE).getString(getString(R.string.pref_dir), "");
        files = new File(dir).listFiles(new FileFilter() {
            public boolean accept(File file) {
                return file.isFile() && !file.getName().startsWith("tempfile@");
            }
        });
        // listFiles gives null when the path can't be listed as a folder; an empty array keeps the
        // adapter's count at 0.
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                // Comparing b to a gives descending order, so the newest file is row 0.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        RecyclerView list = findViewById(R.id.files);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The empty anonymous subclass is needed because ViewHolder is abstract.
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ((TextView) holder.itemView).setText(files[position].getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        open(files[position]);
                    }
                });
            }

            public int getItemCount() {
                return files.length;
            }
        });
    }

    void open(File file) {
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under one of its roots, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, InstagramUtils.isVideoFile(file.getPath()) ? "video/*" : "image/*");
        // Lets the viewer read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
