/*
 * Lists the asset stickers once in the constructor and decodes each one into its ImageView at bind
 * time. A tap sets the hosting activity's result and finishes it. The picked path therefore
 * reaches a caller only if that activity was started for a result.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The sticker files of the assets' stickers folder. A tap returns the picked sticker to the
 * editor as "file:///android_asset/stickers/<file>" in the "path" extra.
 */
public class PRALMBRI_StickerRecyclerAdapter extends RecyclerView.Adapter<PRALMBRI_ItemHolder> {

    private static final String FOLDER = "stickers";
    Context context;
    Activity activity;
    /**
     * Starts empty so that a failed asset listing leaves a zero-item list rather than a null
     * array.
     */
    String[] stickers = new String[0];

    public PRALMBRI_StickerRecyclerAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        try {
            // list returns bare file names without the folder, which is why bind prefixes FOLDER.
            stickers = context.getAssets().list(FOLDER);
        } catch (IOException e) {
            Log.e("STICKERS", "PRALMBRI_StickerRecyclerAdapter: ", e);
        }
    }

    @NonNull
    @Override
    public PRALMBRI_ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setPadding(16, 16, 16, 16);
        return new PRALMBRI_ItemHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PRALMBRI_ItemHolder holder, int position) {
        String path = FOLDER + "/" + stickers[position];
        // try-with-resources closes each asset stream after decoding. If decodeStream cannot read
        // the data it returns null and the image stays empty; an IOException on open is only
        // logged.
        try (InputStream in = context.getAssets().open(path)) {
            ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.e("STICKERS", "onBindViewHolder: ", e);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", "file:///android_asset/" + path));
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }
}
