/*
 * Shows and edits the main screen's stored options. Three check boxes write their flag the moment
 * they change. The folder field is filled from the preferences when the screen opens and is
 * written back only when the screen pauses.
 */
package com.norvidor.reposter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Settings: the preferences that MainActivity reads, in its preferences file under its keys.
 */
public class SettingsActivity extends AppCompatActivity {
    SharedPreferences prefs;
    EditText folderEditText;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        prefs = getSharedPreferences(getString(R.string.pref_appname), MODE_PRIVATE);
        // The third argument is only the value shown while nothing is stored yet for that key.
        bindCheckBox(R.id.usernamesaved, R.string.pref_usernamesaved, false);
        bindCheckBox(R.id.notificationdownloader, R.string.pref_notificationdownloader, true);
        bindCheckBox(R.id.notification, R.string.pref_notification, true);
        folderEditText = findViewById(R.id.folder);
        // With no stored folder the field starts empty, and leaving it empty keeps the setting
        // absent (see onPause).
        folderEditText.setText(prefs.getString(getString(R.string.pref_dir), ""));
    }

    void bindCheckBox(int viewId, int keyId, boolean byDefault) {
        final String key = getString(keyId);
        CheckBox checkBox = findViewById(viewId);
        checkBox.setChecked(prefs.getBoolean(key, byDefault));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply puts the value in memory at once and writes the file in the background, so
                // the next reader already sees the new flag.
                prefs.edit().putBoolean(key, isChecked).apply();
            }
        });
    }

    /**
     * An emptied folder field drops the setting, so MainActivity makes and stores its default
     * folder again.
     */
    protected void onPause() {
        super.onPause();
        // Trimmed, so a field holding only spaces counts as empty.
        String folder = folderEditText.getText().toString().trim();
        if (folder.isEmpty()) {
            prefs.edit().remove(getString(R.string.pref_dir)).apply();
        } else {
            prefs.edit().putString(getString(R.string.pref_dir), folder).apply();
        }
    }
}
