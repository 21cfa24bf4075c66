/*
 * Shows one saved image from the "path" extra and offers delete and share. delete asks for
 * confirmation in a dialog, removes the file, asks the media scanner to rescan that path and then
 * leaves. share hands the file to other apps through a FileProvider URI. The back control, the
 * back button and a confirmed delete all go through onBackPressed, which clears the task's
 * activities and opens PRALMBRI_MyCreation.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;
import java.net.URLConnection;

public class PRALMBRI_FinalPreview extends AppCompatActivity {

    ImageView finalpreviewimage;
    String path;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pralmbri_activity_final_preview);

        context = this;

        finalpreviewimage = findViewById(R.id.finalpreviewimage);

        init();
    }

    private void init() {
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        Glide.with(context).load(path).into(finalpreviewimage);
    }

    public void back(View view) {
        onBackPressed();
    }



    public void delete(View view) {


        final Dialog dialog = new Dialog(PRALMBRI_FinalPreview.this, R.style.Theme_Transparent);
        dialog.setContentView(R.layout.pralmbri_deletedialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout popupbg1 = dialog.findViewById(R.id.popupbg1);
        TextView deletetext = dialog.findViewById(R.id.deletetext);
        ImageView yes = dialog.findViewById(R.id.yes);
        ImageView no = dialog.findViewById(R.id.no);

        // Sizes the dialog as a share of the screen, scaled from a 1080x1920 design. On a 720x1280
        // screen, for example, the box is 1014*720/1080 = 676 by 667*1280/1920 = 444 pixels.
        // Multiplying before dividing keeps integer division from losing more.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1014 * getResources().getDisplayMetrics().widthPixels / 1080, 667 * getResources().getDisplayMetrics().heightPixels / 1920);
        layoutParams.gravity = Gravity.CENTER;
        popupbg1.setLayoutParams(layoutParams);



        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File file = new File(path);
                file.delete();
                // The scan broadcast on the deleted path lets the media store drop its entry for
                // the file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                dialog.dismiss();
                onBackPressed();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    public void share(View view) {
        final File file = new File(path);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The authority is the package name plus ".fileprovider" and must match the app's
        // FileProvider. The read-grant flag lets the receiving app open the URI.
        Uri temp = FileProvider.getUriForFile(this,
                context.getPackageName() + ".fileprovider", file);

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type comes from the file extension; for example, a .jpg name gives image/jpeg.
        shareIntent.setType(URLConnection.guessContentTypeFromName(file.getName()));
        shareIntent.putExtra(Intent.EXTRA_STREAM, temp);
        startActivity(Intent.createChooser(shareIntent, "Share File"));

    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task before
        // PRALMBRI_MyCreation starts. super is not called, so this replaces the normal back
        // behavior.
        finishAffinity();
        startActivity(new Intent(PRALMBRI_FinalPreview.this, PRALMBRI_MyCreation.class));
    }
}
