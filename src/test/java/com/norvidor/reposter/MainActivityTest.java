/*
 * Robolectric tests that drive MainActivity and the screens its drawer opens, against a local HTTP
 * server that serves stub posts from stubs/posts. setUp starts the server on a free port. It also
 * resets the static state MainActivity keeps, so one test's downloads, ad count or pending post
 * don't reach the next. launch, fetch and openFromDrawer cover the common steps: starting past the
 * start-up delay, submitting a link, and following a drawer item. Assertions read the activity's
 * fields and Robolectric's shadows for toasts, intents, downloads and notifications.
 */
package com.norvidor.reposter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import postserver.PostServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode gives real bitmap decoding and drawing, which the watermark test needs to
 * read pixels back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    HttpServer server;
    /**
     * Base link of the stub posts; a test appends a post name and slash, such as image/.
     */
    String posts;
    Application app;
    /**
     * Where MainActivity stores files by default, a Reposter folder in external storage, as the
     * first-start test checks.
     */
    File saveDir;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back from the bound
        // address.
        server = PostServer.start(0, new File("stubs/posts"));
        posts = "http://127.0.0.1:" + server.getAddress().getPort() + "/p/";
        app = RuntimeEnvironment.getApplication();
        // With activity checks off, startActivity succeeds even for intents that nothing installed
        // can handle, such as Instagram or store links.
        shadowOf(app).checkActivities(false);
        // FileProvider keeps its roots statically, and each test has a new external storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        saveDir = new File(Environment.getExternalStorageDirectory(), "Reposter");
        // These fields are static on MainActivity, so without this reset one test's downloads, ad
        // count or pending post would leak into the next.
        MainActivity.downloadIds.clear();
        // Starting the counter at adInterval makes the first fetched post show an interstitial, as
        // the ads test expects.
        MainActivity.adCounter = MainActivity.adInterval;
        MainActivity.pendingShowPost = false;
    }

    @After
    public void tearDown() {
        // Frees the port; a new server starts for every test.
        server.stop(0);
    }

    static MainActivity launch() {
        // setup() runs the activity through create, start and resume and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The device has been up a while, as Paste ignores taps in its first 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /**
     * Types the link and presses the keyboard's action, and waits for the preview.
     */
    static void fetch(MainActivity activity, String link) throws InterruptedException {
        activity.urlEditText.setText(link);
        activity.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        Start.waitForPreview(activity);
    }

    void setClipboard(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    void setPreference(int key, boolean value) {
        // Mode 0 is MODE_PRIVATE; the file and key names are the same resources that MainActivity
        // and the settings screen use.
        app.getSharedPreferences(app.getString(R.string.pref_appname), 0).edit().putBoolean(app.getString(key), value).apply();
    }

    @Test
    public void firstStartStoresDefaultsShowsGuideAndPostsPasteNotification() {
        MainActivity activity = launch();
        // The first start both stores the default folder and creates it.
        assertEquals(saveDir.getPath(), activity.prefs.getString(app.getString(R.string.pref_dir), ""));
        assertTrue(saveDir.isDirectory());
        // Read with a default of true, so false proves the value was written and not just
        // defaulted.
        assertFalse(activity.prefs.getBoolean(app.getString(R.string.pref_usernamesaved), true));
        assertEquals(View.VISIBLE, activity.guideImage.getVisibility());
        assertEquals(View.GONE, activity.contentLayout.getVisibility());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted must open MainActivity when tapped.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        notifications.cancelAll();
        // With the notification option off, a second start must post nothing.
        setPreference(R.string.pref_notification, false);
        launch();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void typedLinkPreviewsMediaAndCaptionWithPlayIconForVideo() throws Exception {
        MainActivity activity = launch();
        fetch(activity, posts + "image/");
        assertNotNull(activity.postImage.getDrawable());
        assertEquals(View.GONE, activity.guideImage.getVisibility());
        // The caption as the stub post serves it, line break included.
        assertEquals("A calm blue morning by the sea \u2600\n#sea #blue", activity.postTextView.getText().toString());
        assertEquals(View.GONE, activity.playerIcon.getVisibility());
        // The watermark frame stays hidden while the saved-username option is off, as it is by
        // default.
        assertEquals(View.GONE, activity.screenFrame.getVisibility());

        // Text before the link and the tracking query are stripped before the fetch, and the video
        // post yields its video URL.
        fetch(activity, "Look: " + posts + "video/?igshid=x1");
        assertEquals(posts + "video/video.mp4", activity.videoUrl);
        assertEquals(View.VISIBLE, activity.playerIcon.getVisibility());
    }

    @Test
    public void pasteTakesInstagramLinkFromClipboardAndBadInputIsToldByToast() throws Exception {
        MainActivity activity = launch();
        setClipboard("some text");
        activity.pasteButton.performClick();
        // Clipboard text without a link is refused without any fetch.
        assertEquals("Sorry, try to copy share post from Instagram and back.", ShadowToast.getTextOfLatestToast());

        activity.urlEditText.setText("no link here");
        activity.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Typed text without a link fails before any request, so no wait is needed.
        assertEquals("Incorrect URL. please try to type Correct URL", ShadowToast.getTextOfLatestToast());

        // A post the server doesn't have ends in the retry toast.
        fetch(activity, posts + "missing/");
        assertEquals("please try again!", ShadowToast.getTextOfLatestToast());

        activity.urlEditText.setText("");
        setClipboard("Look at this on instagram.com " + posts + "image/?utm_source=ig_web");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.pasteButton.performClick();
        // Paste starts the fetch itself, so the test waits on the progress dialog instead of
        // calling fetch.
        Start.waitUntil(() -> !activity.progressDialog.isShowing());
        assertEquals(posts + "image/image.jpg", activity.imageUrl);
    }

    @Test
    public void clipboardLinkIsFetchedAtStartAndOnReturnThenCleared() throws Exception {
        // Set before the activity exists, so the start-up clipboard check finds it.
        setClipboard("instagram.com " + posts + "image/");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Start.waitUntil(() -> !activity.progressDialog.isShowing());
        assertEquals(posts + "image/image.jpg", activity.imageUrl);
        // A link taken from the clipboard is removed from it, so it isn't fetched again.
        assertEquals("", utils.InstagramUtils.getClipboardText(app));

        // Stopping, then restarting and resuming, acts like the user leaving to copy another link
        // and coming back.
        controller.pause().stop();
        setClipboard("instagram.com " + posts + "video/");
        controller.restart().resume();
        Start.waitUntil(() -> !activity.progressDialog.isShowing());
        assertEquals(posts + "video/video.mp4", activity.videoUrl);
    }

    @Test
    public void saveAsksPermissionThenQueuesDownloadIntoSaveFolder() throws Exception {
        MainActivity activity = launch();
        fetch(activity, posts + "image/");
        activity.saveButton.performClick();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A fresh Robolectric app doesn't hold the permission, so the first tap only requests it.
        assertEquals(activity.permissionRequestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED and the 0 below is PERMISSION_GRANTED; the answer is fed back by
        // hand, as the system would.
        activity.onRequestPermissionsResult(activity.permissionRequestCode, permissions, new int[]{-1});
        assertEquals("Saving needs the storage permission.", ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.downloadIds.isEmpty());

        activity.onRequestPermissionsResult(activity.permissionRequestCode, permissions, new int[]{0});
        assertEquals("Download started ...", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(MainActivity.downloadIds.get(0));
        String destination = shadowOf(request).getDestination().getPath();
        // The target is the save folder plus the timestamp prefix and the file name taken from the
        // media link.
        assertTrue(destination, destination.matches(saveDir.getPath() + "/\\d{8}_\\d{6}_image\\.jpg"));
        // The downloader notification option counts as on when nothing is stored, so the system
        // notification is shown.
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());

        setPreference(R.string.pref_notificationdownloader, false);
        // Granting up front makes this tap queue the download directly, now with the option off.
        shadowOf(app).grantPermissions(permissions);
        activity.saveButton.performClick();
        request = shadowOf(downloads).getRequest(MainActivity.downloadIds.get(1));
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, shadowOf(request).getNotificationVisibility());
    }

    @Test
    public void saveWithWatermarkDrawsProfileFrameOntoImage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        // Set after launch but before the fetch, so this post is shown with its frame.
        setPreference(R.string.pref_usernamesaved, true);
        fetch(activity, posts + "image/");
        // The frame needs the profile picture, which loads separately from the post.
        Start.waitUntil(() -> activity.profileImage.getDrawable() != null);
        activity.saveButton.performClick();
        Start.waitUntil(() -> "Saved successful.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Saved successful.", ShadowToast.getTextOfLatestToast());
        // A framed save is drawn and written by the app itself, so nothing goes through
        // DownloadManager.
        assertTrue(MainActivity.downloadIds.isEmpty());
        Bitmap saved = BitmapFactory.decodeFile(activity.savedFile.getPath());
        int frame = saved.getPixel(2, saved.getHeight() - 2);
        int image = saved.getPixel(saved.getWidth() - 2, 2);
        // The low byte of an ARGB pixel is blue. The bottom-left corner, inside the frame, must
        // have blue below 0x70, and the top-right corner, inside the image, must have blue above
        // 0x90.
        assertTrue(Integer.toHexString(frame), (frame & 0xff) < 0x70);
        assertTrue(Integer.toHexString(image), (image & 0xff) > 0x90);
    }

    @Test
    public void repostReplacesTempFileAndSharesItToInstagram() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        // A temp file left over from an earlier repost must be deleted when a new one is made.
        File oldTemp = new File(saveDir, "tempfile@old.jpg");
        assertTrue(oldTemp.createNewFile());
        fetch(activity, posts + "video/");
        activity.repostButton.performClick();
        Start.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(oldTemp.exists());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals("video/*", share.getType());
        // The video travels as a content URI from the app's FileProvider, naming the new temp
        // file.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.norvidor.reposter.provider", stream.getAuthority());
        assertEquals(activity.tempFile.getName(), stream.getLastPathSegment());
        // Temp names are the tempfile@ prefix, the timestamp and the name from the link.
        assertTrue(activity.tempFile.getName().matches("tempfile@\\d{8}_\\d{6}_video\\.mp4"));

        fetch(activity, posts + "image/");
        // With checks on, starting an activity that nothing can handle throws, as on a phone
        // without Instagram.
        shadowOf(app).checkActivities(true);
        activity.repostButton.performClick();
        Start.waitUntil(() -> !activity.progressDialog.isShowing());
        assertEquals("please make sure you have instagram in your phone.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyCaptionPutsCaptionOnClipboard() throws Exception {
        MainActivity activity = launch();
        fetch(activity, posts + "video/");
        activity.copyCaptionButton.performClick();
        assertEquals("A green field in the wind", utils.InstagramUtils.getClipboardText(app));
        assertEquals("Text Copied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goItemOpensInstagramApp() {
        // Installs a fake Instagram package with a launcher activity, so getLaunchIntentForPackage
        // finds it instead of falling back to the store page.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(instagram);
        ComponentName launcher = new ComponentName("com.instagram.android", "com.instagram.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.go);
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void drawerLinksOpenStoreShareMailAndPrivacyPages() {
        MainActivity activity = launch();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // The items and the data each one's intent must carry, matched by index.
        int[] items = {R.id.rateus, R.id.moreapp, R.id.feedback, R.id.privacy};
        String[] pages = {"market://details?id=com.norvidor.reposter", "market://search?q=pub:Norvidor",
                "mailto:feedback@mail.example?subject=com.norvidor.reposter", "https://apps.example/privacy"};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(pages[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
        drawer.getMenu().performIdentifierAction(R.id.sharethisapp, 0);
        // Sharing the app starts a chooser, whose EXTRA_INTENT holds the send intent with the
        // store link.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.norvidor.reposter"));
    }

    @Test
    public void adsShowBannerAndInterstitialOnFirstPostThenOnTheSixthAfter() throws Exception {
        MainActivity activity = launch();
        // The banner is added to the ad slot during start-up.
        assertTrue(((LinearLayout) activity.findViewById(R.id.unitads)).getChildAt(0) instanceof AdView);
        fetch(activity, posts + "image/");
        assertEquals(0, MainActivity.adCounter);
        // The interstitial is loaded by the time the first preview is up.
        assertTrue(MainActivity.admobInterstitial.isLoaded());
        // From 4, one post makes the counter 5. The next post brings it back to 0, as the first
        // post did when it started at adInterval.
        MainActivity.adCounter = 4;
        fetch(activity, posts + "video/");
        assertEquals(5, MainActivity.adCounter);
        fetch(activity, posts + "image/");
        assertEquals(0, MainActivity.adCounter);
    }

    @Test
    public void workEndingInBackgroundIsDoneOnNextResume() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This executor holds AsyncTask background work until runAll, so the test chooses the
        // moment that work finishes.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.urlEditText.setText(posts + "image/");
        activity.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The activity is stopped before the fetch completes.
        controller.pause().stop();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // A result arriving while the activity is stopped is not shown yet; it appears on the next
        // resume.
        assertEquals(View.GONE, activity.contentLayout.getVisibility());
        controller.restart().resume();
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());

        activity.repostButton.performClick();
        controller.pause().stop();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // The share to Instagram is also held back until the screen resumes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.restart().resume();
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    /**
     * Picks the drawer's item as a user would, and starts the screen it asks for.
     */
    static <T extends Activity> ActivityController<T> openFromDrawer(MainActivity activity, int item, Class<T> screen) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity consumes the intent. The same intent builds the screen, so the
        // screen sees whatever the drawer put in it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void myVideosListsSavedFilesNewestFirstAndOpensThem() throws Exception {
        MainActivity activity = launch();
        File clip = new File(saveDir, "2_clip.mp4");
        File photo = new File(saveDir, "1_photo.jpg");
        assertTrue(photo.createNewFile() && clip.createNewFile() && new File(saveDir, "tempfile@3.jpg").createNewFile());
        // Made a minute older, so the order doesn't depend on creation timing.
        assertTrue(photo.setLastModified(clip.lastModified() - 60000));
        recyclerview screen = openFromDrawer(activity, R.id.myvideo, recyclerview.class).get();
        RecyclerView list = screen.findViewById(R.id.files);
        // The tempfile@ entry is left out, which leaves two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView newest = (TextView) list.getChildAt(0);
        assertEquals("2_clip.mp4", newest.getText().toString());
        newest.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals("video/*", view.getType());
        assertEquals("content://com.norvidor.reposter.provider/external/Reposter/2_clip.mp4", view.getDataString());
    }

    @Test
    public void queueListsDownloadsWithTheirState() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        fetch(activity, posts + "image/");
        activity.saveButton.performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(MainActivity.downloadIds.get(0)));
        // Marks the download as running with 50 of 200 bytes done, which the queue shows as 25%.
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(200);
        request.setBytesSoFar(50);
        ListView list = openFromDrawer(activity, R.id.queue, queue.class).get().findViewById(R.id.downloads);
        String row = (String) list.getItemAtPosition(0);
        // A row is the title, which is the saved file name, then the state on a second line.
        assertTrue(row, row.matches("\\d{8}_\\d{6}_image\\.jpg\nrunning 25%"));
    }

    @Test
    public void guideShowsHowToUseTheApp() {
        guide screen = openFromDrawer(launch(), R.id.guide, guide.class).get();
        // The guide layout is a ScrollView whose first child holds the text.
        ScrollView page = (ScrollView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().contains("Copy link"));
    }

    @Test
    public void settingsChangeWhatMainActivityDoes() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        fetch(activity, posts + "image/");
        assertEquals(View.GONE, activity.screenFrame.getVisibility());
        ActivityController<SettingsActivity> settings = openFromDrawer(activity, R.id.settings, SettingsActivity.class);
        ((CheckBox) settings.get().findViewById(R.id.usernamesaved)).performClick();
        File folder = new File(saveDir.getParent(), "Elsewhere");
        ((EditText) settings.get().findViewById(R.id.folder)).setText(folder.getPath());
        // Pausing the settings screen is what stores the folder.
        settings.pause();
        // MainActivity picks up the new folder and creates it.
        assertEquals(folder.getPath(), activity.getSaveDirectory());
        assertTrue(folder.isDirectory());
        // The post shown before the watermark was turned on has no frame to draw.
        activity.repostButton.performClick();
        Start.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());
        fetch(activity, posts + "image/");
        Start.waitUntil(() -> activity.profileImage.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.screenFrame.getVisibility());
        // The frame shows the post author's name with an @ prefix.
        assertEquals("@blue.sea", activity.profileNameView.getText().toString());
    }
}
