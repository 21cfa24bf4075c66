/*
 * Robolectric tests of the home screen: its layout sizes, scaled from a 1080 by 1920 design, the
 * permission request it makes on start, its answer to a denied or granted result, and the screens
 * and intents its buttons open. Each test builds a fresh home through the base class helpers and
 * reads back through Robolectric shadows what the activity started, requested or showed.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_FileUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Order matters here: assertArrayEquals compares element by element, and the same array is
     * handed back to onRequestPermissionsResult in the grant test.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Test
    public void homeSizesItsTilesLoadsTheLogoAndAsksForPermissions() throws Exception {
        PRALMBRI_Home home = home();
        DisplayMetrics screen = home.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams tile = home.findViewById(R.id.camera).getLayoutParams();
        // Multiplying before dividing keeps the integer truncation to one step: on a 480-wide
        // screen 322 * 480 = 154560 and 154560 / 1080 gives 143, while 322 / 1080 first would give
        // 0. Heights scale from 1920 the same way, for example 384 * 800 / 1920 = 160.
        assertEquals(322 * screen.widthPixels / 1080, tile.width);
        assertEquals(384 * screen.heightPixels / 1920, tile.height);
        ImageView logo = home.findViewById(R.id.gif);
        assertEquals(890 * screen.heightPixels / 1920, logo.getLayoutParams().height);
        // The test polls instead of checking at once, since the logo is expected to be filled in
        // after the screen is created.
        waitFor(() -> logo.getDrawable() != null);

        // The shadow keeps the latest requestPermissions call, so this proves a request was made
        // during startup with the INITIALREQUEST code.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(home.INITIALREQUEST, asked.requestCode);
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
    }

    @Test
    public void grantCreatesTheFoldersAndRefusalToasts() {
        PRALMBRI_Home home = home();
        // -1 and 0 are the values of PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED; a
        // denial must toast and leave the selfie folder uncreated.
        home.onRequestPermissionsResult(home.INITIALREQUEST, PERMISSIONS, new int[]{-1, -1, -1});
        assertEquals("Please allow Permission use this application", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(PRALMBRI_FileUtils.getMyselfiesfolder()).exists());

        grantAll();
        home.onRequestPermissionsResult(home.INITIALREQUEST, PERMISSIONS, new int[]{0, 0, 0});
        assertTrue(new File(PRALMBRI_FileUtils.getMyselfiesfolder()).isDirectory());
        assertTrue(new File(PRALMBRI_FileUtils.getTempfolder()).isDirectory());
    }

    @Test
    public void privacyPolicyShowsThePolicyAndBackReturnsHome() throws Exception {
        PRALMBRI_Home home = home();
        click(home, R.id.privacypolicy);
        PRALMBRI_privacy_policy policy = follow(home, PRALMBRI_privacy_policy.class);
        WebView page = policy.findViewById(R.id.wv);
        assertEquals(policy.getString(R.string.privacy), shadowOf(page).getLastLoadedUrl());

        policy.onBackPressed();
        assertTrue(policy.isFinishing());
        // Back must not only finish the policy screen but also start the home screen again.
        follow(policy, PRALMBRI_Home.class);
    }

    @Test
    public void moreRateAndShareStartTheirIntents() {
        PRALMBRI_Home home = home();
        click(home, R.id.moreapp);
        // Each getNextStartedActivity call takes the oldest intent off the shadow's queue, so the
        // three clicks are checked in the order they were made.
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse(home.getString(R.string.more_app)), more.getData());

        click(home, R.id.rateapp);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), rate.getData());

        click(home, R.id.shareapp);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser, so the send intent itself sits inside it under
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void galleryPickOpensThePreview() throws Exception {
        grantAll();
        PRALMBRI_Home home = home();
        click(home, R.id.gallery);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri picked = Uri.fromFile(png(new File(app.getCacheDir(), "picked.png"), 40, 30, 0xFF00FF00));
        // Delivers the file as the result of the chooser intent, as if the user had picked it in
        // the gallery.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        PRALMBRI_PreviewActivity preview = follow(home, PRALMBRI_PreviewActivity.class);
        assertEquals(picked.toString(), preview.getIntent().getStringExtra("path"));
        assertTrue(preview.getIntent().getBooleanExtra("fromgallery", false));
    }
}
