/*
 * Takes a post URL from the clipboard or the text field, downloads the post's page, and pulls the
 * video or image URL, the caption and optionally the profile name and picture out of its HTML. The
 * flow runs from the URL entry points to fetchPostFromUrl, then FetchPageTask, then parsePostPage,
 * which fills the shared post fields and calls showPostPreview to wire the save, repost and copy
 * buttons. Save and repost go through a storage permission request to downloadMedia. That method
 * either keeps the file in the save folder or writes a temporary copy that is shared to the
 * Instagram app. Results that arrive while the activity is stopped are parked in pending flags,
 * and onResume replays them. The ads string resource picks which banner and interstitial SDK runs.
 */
package com.norvidor.reposter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

import org.apache.commons.lang3.StringEscapeUtils;

import utils.PermissionRequest;
import utils.InstagramUtils;
import utils.DownloadHelper;
import utils.UrlUtils;
import ads.AdMobBanners;
import ads.FacebookAdIds;
import ads.StartAppIds;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Each id returned by DownloadHelper.enqueue when a stored download is handed to that helper.
     * The list is static, so it outlives this activity instance.
     */
    public static ArrayList<Long> downloadIds= new ArrayList();
    /**
     * onCreate creates only the interstitial that matches the ads resource ("1", "2" or "3"). The
     * other two stay null, and the ad code in parsePostPage touches only the matching one.
     */
    static com.facebook.ads.InterstitialAd facebookInterstitial;
    static StartAppAd startAppInterstitial;
    static InterstitialAd admobInterstitial;
    /**
     * Starts equal to adInterval, so the first post parsed while visible tries to show an
     * interstitial. After a show the counter resets to 0, and five more posts raise it back to 5,
     * so ads go out on posts 1, 7, 13 and so on. If the ad is not loaded, the counter stays at 5
     * and the next post tries again.
     */
    static int adCounter = 5;
    static int adInterval = 5;

    /**
     * Set in onStart and cleared in onStop. The background tasks check it to decide whether to act
     * at once or set a pending flag for onResume.
     */
    static boolean activityVisible = false;
    /**
     * Set when a page finishes parsing while the activity is stopped. onResume then calls
     * showPostPreview.
     */
    static boolean pendingShowPost = false;
    /**
     * Set when a repost download finishes while stopped. onResume then shares tempFile.
     */
    boolean pendingShareTemp = false;
    /**
     * Set when a stored download finishes while stopped. onResume then shows the saved toast.
     */
    boolean pendingSavedToast = false;
    /**
     * Filled by parsePostPage only when the username preference is on. showPostPreview reads both
     * values, and downloadToSaved skips the watermark unless both are non-empty.
     */
    String profileUsername = "";
    String profileImageUrl = "";

    /**
     * False until the first onResume. That call skips the clipboard check because onCreate has
     * just done it.
     */
    boolean resumed = false;
    /**
     * screenFrame is the profile overlay. Its drawing becomes the watermark bitmap in both
     * download tasks.
     */
    LinearLayout contentLayout,screenFrame;
    CardView postCard;
    /**
     * Set to the media URL by each downloadMedia call.
     */
    Uri lastDownloadUri;
    Button saveButton, repostButton, copyCaptionButton, pasteButton;
    ImageView guideImage, postImage, playerIcon, profileImage;
    TextView postTextView,profileNameView;
    ProgressDialog progressDialog;
    SharedPreferences prefs;
    /**
     * Only inputUrl starts as "". fetchPostFromUrl resets the three media strings to "" before any
     * fetch.
     */
    String videoUrl, imageUrl, captionText, pageHtml, inputUrl = "";
    EditText urlEditText;
    FirebaseAnalytics analytics;

    /**
     * Holds the repost download, image or video. Its name starts with "tempfile@", so
     * deleteTempFiles removes it before the next download.
     */
    File tempFile;

    /**
     * Target file for DownloadSaveTask. downloadMedia sets it before starting the task.
     */
    File savedFile;


    /**
     * The most recent request. onRequestPermissionsResult calls its onGranted or onDenied, so a
     * newer click replaces a request still waiting for an answer.
     */
    PermissionRequest permissionRequest;
    final int permissionRequestCode = 1988;
    /**
     * Time of the last accepted paste click, in elapsedRealtime milliseconds, used to ignore
     * repeat clicks.
     */
    long lastClickTime = 0;

    /**
     * Needs admobInterstitial created in onCreate, which happens only when ads is "1". It is also
     * called from onAdClosed, so a new ad loads after each show.
     */
    static void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Turning the drawing cache off and on again drops any earlier cache, so getDrawingCache
     * renders the view as it is now. The result can be null, for example when the view has no
     * size.
     */
    public Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }

    /**
     * Starts the page fetch for inputUrl, after hiding the soft keyboard. With an empty inputUrl
     * it only dismisses the loading dialog and shows the error toast.
     */
    void fetchPostFromUrl() {
        // Cleared first, so values from the previous post do not outlive this request.
        videoUrl = "";
        imageUrl = "";
        captionText = "";
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            assert imm != null;
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (!this.inputUrl.isEmpty()) {
            // The cleaned URL is shown back in the field before it is narrowed down.
            this.urlEditText.setText(this.inputUrl);
            this.inputUrl = InstagramUtils.extractGroup(this.inputUrl, "(http(s)?:\\/\\/[^\\s\"']+)");
            // The three strings match fetchPageHtml's params: URL, HTTP method and request body,
            // which GET does not use.
            new FetchPageTask().execute(new String[]{this.inputUrl, "get", ""});
            return;
        } else if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Reached only when inputUrl is empty, for example when the clipboard text did not contain
        // instagram.com.
        Toast.makeText(this, "PLease Check URL is Correct.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws the watermark along the bottom-left edge of the image and overwrites the file with a
     * JPEG at quality 40. The Canvas needs a mutable bitmap, so callers decode with inMutable. If
     * decoding failed and the image is null, or the frame was hidden when the post was shown and
     * its capture is null, the downloaded file is left as it is. Write errors are only printed.
     */
    public void saveWatermarkedJpeg(Bitmap watermark, Bitmap originalImage, File f) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (originalImage == null || watermark == null) {
            return;
        }
        Canvas canvas = new Canvas(originalImage);
        // The y offset puts the watermark's bottom edge on the image's bottom edge. A
        // 1080-pixel-high image with a 200-pixel watermark draws it at y 880, x 0.
        canvas.drawBitmap(watermark, 0.0f, canvas.getHeight() - watermark.getHeight(), null);
        originalImage.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
        FileOutputStream fo;
        try {
            // createNewFile does nothing if the file exists. The FileOutputStream then truncates
            // it, so the JPEG replaces the downloaded bytes.
            f.createNewFile();
            fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file to the Instagram app by package name, as a video or an image depending on
     * InstagramUtils' check of the path. A file that passes neither check is not sent. When the
     * app is missing, startActivity throws ActivityNotFoundException, and both callers catch it
     * and show a toast.
     */
    void shareToInstagram(Uri file) {
        Uri shareUri;
        Intent intent = new Intent(Intent.ACTION_SEND, file);
        File shareFile = new File(file.getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", shareFile);
        } else {
            shareUri = Uri.fromFile(shareFile);
        }
        if (InstagramUtils.isVideoFile(file.getPath())) {
            intent.setDataAndType(shareUri, "video/*");
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setPackage("com.instagram.android");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces any earlier flags. The read grant lets the receiving app open
                // the content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(intent);
        } else if (InstagramUtils.isImageFile(file.getPath())) {
            intent.setDataAndType(shareUri, "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setPackage("com.instagram.android");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(intent);
        }
    }

    /**
     * Deletes only regular files directly inside path whose names start with "tempfile@".
     * Subfolders and other files stay.
     */
    void deleteTempFiles(String path) {
        File f = new File(path);
        File[] files = f.listFiles();
        if (files != null) { // listFiles returns null when the path is not a readable directory
            for (File file : files) {
                if (file.isFile()) {
                    if (file.getName().startsWith("tempfile@")) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * downOrRepost picks the mode: text containing "stored" keeps the media in the save folder,
     * and exactly "temporary" writes a tempfile@ copy for sharing. Any other value only clears the
     * old temp files.
     */
    void downloadMedia(String url, String downOrRepost) {
        try {
            // Removes the previous repost's copy each time a download starts. A failure here is
            // swallowed so the download still runs.
            deleteTempFiles(this.getSaveDirectory());
        }catch (Exception e){
            e.getStackTrace();
        }
        this.lastDownloadUri = Uri.parse(url);
        String filePath;
        if (downOrRepost.contains("stored")) {
            // Timestamp followed by the URL's file name, so two saves of the same post get
            // different names.
            filePath = getSaveDirectory() + File.separator + InstagramUtils.getTimestamp() + UrlUtils.fileNameFromUrl(url);
            // With the username preference on, the download runs in-app so the profile watermark
            // can be drawn. Otherwise DownloadHelper handles it, with its notification on unless
            // the preference is off.
            if (this.prefs.getBoolean(getResources().getString(R.string.pref_usernamesaved), false)) {
                this.savedFile = new File(filePath);
                new DownloadSaveTask().execute(new String[]{url});
            } else {
                Boolean showNotification = this.prefs.getBoolean(getResources().getString(R.string.pref_notificationdownloader), true);
                downloadIds.add(DownloadHelper.enqueue(this, url, filePath, showNotification));
            }
            Toast.makeText(this, "Download started ...", Toast.LENGTH_LONG).show();
            return;
        }
        if (downOrRepost.equals("temporary")) {
            // The "tempfile@" prefix is what deleteTempFiles matches on the next call.
            this.tempFile = new File(getSaveDirectory() + File.separator + "tempfile@" + InstagramUtils.getTimestamp() + UrlUtils.fileNameFromUrl(url));
            new DownloadTempTask().execute(new String[]{url});
        }
    }

    /**
     * Called from parsePostPage, or from onResume after a parse that finished while stopped. When
     * neither media URL was found, it shows a retry toast and leaves the view unchanged.
     */
    void showPostPreview() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        // clear clipboard
        ClipboardManager clearClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("","");
        assert clearClipboard != null;
        clearClipboard.setPrimaryClip(clip);

        if (videoUrl.isEmpty() && imageUrl.isEmpty()) {
            Toast.makeText(getApplicationContext(), "please try again!", Toast.LENGTH_LONG).show();
        } else {
            guideImage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // The preview always loads imageUrl, which for a video post is the og:image picture.
            Picasso.with(getApplicationContext()).load(imageUrl).into(postImage);
            postCard.setVisibility(View.VISIBLE);
            postTextView.setText(captionText);
            // The profile frame is visible only with the username preference on. Because
            // captureView runs on this frame, a hidden frame yields no watermark.
            if (prefs.getBoolean(getResources().getString(R.string.pref_usernamesaved), false)) {
                screenFrame.setVisibility(View.VISIBLE);
                // The profile picture is loaded only when parsePostPage found a value that looks
                // like a URL.
                if(profileImageUrl.startsWith("http")) {
                    try {
                        Picasso.with(getApplicationContext()).load(profileImageUrl).into(profileImage);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
                profileNameView.setText(profileUsername);

            }else{
                screenFrame.setVisibility(View.GONE);
            }

            // Listeners are set again on every preview and replace the earlier ones. The runnables
            // read videoUrl and imageUrl when they run, and a video wins over the image.
            saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final Runnable saveTask = new Runnable() {
                        public void run() {
                            MainActivity.this.downloadMedia(!videoUrl.isEmpty()? videoUrl : imageUrl, "stored");
                        }
                    };
                    // PermissionRequest runs saveTask once write access is granted, either at once
                    // or through onRequestPermissionsResult.
                    permissionRequest = new PermissionRequest( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}  , saveTask, permissionRequestCode);
                    permissionRequest.request(MainActivity.this);
                }
            });
            repostButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final Runnable saveTask = new Runnable() {
                        public void run() {
                            MainActivity.this.downloadMedia(!videoUrl.isEmpty()? videoUrl: imageUrl, "temporary");
                        }
                    };
                    permissionRequest = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},  saveTask, permissionRequestCode);
                    permissionRequest.request(MainActivity.this);
                }
            });
            copyCaptionButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Copies the caption as stored by parsePostPage, after Java-escape decoding.
                    InstagramUtils.copyToClipboard(MainActivity.this,captionText);
                    Toast.makeText(getApplicationContext(), "Text Copied!", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Returns the folder stored under pref_dir, creating it if needed. With no stored folder, it
     * builds the default folder on external storage, creates it and stores it, so later calls take
     * the first branch. mkdir creates only the last folder, so the parent must exist.
     */
    String getSaveDirectory() {
        String fullPath = this.prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
        if (!fullPath.equals("DEFAULT")) {
            fullPath = this.prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
            if (!new File(fullPath).exists()) {
                new File(fullPath).mkdir();
            }
        } else {
            fullPath = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.foldername);
            if (!new File(fullPath).exists()) {
                new File(fullPath).mkdir();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(getResources().getString(R.string.pref_dir), fullPath);
            editor.apply();
        }
        return fullPath;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // View.setBackground exists only from API 16, so older devices keep the toolbar's default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            toolbar.setBackground(
                    new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{
                                    Color.parseColor("#7E3AB1"),
                                    Color.parseColor("#DA1B4C"),
                                    Color.parseColor("#F83701"),
                                    Color.parseColor("#EFBE04"),}));
        }
        // The ads resource picks the SDK: "1" for the Google banner and interstitial, "2" for
        // StartApp, "3" for the Facebook banner.
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            try {
                LinearLayout linearLayout = null;
                // false when a banner was already loaded or nothing should be loaded
                boolean loadDefaultBanner = true;
                // nextInt(2) returns 0 or 1, so half of launches use the default banner at once.
                // The other half may use a larger one.
                switch (new Random().nextInt(2)) {
                    case 0:
                        linearLayout = findViewById(R.id.unitads);
                        break;
                    case 1:
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        int displayWidth = displaymetrics.widthPixels;
                        if(getResources().getString(R.string.admobNative).toLowerCase().equals("on")) {
                            // The large 280x150 banner is used only when the screen width from
                            // toDp, less 70, is at least 280. A width of 360 gives 290 and the
                            // large banner. A width of 320 gives 250 and the default banner.
                            if (InstagramUtils.toDp(displayWidth, this) - 70 >= 280) {
                                AdMobBanners.loadBanner(this, findViewById(R.id.unitads), new AdSize(280, 150));
                                loadDefaultBanner = false;
                                break;
                            }
                            linearLayout = findViewById(R.id.unitads);
                        }else{
                            linearLayout = findViewById(R.id.unitads);
                        }
                        break;
                    default:
                        loadDefaultBanner = false;
                        break;
                }
                if (loadDefaultBanner) {
                    AdMobBanners.loadBanner(this, linearLayout);
                }
            } catch (Exception e) {
                try {
                    AdMobBanners.loadBanner(this,findViewById(R.id.unitads));
                } catch (Exception e2) {e2.getStackTrace();}
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            try {
                // The SDK is initialised before the Banner is created, since the banner is built
                // right after.
                StartAppSDK.init(this, StartAppIds.APP_ID, true);
                ((LinearLayout) findViewById(R.id.unitads)).addView(new Banner(this));
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {
            try {
                LinearLayout adContainer = findViewById(R.id.unitads);
                AdView adView = new AdView(this, FacebookAdIds.BANNER_PLACEMENT_ID, com.facebook.ads.AdSize.BANNER_320_50);
                adContainer.addView(adView);
                adView.loadAd();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        this.analytics = FirebaseAnalytics.getInstance(this);
        // prefs must be set before the clipboard fetch below, because parsePostPage, downloadMedia
        // and getSaveDirectory all read it.
        this.prefs = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // The key is used as spelled. On the first launch the defaults are written once: username
        // watermark off and notification on. On Android M and later, the default folder is also
        // stored.
        if (this.prefs.getBoolean("isFistTime", true)) {
            String foldername = getResources().getString(R.string.foldername);
            SharedPreferences.Editor editor = this.prefs.edit();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String path;
                try {
                    path = Environment.getExternalStorageDirectory() + File.separator + foldername;
                    if (!new File(path).exists()) {
                        new File(path).mkdir();
                    }
                    // When this is skipped on older versions, getSaveDirectory's DEFAULT branch
                    // creates and stores the folder on first use.
                    editor.putString(getResources().getString(R.string.pref_dir), path);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            editor.putBoolean("isFistTime", false);
            editor.putBoolean(getResources().getString(R.string.pref_usernamesaved), false);
            editor.putBoolean(getResources().getString(R.string.pref_notification), true);
            editor.apply();
        }
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        if(getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(AdMobBanners.INTERSTITIAL_UNIT_ID);
            // Loading again in onAdClosed keeps an ad ready for the next interval in
            // parsePostPage.
            admobInterstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    MainActivity.loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        }else if(getResources().getString(R.string.ads).toLowerCase().equals("2")){
            startAppInterstitial = new StartAppAd(this);
            startAppInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }else if(getResources().getString(R.string.ads).toLowerCase().equals("3")){
            facebookInterstitial = new com.facebook.ads.InterstitialAd(getApplicationContext(), FacebookAdIds.INTERSTITIAL_PLACEMENT_ID);
            facebookInterstitial.loadAd();
        }
        this.guideImage = findViewById(R.id.guide);
        this.postImage = findViewById(R.id.imageshow);
        this.playerIcon = findViewById(R.id.playericon);
        this.profileImage = findViewById(R.id.userprofilei);
        this.saveButton = findViewById(R.id.save);
        this.repostButton = findViewById(R.id.repost);
        this.copyCaptionButton = findViewById(R.id.copycaption);
        this.pasteButton = findViewById(R.id.paste);
        this.urlEditText = findViewById(R.id.edittext);
        this.postTextView = findViewById(R.id.textview);
        this.profileNameView = findViewById(R.id.userprofilen);
        this.postCard = findViewById(R.id.cardviewtextview);
        this.contentLayout = findViewById(R.id.framelayout);
        this.screenFrame = findViewById(R.id.screenframe);
        // Not cancelable, so the dialog stays until showPostPreview, fetchPostFromUrl's empty path
        // or a download task dismisses it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        // Fetches straight from the clipboard at launch. Text without instagram.com becomes "",
        // and fetchPostFromUrl then dismisses the dialog and shows the error toast.
        if (!InstagramUtils.getClipboardText(this).isEmpty()) {
            this.progressDialog.setMessage("Loading ...");
            this.progressDialog.show();
            this.inputUrl = InstagramUtils.getClipboardText(this).contains("instagram.com") ? InstagramUtils.getClipboardText(this) : "";
            this.inputUrl = UrlUtils.cleanUrl(this.inputUrl);
            fetchPostFromUrl();
        }
        this.pasteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // preventing double clicks, using threshold of 2000 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // An empty field is filled from the clipboard only when the clipboard text
                // contains instagram.com.
                if (MainActivity.this.urlEditText.getText().toString().isEmpty()) {
                    MainActivity.this.urlEditText.setText(InstagramUtils.getClipboardText(MainActivity.this).contains("instagram.com") ? InstagramUtils.getClipboardText(MainActivity.this) : "");
                }
                if (!MainActivity.this.urlEditText.getText().toString().isEmpty()) {
                    String cleanUrl = UrlUtils.cleanUrl(MainActivity.this.urlEditText.getText().toString());
                    // An empty result from cleanUrl counts as an invalid URL and leads to the
                    // toast below.
                    if (!cleanUrl.isEmpty()) {
                        MainActivity.this.progressDialog.setMessage("Loading ...");
                        MainActivity.this.progressDialog.show();
                        MainActivity.this.inputUrl = cleanUrl;
                        MainActivity.this.fetchPostFromUrl();
                        return;
                    }
                    Toast.makeText(MainActivity.this, "Incorrect URL. please try to type Correct URL", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this.getApplicationContext(), "Sorry, try to copy share post from Instagram and back.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Runs the same clean-and-fetch path as the paste button when the keyboard action fires,
        // but without the click throttle.
        this.urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!v.getText().toString().isEmpty()) {
                    String cleanUrl = UrlUtils.cleanUrl(v.getText().toString());
                    if (cleanUrl.isEmpty()) {
                        Toast.makeText(MainActivity.this, "Incorrect URL. please try to type Correct URL", Toast.LENGTH_SHORT).show();
                    } else {
                        MainActivity.this.progressDialog.setMessage("Loading ...");
                        MainActivity.this.progressDialog.show();
                        MainActivity.this.inputUrl = cleanUrl;
                        MainActivity.this.fetchPostFromUrl();
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        // The notification is posted on every onCreate while the preference is on, which is the
        // default. Failures are ignored.
        if (this.prefs.getBoolean(getResources().getString(R.string.pref_notification), true)) {
            try {
                InstagramUtils.showNotification(getResources().getString(R.string.app_name), "past here video Instagram to download!", R.mipmap.ic_launcher, this, MainActivity.class);
            }catch (Exception e){
                e.getStackTrace();
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each drawer item starts a screen or an outside intent, and then the drawer closes.
     */
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.myvideo) {
            startActivity(new Intent(this, recyclerview.class));
        } else if (id == R.id.queue) {
            startActivity(new Intent(this, queue.class));
        } else if (id  == R.id.guide) {
            startActivity(new Intent(this, guide.class));
        }else if (id == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id  == R.id.rateus) {
            try {
                // Tries the store app's market: link first and falls back to the web page when no
                // app handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }else if (id == R.id.sharethisapp) {
            InstagramUtils.shareText("best downloader for #androidapps #instagram \n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n", this);
        } else if (id == R.id.moreapp) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.developer))));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + getResources().getString(R.string.developer))));
            }
        } else if (id == R.id.feedback) {
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:feedback@mail.example?subject=" + Uri.encode(getPackageName())));
                startActivity(intent);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }else if(id == R.id.privacy){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://apps.example/privacy"));
                startActivity(intent);
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if (id == R.id.quit) {
            // System.exit ends the process, so the drawer close below is not reached for this
            // item.
            finish();
            System.exit(0);
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // True marks the item as handled.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's go item is handled here. It opens the Instagram app through
        // InstagramUtils.launchApp.
        if (item.getItemId() != R.id.go) {
            return super.onOptionsItemSelected(item);
        }
        InstagramUtils.launchApp("com.instagram.android", getApplicationContext());
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is ever requested with this code, so only the first result is
        // checked.
        if (requestCode == this.permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.permissionRequest.onGranted(this);
            } else {
                this.permissionRequest.onDenied(this);
            }
        }
    }

    public void onResume() {
        super.onResume();
        // From the second resume on, text left on the clipboard is fetched again. showPostPreview
        // empties the clipboard, so each copied URL is fetched once.
        if (this.resumed) {
            if (!InstagramUtils.getClipboardText(this).isEmpty()) {
                this.progressDialog.setMessage("Loading ...");
                this.progressDialog.show();
                this.inputUrl = InstagramUtils.getClipboardText(this).contains("instagram.com") ? InstagramUtils.getClipboardText(this) : "";
                this.inputUrl = UrlUtils.cleanUrl(this.inputUrl);
                fetchPostFromUrl();
            }
        } else {
            this.resumed = true;
        }
        // onStart has set activityVisible by now, so the pending work from tasks that finished
        // while stopped runs here.
        if (activityVisible) {
            if (this.pendingShareTemp) {
                this.pendingShareTemp = false;
                try {
                    shareToInstagram(Uri.fromFile(this.tempFile));
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "please make sure you have instagram in your phone.", Toast.LENGTH_LONG).show();
                }
            } else if (this.pendingSavedToast) {
                this.pendingSavedToast = false;
                try {
                    Toast.makeText(getApplicationContext(), "Saved successful.", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Something going wrong.", Toast.LENGTH_LONG).show();
                }
            }
            if (pendingShowPost) {
                pendingShowPost = false;
                showPostPreview();
            }
        }
    }

    protected void onStart() {
        super.onStart();
        activityVisible = true;
    }

    protected void onStop() {
        super.onStop();
        activityVisible = false;
    }

    /**
     * A raw AsyncTask: execute gets a String[] as its varargs array, so the casts in
     * doInBackground succeed. parsePostPage runs on the UI thread through onPostExecute.
     */
    private class FetchPageTask extends AsyncTask {
        /**
         * params are URL, HTTP method and, for POST, the body. It returns the response text, with
         * one redirect followed by hand, or "" when reading fails.
         */
        protected String fetchPageHtml(String... params) {
            // Loosens the strict-mode policy for this background thread only, since thread
            // policies are per thread.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            StringBuilder result = new StringBuilder();
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(params[0]).openConnection();
                urlConnection.setRequestMethod(params[1].toUpperCase());
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                boolean redirect = false;
                urlConnection.setUseCaches(false);
                urlConnection.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);
                // HttpURLConnection does not follow a redirect to another protocol, such as http
                // to https. A 301, 302 or 303 that reaches this point is followed once to its
                // Location header.
                int status = urlConnection.getResponseCode();
                if (status != 200) {
                    if (status == 302 || status == 301 || status == 303) {
                        redirect = true;
                    }
                    if (redirect) {
                        urlConnection = (HttpURLConnection) new URL(urlConnection.getHeaderField("Location")).openConnection();
                        urlConnection.setRequestMethod(params[1].toUpperCase());
                        // Only the redirected connection gets the 5.5-second read and connect
                        // timeouts.
                        urlConnection.setReadTimeout(5500);
                        urlConnection.setConnectTimeout(5500);
                        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                        urlConnection.setUseCaches(false);
                        urlConnection.setInstanceFollowRedirects(true);
                        HttpURLConnection.setFollowRedirects(true);
                    }
                }
                // A POST writes the body and joins the response lines with nothing between them. A
                // GET keeps a newline after each line.
                if (params[1].toLowerCase().equals("post")) {
                    try {
                        urlConnection.setDoOutput(true);
                        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                        wr.writeBytes(params[2]);
                        wr.flush();
                        wr.close();
                        BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        while (true) {
                            String line = in.readLine();
                            if (line == null) {
                                break;
                            }
                            result.append(line);
                        }
                        in.close();
                    } catch (Exception e) {
                        // Any read or write failure disconnects and returns "", so parsePostPage
                        // finds no media.
                        urlConnection.disconnect();
                        return "";
                    } catch (Throwable th) {
                        urlConnection.disconnect();
                        throw th;
                    }
                } else {
                    try {
                        BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        while (true) {
                            String line = in.readLine();
                            if (line == null) {
                                break;
                            }
                            result.append(line).append("\n");
                        }
                        in.close();
                    } catch (Exception e) {
                        urlConnection.disconnect();
                        return "";
                    } catch (Throwable th) {
                        urlConnection.disconnect();
                        throw th;
                    }
                }
                urlConnection.disconnect();
            } catch (IOException e) {
                // A connection failure is only printed. The result then holds whatever was
                // collected, usually "".
                e.printStackTrace();
            }
            return result.toString();
        }

        /**
         * Pulls the video and image URLs from the og:video and og:image meta tags and the caption
         * from the first "text" field. It then runs the interstitial counter and shows the
         * preview, or defers it when stopped.
         */
        protected void parsePostPage(String result) {
            super.onPostExecute(result);
            pageHtml = result;
            videoUrl = "";
            imageUrl = "";
            videoUrl = InstagramUtils.extractGroup(pageHtml, "property=\"og:video\" content=\"([^\"]+)\"");
            imageUrl = InstagramUtils.extractGroup(pageHtml, "property=\"og:image\" content=\"([^\"]+)\"");
            if (prefs.getBoolean(getResources().getString(R.string.pref_usernamesaved), false)) {
                try{
                    // Takes the text in parentheses inside og:description. A value such as
                    // "@alice" becomes "alice" by substring(1), and the next pattern looks for the
                    // quoted URL just before "username": "alice".
                    profileUsername = InstagramUtils.extractGroup(pageHtml, "property=\"og:description\" content=\".+?\\(([^\"]+)\\).+?\"");
                    if(profileUsername.length() < 1){
                        profileUsername = "";
                    }
                    // An empty username makes substring(1) throw. The catch then clears both
                    // profile fields.
                    profileImageUrl = InstagramUtils.extractGroup(pageHtml, "\"([^\"]+)\", \"username\": \""+profileUsername.substring(1)+"\"");
                }catch (Exception e){
                    profileUsername = "";
                    profileImageUrl = "";
                }
            }
            captionText = StringEscapeUtils.unescapeJava(InstagramUtils.extractGroup(pageHtml, "\"text\": \"([^\"]+)\""));
            // Spaces are stripped before the test, so a video URL made only of spaces still hides
            // the play icon.
            if (videoUrl.replaceAll(" ","").isEmpty()) {
                playerIcon.setVisibility(View.GONE);
            } else {
                playerIcon.setVisibility(View.VISIBLE);
            }
            // Interstitials are counted and shown only while the activity is visible. A post
            // parsed while stopped is shown later by onResume without touching the counter.
            if (activityVisible) {
                if(getResources().getString(R.string.ads).toLowerCase().equals("1")) {
                    if (adCounter == adInterval) {
                        if (admobInterstitial.isLoaded()) {
                            adCounter = 0;
                            admobInterstitial.show();
                        } else {
                            loadInterstitialAd();
                        }
                    } else {
                        adCounter++;
                    }
                }else  if(getResources().getString(R.string.ads).toLowerCase().equals("2")) {
                    if(adCounter == adInterval) {
                        if(startAppInterstitial.isReady()) {
                            adCounter = 0;
                            startAppInterstitial.showAd();
                        } else startAppInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC);
                    }else adCounter++;
                }else  if(getResources().getString(R.string.ads).toLowerCase().equals("3")) {
                    if(adCounter == adInterval) {
                        if(facebookInterstitial.isAdLoaded()) {
                            adCounter = 0;
                            facebookInterstitial.show();
                        } else facebookInterstitial.loadAd();
                    }else adCounter++;
                }
                showPostPreview();
            } else {
                pendingShowPost = true;
            }
        }

        protected Object doInBackground(Object[] objects) {
            return fetchPageHtml((String[]) objects);
        }

        protected void onPostExecute(Object o) {
            parsePostPage((String) o);
        }
    }

    /**
     * Downloads the media into savedFile inside the app, then watermarks images with the profile
     * frame captured in onPreExecute.
     */
    private class DownloadSaveTask extends AsyncTask {
        // The profile frame, captured on the UI thread before the download starts.
        private Bitmap watermark;

        /**
         * A result of "done" brings the saved toast, now or after the next resume. "" from a
         * failed download only closes the dialog.
         */
        protected void onSaveDownloaded(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equals("done")) {
                if (activityVisible) {
                    try {
                        Toast.makeText(getApplicationContext(), "Saved successful.", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Something going wrong.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    pendingSavedToast = true;
                }
            }
        }

        protected void onSaveProgress(String... progress) {
            super.onProgressUpdate(progress);
            // The dialog text shows the percent from downloadToSaved, for example "Loading ...
            // 50%".
            progressDialog.setMessage("Loading ... " + progress[0] + "%");
        }

        /**
         * Reads the whole response into memory in 1 KB reads, publishing progress as it goes. It
         * writes the bytes to savedFile when the stream ends or the task is cancelled. An
         * IOException closes the input and returns "".
         */
        protected String downloadToSaved(String... strings) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            InputStream input = null;
            try {
                URLConnection connection;
                int count;
                int percent;
                URL url = new URL(strings[0]);
                connection = url.openConnection();
                input = new BufferedInputStream(connection.getInputStream());
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                connection.connect();
                byte[] data = new byte[1024];
                int total = 0;
                int fileLength = connection.getContentLength();
                while (true) {
                    count = input.read(data);
                    if (-1 == count || isCancelled()) {
                        output.close();
                        input.close();
                        byte[] responseByte = output.toByteArray();
                        FileOutputStream fos = new FileOutputStream(savedFile);
                        fos.write(responseByte);
                        fos.close();
                        // The watermark is drawn only for an image, with the preference on and
                        // both profile fields found.
                        if (InstagramUtils.isImageFile(savedFile.getPath())) {
                            if (prefs.getBoolean(getResources().getString(R.string.pref_usernamesaved), false)) {
                                if (!profileImageUrl.isEmpty() && !profileUsername.isEmpty()) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // inMutable is needed because saveWatermarkedJpeg draws onto
                                    // the decoded bitmap.
                                    options.inMutable = true;
                                    Bitmap originalImage = BitmapFactory.decodeFile(savedFile.getAbsolutePath(), options);
                                    saveWatermarkedJpeg(watermark, originalImage, savedFile);
                                }
                            }
                        }
                        return "done";
                    }
                    total += count;
                    output.write(data, 0, count);
                    // The percent is the bytes read over the content length. 51,200 of 102,400
                    // bytes gives 50.
                    percent = (int) ((double) total / fileLength * 100.0d);
                    publishProgress(new String[]{percent + ""});
                }
            } catch (IOException error) {
                try {
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.getStackTrace();
                }
                return "";
            }
        }

        protected Object doInBackground(Object[] objects) {
            return downloadToSaved((String[]) objects);
        }

        protected void onPostExecute(Object o) {
            onSaveDownloaded((String) o);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The frame is captured here because onPreExecute runs on the UI thread, where views
            // can be drawn. doInBackground does not.
            watermark = captureView(screenFrame);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected void onProgressUpdate(Object[] objects) {
            onSaveProgress((String[]) objects);
        }
    }

    private class DownloadTempTask extends AsyncTask {
        // The profile frame, captured on the UI thread before the download starts.
        private Bitmap watermark;

        /**
         * "done" shares tempFile to the Instagram app now, or sets pendingShareTemp so onResume
         * shares it. "" only closes the dialog.
         */
        protected void onTempDownloaded(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.equals("done")) {
                if (activityVisible) {
                    try {
                        shareToInstagram(Uri.fromFile(tempFile));
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "please make sure you have instagram in your phone.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    pendingShareTemp = true;
                }
            }
        }

        protected void onDownloadProgress(String... progress) {
            super.onProgressUpdate(progress);
            // Shows the percent published by downloadToTemp in the loading dialog.
            progressDialog.setMessage("Loading ... " + progress[0] + "%");
        }

        /**
         * Same download loop as downloadToSaved, but it writes to tempFile. The image
         * watermark here depends only on the preference and does not check the profile fields.
         */
        protected String downloadToTemp(String... strings) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            InputStream input = null;
            try {
                URLConnection connection;
                int count;
                int percent;
                URL url = new URL(strings[0]);
                connection = url.openConnection();
                input = new BufferedInputStream(connection.getInputStream());
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                connection.connect();
                byte[] data = new byte[1024];
                int total = 0;
                int fileLength = connection.getContentLength();
                while (true) {
                    count = input.read(data);
                    if (-1 == count || isCancelled()) {
                        output.close();
                        input.close();
                        byte[] responseByte = output.toByteArray();
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        fos.write(responseByte);
                        fos.close();
                        if (InstagramUtils.isImageFile(tempFile.getPath())) {
                            if (prefs.getBoolean(getResources().getString(R.string.pref_usernamesaved), false)) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inMutable = true;
                                Bitmap originalImage = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
                                saveWatermarkedJpeg(watermark, originalImage, tempFile);
                            }
                        }
                        return "done";
                    }
                    total += count;
                    output.write(data, 0, count);
                    // Same percent as in downloadToSaved. 25,600 of 102,400 bytes gives 25.
                    percent = (int) ((double) total / fileLength * 100.0d);
                    publishProgress(new String[]{percent + ""});
                }
            } catch (IOException error) {
                try {
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.getStackTrace();
                }
                return "";
            }
        }

        protected Object doInBackground(Object[] objects) {
            return downloadToTemp((String[]) objects);
        }

        protected void onPostExecute(Object o) {
            onTempDownloaded((String) o);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread before the download. It is still drawn even when the
            // profile fields are empty.
            watermark = captureView(screenFrame);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected void onProgressUpdate(Object[] objects) {
            onDownloadProgress((String[]) objects);
        }
    }
}
