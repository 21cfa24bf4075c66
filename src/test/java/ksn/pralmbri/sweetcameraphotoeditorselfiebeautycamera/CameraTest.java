/*
 * Drives the camera screen from Home with ShadowPictureCamera installed. One test opens the old
 * Camera API path with a faked surface, captures, and checks that one JPEG of the picture size is
 * written and handed to the preview. Another steps the flash, HDR and grid buttons, checking each
 * camera setting and icon, then flips the camera. A third taps live filters. The open helper sets
 * the preview type between create and start.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.filter.Filters;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.function.Supplier;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs the shadow for every test in this class.
 */
@Config(shadows = ShadowPictureCamera.class)
public class CameraTest extends AppTestBase {

    /**
     * Set by open and read through method references such as cam::getFlash.
     */
    private CameraView cam;

    @Test
    public void capture() throws Exception {
        // These are static, so creating a new activity does not reset them; they are set here so
        // the file count and flag start from known values.
        PRALMBRI_CameraActivity.filecount = 0;
        PRALMBRI_CameraActivity.setIsfilterapplied(false);
        PRALMBRI_CameraActivity a = open(Preview.SURFACE);
        SurfaceView surface = cam.findViewById(R.id.surface_view);
        // The shadow SurfaceView has only a fake holder, so each registered callback is told by
        // hand that a 640x480 surface exists.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
            cb.surfaceChanged(surface.getHolder(), 1, 640, 480);
        }
        waitFor(cam::isOpened);
        clickText(a, "Capture");
        // The capture is done once the activity has started its next screen. peek leaves that
        // intent queued for the checks below.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        File[] files = new File(PRALMBRI_FileUtils.getMyselfiesfolder()).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Selfie\\d+\\.jpg"));
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        assertNotNull(BitmapFactory.decodeFile(files[0].getPath(), jpeg));
        assertEquals("image/jpeg", jpeg.outMimeType);
        // The decoded width and height must match the camera's picture size, compared as text in
        // the form width x height.
        assertEquals(cam.getPictureSize().toString(), jpeg.outWidth + "x" + jpeg.outHeight);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(PRALMBRI_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(files[0].getAbsolutePath(), preview.getStringExtra("path"));
        // Building the preview activity from that intent checks that the path really loads into
        // its image.
        ImageView image = Robolectric.buildActivity(PRALMBRI_PreviewActivity.class, preview)
                .setup().get().findViewById(R.id.previewimage);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void flashHdrGridAndFlip() throws Exception {
        PRALMBRI_CameraActivity a = open(Preview.GL_SURFACE);
        assertEquals(Flash.AUTO, cam.getFlash());
        // Each click must step to the next value and swap the icon: flash goes from AUTO to ON,
        // then OFF, then back to AUTO.
        cycle(a, R.id.flashmode, cam::getFlash, new Object[] {Flash.ON, Flash.OFF, Flash.AUTO},
                R.drawable.onauto_unpress, R.drawable.offauto_unpress, R.drawable.auto_unpress);
        cycle(a, R.id.hdrbutton, cam::getHdr, new Object[] {Hdr.ON, Hdr.OFF},
                R.drawable.hdr_on_unpress, R.drawable.hdr_off_unpress);
        cycle(a, R.id.Grid, cam::getGrid, new Object[] {Grid.DRAW_3X3, Grid.DRAW_4X4, Grid.DRAW_PHI, Grid.OFF},
                R.drawable.th_th_unpress, R.drawable.fo_fo_unpress, R.drawable.golden_ratio_unpress,
                R.drawable.offth_unpress);
        assertEquals(Facing.BACK, cam.getFacing());
        clickText(a, "Flip");
        assertEquals(Facing.FRONT, cam.getFacing());
        clickText(a, "Flip");
        assertEquals(Facing.BACK, cam.getFacing());
    }

    @Test
    public void effectPick() throws Exception {
        PRALMBRI_CameraActivity a = open(Preview.GL_SURFACE);
        RecyclerView effects = a.findViewById(R.id.effectsrecycler);
        // Taps the third visible item, then the first. The flag check expects position 0 to be the
        // no-effect entry.
        for (int i : new int[] {2, 0}) {
            View item = effects.getChildAt(i);
            // getChildAt counts attached views, so the adapter position is looked up rather than
            // assumed equal to i.
            Filters f = Filters.values()[effects.getChildAdapterPosition(item)];
            item.performClick();
            assertEquals(f.newInstance().getClass(), cam.getFilter().getClass());
            assertEquals(i != 0, PRALMBRI_CameraActivity.isfilterapplied());
        }
    }

    private PRALMBRI_CameraActivity open(Preview preview) {
        // Camera info and camcorder profiles are registered only for SURFACE, the mode the capture
        // test uses: two cameras whose facing equals their id, back for 0 and front for 1.
        ShadowCamera.clearCameraInfo();
        for (int id = 0; preview == Preview.SURFACE && id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            for (int q = 0; q < 2; q++) { // LOW, HIGH
                // Each profile is 640x480 at 30 frames per second with one audio channel.
                ShadowCamcorderProfile.addProfile(id, q,
                        ShadowCamcorderProfile.createProfile(0, q, 0, 0, 0, 30, 640, 480, 0, 0, 0, 1));
            }
        }
        grantAll();
        PRALMBRI_Home home = home();
        click(home, R.id.camera);
        // The start is checked by class name and the activity is then built in stages, so the
        // preview type can be set between create and start.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PRALMBRI_CameraActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PRALMBRI_CameraActivity> c = Robolectric.buildActivity(PRALMBRI_CameraActivity.class, next).create();
        cam = c.get().findViewById(R.id.camera);
        cam.setPreview(preview);
        c.start().resume().visible();
        idle();
        return c.get();
    }

    private void cycle(Activity a, int id, Supplier<?> value, Object[] values, int... icons) {
        for (int i = 0; i < icons.length; i++) {
            click(a, id);
            assertEquals(values[i], value.get());
            // Compares the resource id that the image's drawable was created from with the
            // expected icon.
            assertEquals(icons[i], shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
    }
}
