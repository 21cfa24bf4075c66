/*
 * Shows a four-column grid of stickers: onCreate inflates the layout, looks up the RecyclerView
 * and hands it to init, which attaches the sticker adapter and a grid layout manager.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.photoeditparts;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.R;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.adapter.PRALMBRI_StickerRecyclerAdapter;

public class PRALMBRI_StickerAddActivity extends AppCompatActivity {

    RecyclerView stickersrecycler;
    Context context;

    PRALMBRI_StickerRecyclerAdapter stickerRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise the lookup returns null and init
        // throws on the adapter call.
        setContentView(R.layout.pralmbri_activity_sticker_add);

        context = this;

        stickersrecycler = findViewById(R.id.stickersrecycler);

        init();
    }

    private void init() {

        // The activity is passed twice, once as the Context and once as itself.
        stickerRecyclerAdapter = new PRALMBRI_StickerRecyclerAdapter(context,this);
        stickersrecycler.setAdapter(stickerRecyclerAdapter);
        stickersrecycler.setLayoutManager(new GridLayoutManager(context, 4));


    }
}
