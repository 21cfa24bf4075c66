/*
 * Checks My creations against three solid PNGs written into the selfies folder with increasing
 * modification times. The tests cover newest-first order in a two-column grid, equal gaps at the
 * grid's edges and between items, back to Home, and the final preview's share intent and delete
 * confirmation. After a delete, the list reopens with one file fewer.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_FileUtils;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreationsTest extends AppTestBase {

    /**
     * saved[2] gets the latest time, so it is expected at adapter position 0.
     */
    private final File[] saved = new File[3];

    /** Three saved pictures, the last one the newest; My creations opened from Home. */
    private PRALMBRI_MyCreation openCreations() throws Exception {
        for (int i = 0; i < saved.length; i++) {
            // The files hold PNG data under .jpg names, since the list depends only on the files
            // themselves and their times; 0xFF0000FF is opaque blue.
            saved[i] = png(new File(PRALMBRI_FileUtils.getMyselfiesfolder(), "Selfie" + i + ".jpg"), 30, 30, 0xFF0000FF);
            // Times of 1,000,000, 2,000,000 and 3,000,000 ms stay distinct even on file systems
            // that keep only whole seconds.
            saved[i].setLastModified(1_000_000L * (i + 1));
        }
        PRALMBRI_Home home = home();
        click(home, R.id.mycreation);
        PRALMBRI_MyCreation creations = follow(home, PRALMBRI_MyCreation.class);
        // Advances the main looper clock 100 ms so the grid lays out its items before the tests
        // look them up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return creations;
    }

    private static RecyclerView grid(PRALMBRI_MyCreation creations) {
        return creations.findViewById(R.id.mycreationrecylerview);
    }

    @Test
    public void creationsListNewestFirstInTwoColumnsAndBackGoesHome() throws Exception {
        PRALMBRI_MyCreation creations = openCreations();
        RecyclerView grid = grid(creations);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        PRALMBRI_FinalPreview preview = follow(creations, PRALMBRI_FinalPreview.class);
        // Position 0 must open saved[2], the newest file.
        assertEquals(saved[2].getAbsolutePath(), preview.getIntent().getStringExtra("path"));

        click(creations, R.id.ivback);
        // Back must both finish this screen and start Home, which the follow below checks.
        assertTrue(creations.isFinishing());
        follow(creations, PRALMBRI_Home.class);
    }

    @Test
    public void gridGapsAreEqualBetweenColumnsRowsAndAtTheEdges() throws Exception {
        RecyclerView.LayoutManager layout = grid(openCreations()).getLayoutManager();
        // These sums match PRALMBRI_Gridlistdecorator with two columns and includeEdge true. With
        // spacing 20, item 0 gets left 20 and right 10 and item 1 gets left 10 and right 20.
        // First-row items get top 20, every item gets bottom 20, and later rows get top 0, so each
        // gap adds up to 20.
        int spacing = PRALMBRI_Helper.setWidth(20);
        View first = layout.findViewByPosition(0), second = layout.findViewByPosition(1), third = layout.findViewByPosition(2);
        assertEquals(spacing, layout.getLeftDecorationWidth(first));
        assertEquals(spacing, layout.getRightDecorationWidth(first) + layout.getLeftDecorationWidth(second));
        assertEquals(spacing, layout.getRightDecorationWidth(second));
        assertEquals(spacing, layout.getTopDecorationHeight(first));
        assertEquals(spacing, layout.getBottomDecorationHeight(first) + layout.getTopDecorationHeight(third));
        assertEquals(spacing, layout.getBottomDecorationHeight(third));
    }

    @Test
    public void finalPreviewSharesAndDeletes() throws Exception {
        PRALMBRI_MyCreation creations = openCreations();
        grid(creations).findViewHolderForAdapterPosition(1).itemView.performClick();
        PRALMBRI_FinalPreview preview = follow(creations, PRALMBRI_FinalPreview.class);
        waitFor(() -> ((android.widget.ImageView) preview.findViewById(R.id.finalpreviewimage)).getDrawable() != null);

        clickText(preview, "Share");
        // The share is started as a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // The image goes out as a content URI from the app's FileProvider authority, not as a file
        // URI.
        assertEquals(preview.getPackageName() + ".fileprovider", shared.getAuthority());

        clickText(preview, "Delete");
        Dialog ask = ShadowDialog.getLatestDialog();
        // Answering no must leave the file; the dialog is then reopened and answered yes.
        ask.findViewById(R.id.no).performClick();
        assertTrue(saved[1].exists());
        clickText(preview, "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(saved[1].exists());
        // After the delete the preview starts My creations again, and its new adapter lists the
        // two remaining files.
        PRALMBRI_MyCreation after = follow(preview, PRALMBRI_MyCreation.class);
        assertEquals(2, grid(after).getAdapter().getItemCount());
    }
}
