/*
 * Lists every filter constant of the camera library as a white text label and applies the tapped
 * one to the CameraView given to the constructor. Each tap also updates a static flag on the
 * camera activity, which is shared state outside this adapter.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.filter.Filters;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.PRALMBRI_CameraActivity;

/**
 * The camera's live filters, each shown by its name. A tap sets that filter on the camera and
 * tells the camera screen whether an effect is on.
 */
public class PRALMBRI_EffectsAdapter extends RecyclerView.Adapter<PRALMBRI_ItemHolder> {

    CameraView camera;
    Context context;
    /**
     * One item per enum constant, in declaration order, so a list position is the index into
     * Filters.values(). The camera test looks filters up this way.
     */
    Filters[] filters = Filters.values();

    public PRALMBRI_EffectsAdapter(CameraView camera, Context context) {
        this.camera = camera;
        this.context = context;
    }

    @NonNull
    @Override
    public PRALMBRI_ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(context);
        name.setPadding(24, 24, 24, 24);
        name.setTextColor(Color.WHITE);
        return new PRALMBRI_ItemHolder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull PRALMBRI_ItemHolder holder, int position) {
        Filters filter = filters[position];
        ((TextView) holder.itemView).setText(filter.name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newInstance gives each tap its own filter object rather than sharing one object
                // between selections.
                camera.setFilter(filter.newInstance());
                // Only NONE counts as no effect: picking it clears the flag, and any other
                // constant sets it.
                PRALMBRI_CameraActivity.setIsfilterapplied(filter != Filters.NONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }
}
