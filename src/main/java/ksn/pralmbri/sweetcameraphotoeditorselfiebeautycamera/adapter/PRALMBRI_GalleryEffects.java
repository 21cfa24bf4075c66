/*
 * Shows every photo-editor filter constant as a white-on-dark-grey text label and applies the
 * tapped constant to the PhotoEditor handed to the constructor. The labels are the raw enum names,
 * and the item views are TextViews built in code with the parent's context.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * The editor's photo filters, each shown by its name. A tap applies that filter to the photo.
 */
public class PRALMBRI_GalleryEffects extends RecyclerView.Adapter<PRALMBRI_ItemHolder> {

    PhotoEditor photoEditor;
    /**
     * Positions follow PhotoFilter declaration order, so a filter's ordinal is its list position.
     * The editor test taps NEGATIVE by its ordinal.
     */
    PhotoFilter[] filters = PhotoFilter.values();

    public PRALMBRI_GalleryEffects(PhotoEditor photoEditor) {
        this.photoEditor = photoEditor;
    }

    @NonNull
    @Override
    public PRALMBRI_ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        name.setPadding(24, 24, 24, 24);
        name.setBackgroundColor(Color.DKGRAY);
        name.setTextColor(Color.WHITE);
        return new PRALMBRI_ItemHolder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull PRALMBRI_ItemHolder holder, int position) {
        PhotoFilter filter = filters[position];
        ((TextView) holder.itemView).setText(filter.name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is captured at bind time, and each rebind of a recycled holder
                // replaces its listener with one for the new filter.
                photoEditor.setFilterEffect(filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }
}
