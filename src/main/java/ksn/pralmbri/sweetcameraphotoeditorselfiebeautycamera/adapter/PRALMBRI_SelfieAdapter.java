/*
 * Snapshots the selfies folder once, in the constructor, and shows each file as a full-width,
 * centre-cropped image loaded by Glide. Nothing refreshes the array afterwards, so files added or
 * deleted later appear only when a new adapter is made. Tapping an item starts the final preview
 * for that file.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.PRALMBRI_FinalPreview;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_FileUtils;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_Helper;

/**
 * The saved images of the selfies folder, newest first. A tap opens the image in
 * PRALMBRI_FinalPreview, passing its path in the "path" extra.
 */
public class PRALMBRI_SelfieAdapter extends RecyclerView.Adapter<PRALMBRI_ItemHolder> {

    Activity activity;
    File[] files;

    public PRALMBRI_SelfieAdapter(Activity activity) {
        this.activity = activity;
        // The filter keeps only regular files. listFiles returns null when the folder is missing
        // or unreadable, which the next lines turn into an empty list.
        files = new File(PRALMBRI_FileUtils.getMyselfiesfolder()).listFiles(File::isFile);
        if (files == null) {
            files = new File[0];
        }
        // Comparing b to a sorts by modification time, newest first: times 1000, 3000 and 2000
        // become 3000, 2000, 1000.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    }

    @NonNull
    @Override
    public PRALMBRI_ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        // The item fills the row's width, and its height is whatever PRALMBRI_Helper.setHeight
        // returns for 600.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PRALMBRI_Helper.setHeight(600)));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PRALMBRI_ItemHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PRALMBRI_ItemHolder holder, int position) {
        File file = files[position];
        // Glide decodes off the main thread, so the image appears some time after binding returns.
        Glide.with(activity).load(file).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, PRALMBRI_FinalPreview.class).putExtra("path", file.getAbsolutePath()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.length;
    }
}
