/*
 * Home screen that sizes its tiles and logo to the screen and sends the user to the privacy
 * policy, more apps, share, rate, gallery, camera and saved creations screens. Actions that need
 * permission first ask PRALMBRI_Helper to check it. If it is missing, they request it under their
 * own code. onRequestPermissionsResult matches that code, creates the file directories and, for
 * the camera, opens the camera screen. A gallery pick comes back through onActivityResult and is
 * handed to PRALMBRI_PreviewActivity.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_FileUtils;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_Helper;

public class PRALMBRI_Home extends Activity {


    /**
     * The first three codes tag permission requests and are matched in onRequestPermissionsResult.
     * REQUEST_GALLERY tags the image picker and is matched in onActivityResult. All four must stay
     * distinct so each branch fires only for its own request.
     */
    int INITIALREQUEST=100;
    int GALLERYREQUEST=101;
    int CAMERAREQUEST=102;
    int REQUEST_GALLERY=103;
    ImageView more,rate,share,gallery,camera,creation,policy;
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pralmbri_activity_main);
        context=this;
        policy=findViewById(R.id.privacypolicy);
        more=findViewById(R.id.moreapp);
        rate=findViewById(R.id.rateapp);
        share=findViewById(R.id.shareapp);
        gallery=findViewById(R.id.gallery);
        camera=findViewById(R.id.camera);
        creation=findViewById(R.id.mycreation);
        // Sizes are scaled from a 1080x1920 reference layout, multiplying before dividing so
        // integer division truncates only once. On a 720x1280 screen a tile becomes 322*720/1080 =
        // 214 by 384*1280/1920 = 256 pixels.
        int screenwidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenheight = context.getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams tileParams=new LinearLayout.LayoutParams(322*screenwidth/1080,384*screenheight/1920);
        tileParams.setMargins(15,0,15,0);
        tileParams.gravity= Gravity.CENTER;
        gallery.setLayoutParams(tileParams);
        creation.setLayoutParams(tileParams);
        LinearLayout.LayoutParams cameraParams=new LinearLayout.LayoutParams(322*screenwidth/1080,384*screenheight/1920);
        cameraParams.setMargins(15,0,15,0);
        cameraParams.gravity= Gravity.CENTER_HORIZONTAL;
        camera.setLayoutParams(cameraParams);

        ImageView gifImageView=findViewById(R.id.gif);
        DrawableImageViewTarget target = new DrawableImageViewTarget(gifImageView);
        Glide.with(this).load(R.drawable.logo).into(target);
        // Width is the full screen width (1080/1080). Height is 890/1920 of the screen height, for
        // example 593 pixels on a 1280-pixel-tall screen.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(1080*screenwidth/1080,890*screenheight/1920);
        gifImageView.setLayoutParams(logoParams);
        init();

        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(PRALMBRI_Home.this,PRALMBRI_privacy_policy.class);
                startActivity(i);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the address held in the more_app string resource with whatever handles
                // ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_app))));


            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The shared text embeds the app name and a store listing link built from this
                // package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "See "+getString(R.string.app_name)+" from - https://play.google.com/store/apps/details?id=" +getPackageName());
                startActivity(Intent.createChooser(sendIntent,"Share Application"));

            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" +getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivityForResult(goToMarket, 132);

            }
        });
    }

    /**
     * On API 19 and lower the directories are created right away. On newer versions init leaves
     * them to the granted permission callback and to the gallery, camera and creation handlers.
     * The request goes out as INITIALREQUEST, so its answer lands in the first branch below.
     */
    private void init() {
        PRALMBRI_Helper.getHeight(context);
        PRALMBRI_Helper.getwidth(context);
        if (Build.VERSION.SDK_INT<=19){
            PRALMBRI_FileUtils.createFileDirs();
        }
        if (!PRALMBRI_Helper.check_permission(context)){
            PRALMBRI_Helper.request_permission(context,INITIALREQUEST);
        }

    }

    /**
     * The request codes differ, so at most one branch runs. A branch counts the request as granted
     * only if more than one result came back and the helper's check now passes; otherwise it shows
     * a toast. Only the camera branch goes on to its action, so after granting from the gallery
     * tile the user must tap it again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==INITIALREQUEST){
            if (grantResults.length>1 &&PRALMBRI_Helper.check_permission(context)){
                Log.i("PERMISSION", "onRequestPermissionsResult: granted");
                PRALMBRI_FileUtils.createFileDirs();
            }else {
                Toast.makeText(context, "Please allow Permission use this application", Toast.LENGTH_SHORT).show();
                Log.i("PERMISSION", "onRequestPermissionsResult: not granted");
            }
        }
        if (requestCode==GALLERYREQUEST){
            if (grantResults.length>1 &&PRALMBRI_Helper.check_permission(context)){
                Log.i("PERMISSION", "onRequestPermissionsResult: granted");
                PRALMBRI_FileUtils.createFileDirs();

            }else {
                Toast.makeText(context, "Please allow Permission use this application", Toast.LENGTH_SHORT).show();
                Log.i("PERMISSION", "onRequestPermissionsResult: not granted");
            }
        }
        if (requestCode==CAMERAREQUEST){
            if (grantResults.length>1 &&PRALMBRI_Helper.check_permission(context)){
                Log.i("PERMISSION", "onRequestPermissionsResult: granted");
                PRALMBRI_FileUtils.createFileDirs();
                startActivity(new Intent(PRALMBRI_Home.this,PRALMBRI_CameraActivity.class));
            }else {
                Toast.makeText(context, "Please allow Permission use this application", Toast.LENGTH_SHORT).show();
                Log.i("PERMISSION", "onRequestPermissionsResult: not granted");
            }
        }
    }

    public void opengallery(View view) {
        if (PRALMBRI_Helper.check_permission(context)) {
            Intent intent=new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent,"Select image"),REQUEST_GALLERY);
            PRALMBRI_FileUtils.createFileDirs();
        } else {
            PRALMBRI_Helper.request_permission(context, GALLERYREQUEST);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a result other than RESULT_OK and is ignored. The picked content
        // URI goes out as a string under the path and fromgallery keys that
        // PRALMBRI_PreviewActivity reads.
        if (requestCode==REQUEST_GALLERY && resultCode==RESULT_OK){
            Intent i=new Intent(context, PRALMBRI_PreviewActivity.class);
            i.putExtra("path",data.getData().toString());
            i.putExtra("fromgallery",true);
            startActivity(i);
        }
    }

    /**
     * Without permission, CAMERAREQUEST is sent and the granted camera branch opens the camera
     * screen instead.
     */
    public void opencamera(View view) {

       if (PRALMBRI_Helper.check_permission(context)) {
            PRALMBRI_FileUtils.createFileDirs();
            startActivity(new Intent(PRALMBRI_Home.this, PRALMBRI_CameraActivity.class));
        } else {
            PRALMBRI_Helper.request_permission(context, CAMERAREQUEST);
        }

    }

    public void mycreation(View view) {
        PRALMBRI_FileUtils.createFileDirs();
        startActivity(new Intent(PRALMBRI_Home.this, PRALMBRI_MyCreation.class));
    }
}
