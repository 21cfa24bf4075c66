package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one list item's view; the adapters of this package build their item views in code.
 */
class PRALMBRI_ItemHolder extends RecyclerView.ViewHolder {
    PRALMBRI_ItemHolder(View view) {
        super(view);
    }
}
