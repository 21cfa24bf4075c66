/*
 * Runs the camera screen: a CameraView preview, a horizontal strip of effects, buttons that cycle
 * flash, grid and HDR, and a capture button that saves the shot and opens the preview screen.
 * onCreate finds the views, and init sets up flash, the effects adapter and the watermark overlay.
 * onResume binds the camera to the activity lifecycle and installs a fresh Listener. capture takes
 * a snapshot when the static effect flag is set and a full picture otherwise; either result
 * arrives in Listener.onPictureTaken, which writes a JPEG file and passes its path on.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.overlay.OverlayLayout;

import java.io.File;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.adapter.PRALMBRI_EffectsAdapter;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_FileUtils;

public class PRALMBRI_CameraActivity extends AppCompatActivity {
    CameraView camera;

    RecyclerView effectsRecycler;
    /**
     * Tracks the flash setting chosen by flashmode(): -1 for OFF, 0 for AUTO, 1 for ON. It starts
     * at 0 to match the AUTO flash set in init.
     */
    int flashmode = 0;
    String TAG = "Cameraactivity";
    ImageView flashbutton;
    ImageView gridbutton;
    ImageView hdrbutton;
    boolean HDRMODE=false;

    ImageView watermark;

    /**
     * Static, so its value is shared by every instance and outlives this activity; capture reads
     * it to choose between a snapshot and a full picture.
     */
    private static boolean isfilterapplied;

    public static boolean isfilterapplied() {
        return isfilterapplied;
    }

    public static void setIsfilterapplied(boolean isfilterapplied) {
        PRALMBRI_CameraActivity.isfilterapplied = isfilterapplied;
    }

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pralmbri_activity_camera);

        context = this;
        camera = findViewById(R.id.camera);
        effectsRecycler = findViewById(R.id.effectsrecycler);
        flashbutton = findViewById(R.id.flashmode);
        gridbutton = findViewById(R.id.Grid);
        hdrbutton = findViewById(R.id.hdrbutton);

        watermark = findViewById(R.id.watermark);



        init();


    }

    private void init() {
        camera.setFlash(Flash.AUTO);
        PRALMBRI_EffectsAdapter effectsAdapter = new PRALMBRI_EffectsAdapter(camera, this);
        effectsRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        effectsRecycler.setAdapter(effectsAdapter);
        // The cast needs the watermark view to sit inside the CameraView so that its layout params
        // are OverlayLayout params. Only the preview and snapshot flags are set, so the watermark
        // appears on screen and in snapshot captures.
        OverlayLayout.LayoutParams params = (OverlayLayout.LayoutParams) findViewById(R.id.watermark).getLayoutParams();
        params.drawOnPreview = true;
        params.drawOnPictureSnapshot = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the CameraView open and close the camera itself as this activity resumes, pauses
        // and is destroyed.
        camera.setLifecycleOwner(this);
        // The listener from an earlier resume goes first, so each event is handled once.
        camera.clearCameraListeners();
        camera.addCameraListener(new Listener());
    }

    public void flipcamera(View v) {
        camera.toggleFacing();
    }

    public void capture(View v) {

        // Ignores taps while a capture is still in progress, so a second tap cannot start an
        // overlapping capture.
        if (camera.isTakingPicture()) {
            return;
        }
        if (isfilterapplied()) {
            // With an effect on, a snapshot of the preview is taken so that the effect shows in
            // the result. The toast warns whenever flash is set to ON or AUTO, that is, whenever
            // flashmode is not -1.
            camera.takePictureSnapshot();
            if(flashmode!=-1){
                Toast.makeText(context, "Cannot run flash in effect mode", Toast.LENGTH_SHORT).show();
            }
        } else {
            camera.takePicture();
        }


    }

    public void flashmode(View v) {
        // Cycles AUTO to ON to OFF and back to AUTO, keeping flashmode and the icon in step. Any
        // other flash value falls through the switch and changes nothing.
        switch (camera.getFlash()) {
            case ON:
                flashmode = -1;
                camera.setFlash(Flash.OFF);
                flashbutton.setImageResource(R.drawable.offauto_unpress);
                break;
            case OFF:
                flashmode = 0;
                camera.setFlash(Flash.AUTO);
                flashbutton.setImageResource(R.drawable.auto_unpress);
                break;
            case AUTO:
                flashmode = 1;
                camera.setFlash(Flash.ON);
                flashbutton.setImageResource(R.drawable.onauto_unpress);
                break;
        }
    }
    public void togglehdr(View view){
        // HDRMODE starts false, so the first tap turns HDR on; the flag, not the camera, decides
        // the next state.
        if(!HDRMODE){
            HDRMODE=true;
            camera.setHdr(Hdr.ON);
            hdrbutton.setImageResource(R.drawable.hdr_on_unpress);
        }
        else {
            HDRMODE=false;
            camera.setHdr(Hdr.OFF);
            hdrbutton.setImageResource(R.drawable.hdr_off_unpress);
        }

    }

    public void toggleGrid(View view){
        // Cycles OFF, 3x3, 4x4, golden ratio, then OFF again; each icon shows the grid just
        // applied.
        switch (camera.getGrid()){
            case OFF:
                gridbutton.setImageResource(R.drawable.th_th_unpress);
                camera.setGrid(Grid.DRAW_3X3);
                break;
            case DRAW_3X3:
                gridbutton.setImageResource(R.drawable.fo_fo_unpress);
                camera.setGrid(Grid.DRAW_4X4);
                break;
            case DRAW_4X4:
                gridbutton.setImageResource(R.drawable.golden_ratio_unpress);
                camera.setGrid(Grid.DRAW_PHI);
                break;
            case DRAW_PHI:
                gridbutton.setImageResource(R.drawable.offth_unpress);
                camera.setGrid(Grid.OFF);
                break;
        }
    }


    /**
     * An inner class, so it can use the activity's TAG and start activities from it.
     */
    private class Listener extends CameraListener {
        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
            Log.i(TAG, "onCamera: ");

        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
            Log.i(TAG, "onCameraError: " + exception.getMessage());
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            // A result is saved only while filecount is 0, and filecount is raised first, so later
            // pictures in the same process are dropped until filecount goes back to 0.
            if (filecount == 0) {
                filecount++;
                long imagename = System.currentTimeMillis();
                // The name comes from the current time in milliseconds; for example, 1234 gives
                // Selfie1234.jpg in the selfies folder.
                File file = new File(PRALMBRI_FileUtils.getMyselfiesfolder() + "/Selfie" + imagename + ".jpg");

                Log.i(TAG, "onPictureTaken: "+file.getAbsolutePath());

                // toFile writes the image in the background and reports back through the callback;
                // f is null when writing failed.
                result.toFile(file, new FileCallback() {
                    @Override
                    public void onFileReady(@Nullable File f) {
                        if (f != null) {
                            Log.i(TAG, "onFileReady: file created"+f.getAbsolutePath());
                            Intent intent = new Intent(PRALMBRI_CameraActivity.this, PRALMBRI_PreviewActivity.class);
                            intent.putExtra("path", f.getAbsolutePath());
                            startActivity(intent);
                        } else {
                            Toast.makeText(PRALMBRI_CameraActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "onFileReady: file is null");
                        }
                    }
                });
            }
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
        }
    }

    /**
     * Guard counter read and raised by onPictureTaken; it is public and static, so code outside
     * this class can read or reset it.
     */
    public static int filecount = 0;
}
