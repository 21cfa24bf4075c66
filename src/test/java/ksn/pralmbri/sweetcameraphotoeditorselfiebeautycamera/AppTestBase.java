/*
 * Gives the app's Robolectric tests a shared harness. Each test starts with the app's folder tree
 * wiped under a fake external storage root. Screens are driven by launching Home, clicking ids or
 * visible texts, and following the intents each screen starts, with the main looper pumped after
 * every action. Helpers also write solid-colour PNGs and poll conditions that depend on background
 * threads.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app at its launcher and follows the screens it opens, as a user taps through. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    /** The app keeps its folders from the first test; on a device external storage never moves. */
    @Before
    public void cleanFolders() {
        app = RuntimeEnvironment.getApplication();
        // Points external storage at the parent of the app's folder so that both agree, then wipes
        // the folder so no files from an earlier test leak in.
        ShadowEnvironment.setExternalStorageDirectory(new File(PRALMBRI_FileUtils.getParentDir()).getParentFile().toPath());
        delete(new File(PRALMBRI_FileUtils.getParentDir()));
    }

    @After
    public void removeFolders() {
        // Wiped again after each test so that the last test leaves nothing on disk.
        delete(new File(PRALMBRI_FileUtils.getParentDir()));
    }

    protected void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected PRALMBRI_Home home() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Builds Home directly but with the launcher intent, so the activity sees the same intent
        // a real start would give it.
        return Robolectric.buildActivity(PRALMBRI_Home.class, launch).setup().get();
    }

    /** The next screen the activity started, brought on screen. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so a second follow on the same
        // activity checks the screen started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        Class<?> started = Class.forName(next.getComponent().getClassName());
        // The started class must equal expected exactly; a subclass fails.
        assertEquals(expected, started);
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the view that shows this text, as the user reads it on screen. */
    protected static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so an ambiguous label fails instead of tapping the wrong
        // view.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (Glide decodes on its own threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, before the final assert fails with "timed
        // out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    protected static File png(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        return png(file, bitmap);
    }

    protected static File png(File file, Bitmap bitmap) throws Exception {
        // Missing parent folders are created. PNG is lossless, so the quality of 100 is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static void delete(File file) {
        // Depth-first, because File.delete fails on a folder that is not empty. listFiles gives
        // null for plain files and missing paths, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
