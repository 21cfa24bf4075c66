/*
 * Builds a padded ImageView for each entry in styles, binds each to one drawable, and on a tap
 * hands the item's adapter position to the drawing view passed to the constructor.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.R;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_CustomDrawView;

/**
 * The stamp brush styles, each shown by its first stamp. The position is the style number that
 * PRALMBRI_CustomDrawView stamps with.
 */
public class PRALMBRI_BrushEffectsAdapter extends RecyclerView.Adapter<PRALMBRI_ItemHolder> {

    Context context;
    PRALMBRI_CustomDrawView customDrawView;
    /**
     * Order matters: indexes 0 and 1 are the numbers sent to setStyle on a tap, so reordering or
     * inserting entries changes which style each thumbnail selects. The length also sets
     * getItemCount.
     */
    int[] styles = {R.drawable.e01, R.drawable.e11};

    public PRALMBRI_BrushEffectsAdapter(Context context, PRALMBRI_CustomDrawView customDrawView) {
        this.context = context;
        this.customDrawView = customDrawView;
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
        ((ImageView) holder.itemView).setImageResource(styles[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position when the tap happens rather than the bound position
                // argument, so the number reflects where the recycled holder sits now.
                customDrawView.setStyle(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return styles.length;
    }
}
