/*
 * Robolectric tests of the crop flow: a picture reaches the preview screen either through the home
 * screen's gallery pick or as a camera path extra, Crop opens the crop screen, and its buttons,
 * found by their text, drive the stub CropImageView until Save or Back returns to the preview
 * through the activity result. The two-colour test image lets pixel colours reveal rotation and
 * flips, and the expected sizes follow from the stub's centred crop window.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreviewCropTest extends AppTestBase {

    /** A 400x200 picture, red on the left half and blue on the right. */
    private static File redBlue(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // Clipping to x 200 to 400 confines the second fill to the right half, so the left half
        // keeps its red.
        canvas.clipRect(200, 0, 400, 200);
        canvas.drawColor(Color.BLUE);
        return png(file, bitmap);
    }

    /**
     * Takes the gallery route from home, so the preview gets the uri string and the fromgallery
     * flag checked in HomeTest.
     */
    private PRALMBRI_PreviewActivity galleryPreview(File picture) throws Exception {
        grantAll();
        PRALMBRI_Home home = home();
        click(home, R.id.gallery);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return follow(home, PRALMBRI_PreviewActivity.class);
    }

    private PRALMBRI_CropActivity openCrop(PRALMBRI_PreviewActivity preview) throws Exception {
        clickText(preview, "Crop");
        return follow(preview, PRALMBRI_CropActivity.class);
    }

    @Test
    public void galleryPhotoIsCroppedToANewSelfieAndEdited() throws Exception {
        PRALMBRI_PreviewActivity preview = galleryPreview(redBlue(new File(app.getCacheDir(), "picked.png")));
        ImageView shown = preview.findViewById(R.id.previewimage);
        waitFor(() -> shown.getDrawable() != null);

        PRALMBRI_CropActivity crop = openCrop(preview);
        clickText(crop, "Ratio");
        assertEquals(View.VISIBLE, crop.findViewById(R.id.ratiooptions).getVisibility());
        clickText(crop, "1:1");
        // With 1:1 on 400 by 200, 400 * 1 exceeds 200 * 1 in the window sums, so the width is cut
        // to 200 * 1 / 1 = 200 and the saved file is 200 by 200.
        clickText(crop, "Save");
        ShadowActivity cropped = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, cropped.getResultCode());
        String path = cropped.getResultIntent().getStringExtra("path");
        // A gallery picture must be saved as a new Selfie file with a numeric name in the selfie
        // folder, not over the picked file.
        assertTrue(path, new File(path).getName().matches("Selfie\\d+\\.jpg"));
        assertEquals(PRALMBRI_FileUtils.getMyselfiesfolder(), new File(path).getParent());
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());

        // Hands the crop result to the intent the preview started for a result, as the system
        // would when the crop screen ends.
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, cropped.getResultIntent());
        // A square drawable proves the preview reloaded the cropped file instead of keeping the
        // 400 by 200 original.
        waitFor(() -> shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() == shown.getDrawable().getIntrinsicHeight());

        click(preview, R.id.ivoption);
        PRALMBRI_PhotoEditActivity editor = follow(preview, PRALMBRI_PhotoEditActivity.class);
        assertEquals(path, editor.getIntent().getStringExtra("path"));
    }

    @Test
    public void cropWindowFollowsRotationFlipAndRatio() throws Exception {
        PRALMBRI_CropActivity crop = openCrop(galleryPreview(redBlue(new File(app.getCacheDir(), "picked.png"))));
        CropImageView view = crop.findViewById(R.id.cropImageView);
        // No ratio is set yet, so the window is the whole 400-wide image.
        assertEquals(400, view.getCroppedImage().getWidth());

        clickText(crop, "Right");
        Bitmap turned = view.getCroppedImage();
        assertEquals(200, turned.getWidth());
        assertEquals(400, turned.getHeight());
        clickText(crop, "Left");
        clickText(crop, "Left");
        // Right adds 90 and each Left takes 90 away, so 90 - 90 - 90 = -90 wraps to 270; the next
        // Right brings it back to 0 for the ratio checks.
        assertEquals(270, view.getRotatedDegrees());
        clickText(crop, "Right");

        clickText(crop, "Ratio");
        clickText(crop, "16:9");
        // 16:9 on 400 by 200: 400 * 9 = 3600 exceeds 200 * 16 = 3200, so the width is cut to
        // round(3200 / 9) = round(355.6) = 356, leaving 22 pixels off each side.
        assertEquals(356, view.getCroppedImage().getWidth());
        clickText(crop, "Flip H");
        // After the mirror the blue half is on the left, so the window's first column, x 22 of the
        // mirrored image, is blue; a vertical flip then only swaps top and bottom.
        assertEquals(Color.BLUE, view.getCroppedImage().getPixel(0, 100));
        clickText(crop, "Flip V");
        assertEquals(Color.BLUE, view.getCroppedImage().getPixel(0, 0));
    }

    @Test
    public void cameraPhotoIsCroppedInPlaceAndBackCancels() throws Exception {
        File photo = redBlue(new File(PRALMBRI_FileUtils.getMyselfiesfolder(), "Selfie1.jpg"));
        // Built straight from a path extra, like a camera shot, without the gallery flag.
        PRALMBRI_PreviewActivity preview = Robolectric.buildActivity(PRALMBRI_PreviewActivity.class,
                new Intent().putExtra("path", photo.getAbsolutePath())).setup().get();
        PRALMBRI_CropActivity crop = openCrop(preview);
        CropImageView view = crop.findViewById(R.id.cropImageView);
        // A camera photo is expected to open turned a quarter, so the 400 by 200 file saves 200
        // wide with no ratio set.
        assertEquals(90, view.getRotatedDegrees());
        clickText(crop, "Save");
        // A camera photo is cropped in place: the result path is the same file.
        assertEquals(photo.getAbsolutePath(), shadowOf(crop).getResultIntent().getStringExtra("path"));
        assertEquals(200, BitmapFactory.decodeFile(photo.getPath()).getWidth());

        crop = openCrop(preview);
        clickText(crop, "Back");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());

        // The folder goes while the crop is open: the crop stays for another try.
        crop = openCrop(preview);
        delete(photo.getParentFile());
        clickText(crop, "Save");
        assertFalse(crop.isFinishing());
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        // The photo is gone, so the crop screen closes at once.
        assertTrue(openCrop(preview).isFinishing());
    }
}
