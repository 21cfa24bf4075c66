/*
 * Shows the image named by the path extra and offers to edit or crop it. The path starts as
 * whatever the caller passed, either a file path or a content URI string. It is replaced by the
 * crop screen's result, so later edit and crop requests use the cropped file. The fromgallery flag
 * is only passed on to the crop screen.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class PRALMBRI_PreviewActivity extends AppCompatActivity {

    ImageView previewimage,nextoption;
    String path,TAG="PREVIEWACTIVITY";
    Context context;
    int CROPACTIVITY=100;
    Intent intent;
    boolean fromgallery=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pralmbri_activity_preview);
        context= this;
        previewimage=findViewById(R.id.previewimage);
        nextoption=findViewById(R.id.ivoption);
        init();
    }

    private void init() {
        // One second after opening, the camera screen's static file counter is reset to 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PRALMBRI_CameraActivity.filecount=0;
            }
        },1000);
        intent=getIntent();
        path=intent.getStringExtra("path");
        // A caller that omits the flag counts as not from the gallery.
        fromgallery=intent.getBooleanExtra("fromgallery",false);
        Glide.with(context).load(path).into(previewimage);
    }

    public void back(View view) {
        this.onBackPressed();
    }

    public void option(View view) {
        Intent i=new Intent(PRALMBRI_PreviewActivity.this,PRALMBRI_PhotoEditActivity.class);
        i.putExtra("path",path);
        startActivity(i);
    }

    public void crop(View view) {

        startActivityForResult(new Intent(PRALMBRI_PreviewActivity.this,PRALMBRI_CropActivity.class).putExtra("path",path).putExtra("fromgallery",fromgallery),CROPACTIVITY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop leaves path and the preview unchanged. Otherwise the returned file path
        // is decoded here, and the bitmap is shown directly and then loaded again through Glide.
        if (requestCode==CROPACTIVITY && resultCode==RESULT_OK){
            path=data.getStringExtra("path");
            previewimage.setImageDrawable(null);
            Bitmap bitmap=BitmapFactory.decodeFile(path);
            previewimage.setImageBitmap(bitmap);
            Glide.with(context).load(bitmap).into(previewimage);
            Log.i(TAG, "onActivityResult: cropped result"+data.getStringExtra("path"));
        }
    }
}
