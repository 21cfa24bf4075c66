/*
 * Drives the photo editor end to end and reads back the numbered PNG snapshots it writes to its
 * temp folder, or the bitmap it is showing. The helpers fake touch sequences and tap list items
 * after forcing a layout. They pick red in the colour picker by touching its saturation square.
 * Colour checks read the centre pixel with small tolerances, since the graphics library rounds.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.photoeditparts.PRALMBRI_StickerAddActivity;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends AppTestBase {

    /**
     * Dark grey of level 40; the NEGATIVE filter turns it into 215.
     */
    private static final int PHOTO = Color.rgb(40, 40, 40);
    private PRALMBRI_PhotoEditActivity editor;
    private PhotoEditorView view;

    /** Home, gallery pick, preview, edit: the editor on screen with its first snapshot 0.png. */
    private void openEditor() throws Exception {
        grantAll();
        PRALMBRI_Home home = home();
        click(home, R.id.gallery);
        File photo = png(new File(app.getCacheDir(), "photo.png"), 300, 300, PHOTO);
        // The gallery request is answered with a file URI to the test PNG, as a picker would
        // return it to Home.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        PRALMBRI_PreviewActivity preview = follow(home, PRALMBRI_PreviewActivity.class);
        click(preview, R.id.ivoption);
        editor = follow(preview, PRALMBRI_PhotoEditActivity.class);
        view = editor.findViewById(R.id.editview);
        waitFor(() -> view.getSource().getDrawable() != null);
        // Snapshot 0 is the unedited photo; in these tests each saved step adds the next number.
        assertGrey(40, centre(snapshot(0)));
    }

    private static Bitmap snapshot(int number) {
        // decodeFile returns null when that snapshot was never written, so callers then fail with
        // a NullPointerException.
        return BitmapFactory.decodeFile(PRALMBRI_FileUtils.getTempfolder() + "/" + number + ".png");
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private int shown() {
        // Reads what the editor is showing now rather than a saved file; used after undo, redo and
        // live slider changes.
        return centre(((BitmapDrawable) view.getSource().getDrawable()).getBitmap());
    }

    private static void touch(View target, float x1, float y1, float x2, float y2) {
        // A down, one move to the midpoint and an up, 10 ms apart; equal start and end points make
        // a tap.
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    private void tapCentre() {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private void dragAcross() {
        // A horizontal stroke from 10 px inside the left edge to 10 px inside the right edge,
        // passing the centre pixel that the checks read.
        touch(view, 10, view.getHeight() / 2f, view.getWidth() - 10, view.getHeight() / 2f);
    }

    /** Picks full-saturation red in the colour picker that the view opens, and confirms it. */
    private static void pickRed(View opener) {
        opener.performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // Touching the top-right corner of the square selects full saturation and full brightness
        // of the current hue.
        touch(square, square.getWidth() - 1, 0, square.getWidth() - 1, 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static boolean red(int colour) {
        return Color.red(colour) > 240 && Color.green(colour) < 16 && Color.blue(colour) < 16;
    }

    /** Grey of this level, give or take the rounding of the graphics library. */
    private static void assertGrey(int level, int colour) {
        String hex = Integer.toHexString(colour);
        // Allows two levels per channel and requires full opacity; the hex string is the failure
        // message.
        assertTrue(hex, Math.abs(Color.red(colour) - level) <= 2 && Math.abs(Color.green(colour) - level) <= 2
                && Math.abs(Color.blue(colour) - level) <= 2 && Color.alpha(colour) == 255);
    }

    private static boolean blue(int colour) {
        // A loose check, enough to tell the blue.png sticker or a stamp apart from the grey photo
        // and black strokes.
        return Color.blue(colour) > 150 && Color.red(colour) < 100;
    }

    /** Lets a frame pass, so views added since are laid out. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void apply() {
        frame();
        // Lets a frame pass first, so that added views such as a sticker or text are laid out
        // before Apply saves.
        clickText(editor, "Apply");
    }

    private static void tapItem(RecyclerView list, int position) {
        // The list may be hidden or not yet laid out, so measuring it at 320x100 and laying it out
        // creates holders before the tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void stickerPickStandsOnThePhoto() throws Exception {
        openEditor();
        click(editor, R.id.stickers);
        PRALMBRI_StickerAddActivity picker = follow(editor, PRALMBRI_StickerAddActivity.class);
        RecyclerView grid = picker.findViewById(R.id.stickersrecycler);
        assertEquals(picker.getAssets().list("stickers").length, grid.getAdapter().getItemCount());
        tapItem(grid, 0);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // Expects blue.png to be the first sticker in the asset listing.
        assertEquals("file:///android_asset/stickers/blue.png", result.getStringExtra("path"));

        // Hands the picker's result back to the editor's pending request, as the system would
        // after the picker finishes.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        apply();
        assertTrue(blue(centre(snapshot(1))));
    }

    @Test
    public void filterPickChangesThePixelsAndTheListHides() throws Exception {
        openEditor();
        RecyclerView filters = editor.findViewById(R.id.photoediteffectsrecycler);
        click(editor, R.id.filters);
        assertEquals(View.VISIBLE, filters.getVisibility());
        // NEGATIVE's list position is its ordinal, because the adapter lists PhotoFilter.values()
        // in order.
        tapItem(filters, ja.burhanrashid52.photoeditor.PhotoFilter.NEGATIVE.ordinal());
        click(editor, R.id.tohiderecycler);
        assertNotEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.tohiderecycler).getVisibility());
        apply();
        // NEGATIVE inverts each channel: 255 - 40 = 215.
        assertGrey(215, centre(snapshot(1)));
    }

    @Test
    public void textIsAddedInThePickedColourAndReplacedOnTap() throws Exception {
        openEditor();
        clickText(editor, "Text");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hello");
        dialog.findViewById(R.id.add).performClick();
        frame();
        // The newest child of the editor view is the text just added.
        TextView text = (TextView) view.getChildAt(view.getChildCount() - 1);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.BLACK, text.getCurrentTextColor());

        // A colour picked in a text dialog that is then closed is not applied by the next one.
        tapCentre();
        Dialog edit = ShadowDialog.getLatestDialog();
        pickRed(edit.findViewById(R.id.colorimage));
        edit.dismiss();
        tapCentre();
        edit = ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((EditText) edit.findViewById(R.id.edittext)).getText().toString());
        ((EditText) edit.findViewById(R.id.edittext)).setText("Bye");
        edit.findViewById(R.id.add).performClick();
        assertEquals("Bye", text.getText().toString());
        assertEquals(Color.BLACK, text.getCurrentTextColor());

        tapCentre();
        edit = ShadowDialog.getLatestDialog();
        pickRed(edit.findViewById(R.id.colorimage));
        edit.findViewById(R.id.add).performClick();
        assertTrue(red(text.getCurrentTextColor()));
    }

    @Test
    public void brushDrawsAndEraserLeavesThePhoto() throws Exception {
        openEditor();
        clickText(editor, "Brush");
        Dialog brush = ShadowDialog.getLatestDialog();
        ((SeekBar) brush.findViewById(R.id.brushsizeseekbar)).setProgress(30);
        pickRed(brush.findViewById(R.id.colorselect));
        brush.findViewById(R.id.ok).performClick();
        dragAcross();
        apply();
        // The stroke crosses the centre, so the centre pixel of snapshot 1 has the brush colour.
        assertTrue(red(centre(snapshot(1))));

        clickText(editor, "Eraser");
        Dialog eraser = ShadowDialog.getLatestDialog();
        ((SeekBar) eraser.findViewById(R.id.erasersizeprogess)).setProgress(40);
        eraser.findViewById(R.id.eraserok).performClick();
        dragAcross();
        apply();
        // Once applied, the red stroke is part of snapshot 1, so erasing across it still leaves
        // the centre red in snapshot 2.
        assertTrue(red(centre(snapshot(2))));
    }

    @Test
    public void stampBrushStampsTheChosenStyle() throws Exception {
        openEditor();
        brushStroke();
        // A brush with its defaults draws black, which is grey level 0 at the centre.
        assertGrey(0, centre(snapshot(1)));
        RecyclerView styles = editor.findViewById(R.id.brushstylesrecycler);
        clickText(editor, "Stamp");
        assertEquals(View.VISIBLE, styles.getVisibility());
        // Picks the second stamp style, the e11 drawable; stamping at the centre must then show
        // blue there.
        tapItem(styles, 1);
        tapCentre();
        apply();
        assertTrue(blue(centre(snapshot(2))));
        // A second Stamp tap hides the styles, and the next default stroke must be black again.
        clickText(editor, "Stamp");
        assertEquals(View.GONE, styles.getVisibility());
        brushStroke();
        assertGrey(0, centre(snapshot(3)));
    }

    /** Brush with its defaults (black), OK, a drag across the middle, Apply. */
    private void brushStroke() {
        clickText(editor, "Brush");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        dragAcross();
        apply();
    }

    @Test
    public void undoAndRedoWalkTheSnapshots() throws Exception {
        openEditor();
        click(editor, R.id.filters);
        tapItem(editor.findViewById(R.id.photoediteffectsrecycler), ja.burhanrashid52.photoeditor.PhotoFilter.NEGATIVE.ordinal());
        File blocked = new File(PRALMBRI_FileUtils.getTempfolder(), "1.png");
        // A folder named 1.png makes writing that snapshot fail, so Apply shows the failure toast.
        // Once the folder is removed, the retry writes 1.png.
        blocked.mkdir(); // storage refuses this snapshot
        apply();
        assertEquals("failed to save", ShadowToast.getTextOfLatestToast());
        blocked.delete();
        apply();
        // Undo from snapshot 1 shows the original grey 40, and a second undo has nothing left.
        // Redo returns to the negative 215 until there is no more to redo.
        clickText(editor, "Undo");
        assertGrey(40, shown());
        clickText(editor, "Undo");
        assertEquals("nothing to undo", ShadowToast.getTextOfLatestToast());
        clickText(editor, "Redo");
        assertGrey(215, shown());
        clickText(editor, "Redo");
        assertEquals("Nothing to Redo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brightnessAndVignettePreviewThenSnapshotOnClose() throws Exception {
        openEditor();
        clickText(editor, "Brightness");
        Dialog sliders = ShadowDialog.getLatestDialog();
        SeekBar brightness = sliders.findViewById(R.id.brightnesseekbar);
        // The activity's brightnesseekbarvalue maps the bar's starting position to 5.
        assertEquals(5, editor.brightnesseekbarvalue(brightness));
        brightness.setProgress(260);
        // Progress 260 lifts the centre from 40 to about 50, and contrast 2 then lifts it to about
        // 90. The dialog only previews; snapshot 1 is written when it is dismissed.
        assertGrey(50, shown());
        ((SeekBar) sliders.findViewById(R.id.contrastseekbar)).setProgress(2);
        assertGrey(90, shown());
        sliders.dismiss();
        idle();
        assertGrey(90, centre(snapshot(1)));

        clickText(editor, "Vignette");
        Dialog vignette = ShadowDialog.getLatestDialog();
        ((SeekBar) vignette.findViewById(R.id.vignettseekbar)).setProgress(100);
        Bitmap preview = ((BitmapDrawable) view.getSource().getDrawable()).getBitmap();
        int w = preview.getWidth(), h = preview.getHeight();
        // Radius as derived here from progress 100: for a 300 px side, 300*2/100 = 6, times 100 =
        // 600, divided by 3 = 200, so 300 - 200 = 100. Inside that radius the picture keeps some
        // light; 2 px beyond it, it is black.
        int radius = Math.max(w, h) - Math.max(w, h) * 2 / 100 * 100 / 3;
        assertGrey(90, centre(preview));
        assertTrue(Color.red(preview.getPixel(w / 2 + radius * 8 / 10, h / 2)) > 5);
        assertGrey(0, preview.getPixel(w / 2 + radius + 2, h / 2));
        vignette.dismiss();
        idle();
        // The closed vignette is saved, and the corner lies outside the radius, so it is black.
        assertGrey(0, snapshot(2).getPixel(0, 0));
    }

    @Test
    public void saveWritesTheEditAndOpensTheFinalPreview() throws Exception {
        openEditor();
        clickText(editor, "Save");
        PRALMBRI_FinalPreview last = follow(editor, PRALMBRI_FinalPreview.class);
        File saved = new File(last.getIntent().getStringExtra("path"));
        assertTrue(saved.getName(), saved.getName().matches("Editedpic\\d+\\.jpg"));
        // Edited pictures go into the selfies folder, the one My creations lists.
        assertEquals(PRALMBRI_FileUtils.getMyselfiesfolder(), saved.getParent());
        // Saving with no edits keeps the grey of level 40.
        assertGrey(40, centre(BitmapFactory.decodeFile(saved.getPath())));
    }
}
