/*
 * Lets the user crop, rotate and flip one image, then returns the result to the caller. init reads
 * the "path" extra, loading it as a content URI when "fromgallery" is true and as a file path
 * otherwise, and closes the screen if nothing could be decoded. option saves the cropped bitmap as
 * PNG and returns its path with RESULT_OK: gallery images go to a new file in the selfies folder,
 * other images overwrite the original file. Going back returns RESULT_CANCELED.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_FileUtils;

public class PRALMBRI_CropActivity extends AppCompatActivity {

    /**
     * Static, so the last cropped bitmap stays reachable after this activity finishes; option sets
     * it.
     */
    static Bitmap croppedbitmap;

    CropImageView cropImageView;
    String TAG = "CROPACTIVITY";
    ProgressBar loadingbar;
    Intent intent;
    String path;
    boolean fromgallery;
    HorizontalScrollView ratiooptions;
    LinearLayout extralayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pralmbri_activity_crop);


        cropImageView = findViewById(R.id.cropImageView);
        ratiooptions = findViewById(R.id.ratiooptions);
        extralayout = findViewById(R.id.extralayout);
        loadingbar=findViewById(R.id.loadingbar);

        init();



    }

    private void init(){
        intent = getIntent();
        path = intent.getStringExtra("path");
        fromgallery = intent.getBooleanExtra("fromgallery", false);
        Log.i(TAG, "init: "+path);
        Bitmap bitmap=null;
        if(fromgallery){
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(path));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            bitmap= BitmapFactory.decodeFile(path);
        }

        // Both failure paths end here: an IOException from the content resolver, or a file that
        // BitmapFactory cannot decode, leaves bitmap null.
        if (bitmap == null) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        cropImageView.setImageBitmap(bitmap);
        // Images not from the gallery get an extra 90 degrees added to the current rotation.
        // Setting the bitmap resets the rotation, so this comes after it.
        if(!fromgallery){
            cropImageView.rotateImage(cropImageView.getRotatedDegrees()+90);
        }
        cropImageView.setGuidelines(CropImageView.Guidelines.ON);
    }

    public void rotateleft(View view) {

        Log.i(TAG, "rotateleft: "+cropImageView.getRotatedDegrees());
        // Works relative to the current angle; for example, 90 becomes 0. The logs show the angle
        // before and after.
        int degree = cropImageView.getRotatedDegrees()-90;
        cropImageView.setRotatedDegrees(degree);
        Log.i(TAG, "rotateleft: "+cropImageView.getRotatedDegrees());
    }

    public void rotateright(View view) {
        Log.i(TAG, "rotateright: "+cropImageView.getRotatedDegrees());
        // Works like rotateleft in the other direction; for example, 0 becomes 90.
        int degree = cropImageView.getRotatedDegrees()+90;
        cropImageView.setRotatedDegrees(degree);
        Log.i(TAG, "rotateright: "+cropImageView.getRotatedDegrees());
    }

    public void flipvertically(View view) {
        cropImageView.flipImageVertically();
    }

    public void fliphorizontally(View view) {
        cropImageView.flipImageHorizontally();
    }

    public void option(View view) {

            loadingbar.setVisibility(View.VISIBLE);

        // getCroppedImage applies the crop window together with the current rotation and flips.
        croppedbitmap = cropImageView.getCroppedImage();
        long imagename = System.currentTimeMillis();
        File file;
        // Gallery images get a new timestamped file so the source is left alone; other images
        // overwrite the file they came from.
        if(fromgallery){
            file = new File(PRALMBRI_FileUtils.getMyselfiesfolder() + "/Selfie" + imagename + ".jpg");
        }
        else {
            file = new File(path);
            Log.i(TAG, "option: "+"old path"+path);

        }

        if (file.exists()) {

            Log.i(TAG, "option: file deleted ");

            // Removes any file already at that path before the new one is written.
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            croppedbitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // PNG is a lossless format, the compression factor (100) is ignored
            Log.i(TAG, "option: file created ");
        } catch (IOException e) {
            Log.i(TAG, "option: file not created "+e.toString());
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            // On failure the spinner is hidden again and the screen stays open so the user can
            // retry; on success, finish closes the screen instead.
            loadingbar.setVisibility(View.GONE);
            return;
        }
        String finalpath = file.getAbsolutePath();
        Intent intent = new Intent();
        intent.putExtra("path", finalpath);
        // The caller receives the saved file's absolute path under the "path" extra.
        setResult(RESULT_OK, intent);
        finish();



    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Set before super.onBackPressed, which finishes the activity, so the caller sees a
        // cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    public void oneone(View view){
        // Each of these locks the crop window to a width:height ratio, here 1:1; twoone_nine, for
        // example, uses 21:9.
        cropImageView.setAspectRatio(1, 1);
    }
    public void sixteennine(View view){
        cropImageView.setAspectRatio(16, 9);
    }
    public void ninesixteen(View view){
        cropImageView.setAspectRatio(9, 16);
    }
    public void twoone_nine(View view){
        cropImageView.setAspectRatio(21, 9);
    }
    public void onetwo(View view){
        cropImageView.setAspectRatio(1, 2);
    }
    public void twoone(View view){
        cropImageView.setAspectRatio(2, 1);
    }

    public void ratio(View view){
        showratiooptions();
    }

    public void showratiooptions() {


        // Shows or hides both panels together, based only on the ratio strip's state, so the two
        // stay in step.
        if (ratiooptions.getVisibility() == View.VISIBLE){
            ratiooptions.setVisibility(View.GONE);
            extralayout.setVisibility(View.GONE);

        }
        else {
            ratiooptions.setVisibility(View.VISIBLE);
            extralayout.setVisibility(View.VISIBLE);

        }

    }

    public void hideratiooptions(View view) {

        ratiooptions.setVisibility(View.GONE);
        extralayout.setVisibility(View.GONE);
    }
}
