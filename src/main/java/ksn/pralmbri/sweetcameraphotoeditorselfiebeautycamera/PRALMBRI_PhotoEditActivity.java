/*
 * Edits one photo, passed in as a "path" extra, with text, stickers, filters, brush, eraser,
 * custom brush styles, brightness and contrast, and vignette, then saves a JPG and opens a preview
 * screen. The photo is shown in editorView and changed through a PhotoEditor built around it. Each
 * committed step is written as a numbered PNG in the temp folder, and temppaths and position track
 * those snapshots for undo and redo. The first snapshot is taken once Glide has loaded the photo;
 * later ones come from the apply button and from closing the brightness or vignette dialog. Those
 * two dialogs build previews from the newest snapshot file, so they need at least one entry in
 * temppaths. Most tool buttons first clear the editor's added views and the custom brush strokes.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.adapter.PRALMBRI_BrushEffectsAdapter;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.adapter.PRALMBRI_GalleryEffects;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.photoeditparts.PRALMBRI_StickerAddActivity;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_CustomDrawView;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_FileUtils;
import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils.PRALMBRI_Helper;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PRALMBRI_PhotoEditActivity extends AppCompatActivity {
    Context context;
    PhotoEditorView editorView;
    String path;
    PhotoEditor photoEditor;
    String TAG = "PHOTOEDIT";
    ImageView text,filter, sticker;
    RecyclerView effectsrecycler,brushstylerecycler;
    PRALMBRI_GalleryEffects galleryEffects;
    /**
     * Request code for the sticker picker; onActivityResult only acts on results that carry it
     * together with RESULT_OK.
     */
    int ADDSTICKERREQUEST = 100;
    /**
     * Number used to name the next snapshot file. It advances only when a save succeeds, which
     * keeps file names equal to indices in temppaths.
     */
    int tempBitmapcount = 0;
    /**
     * Index into temppaths of the snapshot that undo or redo last showed. Every save moves it back
     * to the newest entry.
     */
    int position = 0;
    /**
     * Shown and hidden together with the effects list by showhideeffectsview.
     */
    View tohiderecycler;
    /**
     * Snapshot paths in save order, each added before its save completes and removed if it fails.
     */
    ArrayList<String> temppaths = new ArrayList<>();
    PRALMBRI_CustomDrawView custombrush;
    /**
     * Holds the colour used by the text dialog's Add button. Each text dialog starts it at the
     * colour it is given: the text's own colour, or black for new text.
     */
    int colortoapply = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pralmbri_activity_photo_edit);
        context = this;
                brushstylerecycler = findViewById(R.id.brushstylesrecycler);
        custombrush = findViewById(R.id.customdrawview);
        editorView = findViewById(R.id.editview);
        effectsrecycler = findViewById(R.id.photoediteffectsrecycler);
        sticker = findViewById(R.id.stickers);
        filter = findViewById(R.id.filters);
        tohiderecycler = findViewById(R.id.tohiderecycler);
        // Runs last because init wires the adapters and the editor to the views found above.
        init();
    }

    private void init() {
        // Clears snapshots from an earlier session before any new one is written, so file 0.png
        // and index 0 of temppaths start out together.
        removeOldTemps();
        // Called after the clear-out, which deletes the temp folder itself, so nothing this
        // creates is removed again.
        PRALMBRI_FileUtils.createFileDirs();

        //path of the image to edit
        path = getIntent().getStringExtra("path");

        // Glide loads the photo into the editor's source image view; the listener only hooks the
        // moment the image is ready.
        Glide.with(context).load(path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's own handling of the target.
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                //saving first bitmap in temp
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // This snapshot becomes 0.png, the oldest undo step. It runs once Glide
                        // has shown the image.
                        saveCurrentBitmap();
                    }
                });
                // Returning false lets Glide still place the drawable into the source view, which
                // the posted save then captures.
                return false;
            }
        }).into(editorView.getSource());

        photoEditor = new PhotoEditor.Builder(this, editorView)
                .setPinchTextScalable(true)
                .build();
        // Must follow the build, because it registers a listener on photoEditor.
        setOnPhotoeditlistener();

//      Recycler view for effects
        galleryEffects = new PRALMBRI_GalleryEffects(photoEditor);
        effectsrecycler.setAdapter(galleryEffects);
        effectsrecycler.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));

        //setting brush style
        PRALMBRI_BrushEffectsAdapter adapter = new PRALMBRI_BrushEffectsAdapter(context,custombrush);
        brushstylerecycler.setAdapter(adapter);
    }

    private void setOnPhotoeditlistener() {
        editorView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves long presses unconsumed, so other handlers still receive
                // them.
                return false;
            }
        });
        photoEditor.setOnPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onEditTextChangeListener(View rootView, String text, int colorCode) {
                // Reapplies the tapped text with its current colour, then opens the dialog on that
                // same view, so Add replaces it in place.
                photoEditor.editText(rootView, text, colorCode);
                showtextDialog(rootView, text, colorCode);
            }

            @Override
            public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
            }

            @Override
            public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
            }

            @Override
            public void onStartViewChangeListener(ViewType viewType) {
            }

            @Override
            public void onStopViewChangeListener(ViewType viewType) {
            }
        });
    }

    public void addsticker(View view) {
        // Unsaved text, stickers and strokes are cleared before the picker opens.
        clearallViews();
        Intent intent = new Intent(this, PRALMBRI_StickerAddActivity.class);
        // The chosen sticker comes back through onActivityResult with this request code.
        startActivityForResult(intent, ADDSTICKERREQUEST);
    }

    public void addfilters(View view) {
        clearallViews();
        showhideeffectsview();
    }

    public void addtext(View view) {
        clearallViews();
        // A null root view selects the new-text branch of the dialog, and black becomes the
        // starting colortoapply.
        showtextDialog(null,"",Color.BLACK);
    }

    /**
     * Builds a text dialog for one of two cases: editing the view given as rootview, or adding new
     * text when it is null. The colour picked in the dialog is held in colortoapply, and Add
     * applies it with the typed text.
     */
    public void showtextDialog(View rootview,String prev,int color) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pralmbri_textdialog);
        LinearLayout textlayout = dialog.findViewById(R.id.textlayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Sizes the box as a fraction of the screen; on a 720x1280 screen it is 720*1014/1080 =
        // 676 by 1280*667/1920 = 444 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width * 1014 / 1080, height * 667 / 1920);
        params.gravity = Gravity.CENTER;
        textlayout.setLayoutParams(params);
        ImageView colorimage = dialog.findViewById(R.id.colorimage);
        ImageView add = dialog.findViewById(R.id.add);
        EditText edittext = dialog.findViewById(R.id.edittext);
        // Reset for each dialog, since the field is shared and an earlier dialog may have changed
        // it.
        colortoapply = color;
        //if it is edit
        if (rootview != null) {
            edittext.setText(prev);
            colorimage.setBackgroundColor(color);
            // The picker opens at the text's colour, and OK updates both the stored colour and the
            // swatch.
            AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    Log.i(TAG, "onOk: "+color);
                    colortoapply = color;
                    colorimage.setBackgroundColor(color);
                }
            });
            colorimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ambilWarnaDialog.show();
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = edittext.getText().toString();
                    TextStyleBuilder builder = new TextStyleBuilder();
                    // colortoapply starts at the text's own colour, so Add without a new pick
                    // keeps it.
                    builder.withTextColor(colortoapply);
                    // Changes the existing text view instead of adding a new one.
                    photoEditor.editText(rootview,text, builder);
                    dialog.dismiss();
                }
            });
        }
        //if new text is being added
        else {
            // The picker starts at transparent, while colortoapply stays black until OK is pressed
            // in the picker.
            AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(context, Color.TRANSPARENT, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    colortoapply = color;
                    colorimage.setBackgroundColor(color);
                }
            });
            colorimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ambilWarnaDialog.show();
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = edittext.getText().toString();
                    TextStyleBuilder builder = new TextStyleBuilder();
                    builder.withTextColor(colortoapply);
                    // Adds a new text view with the typed text and the chosen colour.
                    photoEditor.addText(text, builder);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    public void showhideeffectsview() {
        // Toggles the effects list. When hidden, the list only turns invisible and keeps its
        // space, while the overlay is removed from the layout.
        if (effectsrecycler.getVisibility() == View.VISIBLE) {
            effectsrecycler.setVisibility(View.INVISIBLE);
            tohiderecycler.setVisibility(View.GONE);
        } else {
            effectsrecycler.setVisibility(View.VISIBLE);
            tohiderecycler.setVisibility(View.VISIBLE);
        }
    }

    public void hidelayout(View view) {
        showhideeffectsview();
        // Forces the overlay gone after the toggle, whichever way the toggle went.
        tohiderecycler.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //sticker activity response handling
        if (requestCode == ADDSTICKERREQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("path");
                // Drops the first 22 characters of the returned string, and what remains is opened
                // as a name inside the app's assets. A string shorter than 22 characters throws
                // here.
                path = path.substring(22);
                Log.i(TAG, "onActivityResult: " + path);
                // getBitmapFromAsset gives null when the asset cannot be opened.
                photoEditor.addImage(getBitmapFromAsset(context, path));
            }
        }
    }

    //get stickers from assets
    public Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();

        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            Log.e(TAG, "getBitmapFromAsset: ", e);
        }
        // Null when the asset could not be opened or decoded.
        return bitmap;
    }

    public void brush(View view) {
        clearallViews();

        //brush dialog
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.setContentView(R.layout.pralmbri_brushdialog);
        LinearLayout brushlayout = dialog.findViewById(R.id.brushlayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Same screen-fraction sizing as the text dialog with a taller box: 1280*1020/1920 = 680
        // pixels on a 1280-pixel-high screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width * 1014 / 1080, height * 1020 / 1920);
        params.gravity = Gravity.CENTER;
        brushlayout.setLayoutParams(params);
        ImageView ok = dialog.findViewById(R.id.ok);
        ImageView colorselect = dialog.findViewById(R.id.colorselect);
        SeekBar opacityseekbar = dialog.findViewById(R.id.opacityseekbar);
        SeekBar brushsizeseekbar = dialog.findViewById(R.id.brushsizeseekbar);
        // The sliders start at the editor's current settings, so OK without moving them keeps
        // those settings.
        opacityseekbar.setProgress(photoEditor.getOpacity());
        brushsizeseekbar.setProgress((int) photoEditor.getBrushSize());
        colorselect.setBackgroundColor(photoEditor.getBrushColor());
        // A colour pick is applied to the editor at once and does not wait for OK.
        colorselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AmbilWarnaDialog(context, photoEditor.getBrushColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        photoEditor.setBrushColor(color);
                        colorselect.setBackgroundColor(color);
                    }
                }).show();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Size and opacity are applied only on OK; closing the dialog any other way
                // discards slider changes.
                photoEditor.setBrushSize(brushsizeseekbar.getProgress());
                photoEditor.setOpacity(opacityseekbar.getProgress());
                dialog.dismiss();
            }
        });
        // Drawing mode turns on as the dialog opens, not on OK, so it stays on even if the dialog
        // is dismissed.
        photoEditor.setBrushDrawingMode(true);
        dialog.show();
    }

    public void eraser(View view) {
        clearallViews();
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.setContentView(R.layout.pralmbri_eraserdialog);
        LinearLayout brushlayout = dialog.findViewById(R.id.eraserlayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width * 1014 / 1080, height * 667 / 1920);
        params.gravity = Gravity.CENTER;
        brushlayout.setLayoutParams(params);

        SeekBar erasersizeseekbar = dialog.findViewById(R.id.erasersizeprogess);
        ImageView ok = dialog.findViewById(R.id.eraserok);
        // The eraser shares the brush size setting, so its slider starts from that setting and OK
        // overwrites it.
        erasersizeseekbar.setProgress((int)photoEditor.getBrushSize());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoEditor.setBrushSize(erasersizeseekbar.getProgress());
                // Erasing is switched on only here, on OK.
                photoEditor.brushEraser();
                dialog.dismiss();
            }
        });
        // Drawing is off while the dialog is open, so closing it without OK leaves drawing off.
        photoEditor.setBrushDrawingMode(false);
        dialog.show();
    }

    public void showbrushstyle(View view) {
        clearallViews();
        // Toggles the custom brush view's drawing mode and shows its style list only while that
        // mode is on.
        if (!custombrush.getCustomDrawingmode()) {
            custombrush.setCustom_BrushDrawingmode(true);
            brushstylerecycler.setVisibility(View.VISIBLE);
        }
        else {
            custombrush.setCustom_BrushDrawingmode(false);
            brushstylerecycler.setVisibility(View.GONE);
        }
    }

    //last saved image
    public void enhanceImage(float contrast, float brightness) {
        //contrast scale(1.0f, 1.0f, 1.0f, 1.0f); brightness translate(x, y, z);
        int temppos = temppaths.size() - 1;
        // Reads the newest snapshot by list size, whatever position undo has reached, so each call
        // starts from the same saved image and slider moves do not stack.
        Bitmap bitmapfrompath = getBitmapfrompath(PRALMBRI_FileUtils.getTempfolder() + "/" + temppos + ".png");
        // Each of R, G and B becomes contrast*value + brightness, and alpha is kept. For contrast
        // 2 and brightness 10, a channel of 100 becomes 210; results are clamped to 0..255.
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1f, 0
                });
        // Filtering into a new bitmap of the same size and config leaves the decoded snapshot
        // untouched.
        Bitmap ret = Bitmap.createBitmap(bitmapfrompath.getWidth(), bitmapfrompath.getHeight(), bitmapfrompath.getConfig());
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmapfrompath, 0, 0, paint);
        // The result is only shown; a snapshot is taken when the brightness dialog closes.
        editorView.setCurrentbitmap(ret);
    }

    public void undo(View view) {
        // After a save, position is the newest snapshot, so the first undo loads the one before.
        if (position - 1 >= 0) {
            // Position drops before the file check, so a missing file still moves it back.
            position = position - 1;
            File file = new File(PRALMBRI_FileUtils.getTempfolder() + "/" + position + ".png");
            if (file.exists()) {
                editorView.setCurrentbitmap(getBitmapfrompath(file.getAbsolutePath()));
            } else {
                Toast.makeText(context, "Nothing to undo", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "nothing to undo", Toast.LENGTH_SHORT).show();
        }
    }

    public void redo(View view) {
        // Moves only within snapshots already listed. With three paths and position 1, redo shows
        // 2.png, and a second redo reports nothing.
        if (position + 1 < temppaths.size()) {
            position++;
            File file = new File(PRALMBRI_FileUtils.getTempfolder() + "/" + position + ".png");
            // A missing file still advances position but leaves the image unchanged.
            if (file.exists()) {
                editorView.setCurrentbitmap(getBitmapfrompath(file.getAbsolutePath()));
            }
        } else {
            Toast.makeText(context, "Nothing to Redo", Toast.LENGTH_SHORT).show();
        }
    }

    public void applyedit(View view) {
        // Commits the current editor state as a new undo step.
        saveCurrentBitmap();
    }


    @SuppressLint("MissingPermission")
    public void saveCurrentBitmap() {
        // Files are named by tempBitmapcount, but undo, redo, enhanceImage and vignett rebuild
        // names from indices in temppaths, so the two must agree. The path is added before the
        // asynchronous save finishes. On failure it leaves the list again, as the counter does not
        // advance, so the next save reuses the same file name.
        File file = new File(PRALMBRI_FileUtils.getTempfolder() + "/" + tempBitmapcount + ".png");
        temppaths.add(file.getAbsolutePath());
        // Position moves to the new entry at once, before the file has been written.
        resetPositionCount();
        photoEditor.saveAsFile(file.getAbsolutePath(), new PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(@NonNull String imagePath) {
                // Reloads the saved PNG into the editor as its current bitmap, so later tools work
                // on the saved result.
                editorView.setCurrentbitmap(getBitmapfrompath(file.getAbsolutePath()));
                tempBitmapcount = tempBitmapcount + 1;
                // The custom brush strokes are cleared only once the save has succeeded, so a
                // failed save keeps them.
                custombrush.clearAll();
                Log.i(TAG, "onSuccess: " + file.getAbsolutePath());
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                Toast.makeText(context, "failed to save", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onFailure: " + "failed to save " + exception);
                // Removing by value rather than by last index still finds this entry if another
                // save was appended in the meantime.
                temppaths.remove(file.getAbsolutePath());
                // Position returns to the newest remaining entry. If the very first save fails,
                // the list is empty and position becomes -1, so both undo and redo report nothing.
                resetPositionCount();
            }
        });
    }

    private void resetPositionCount() {
        // Sets position to the newest index. Undone entries are not dropped, so a save made after
        // an undo is appended after them.
        position = temppaths.size() - 1;
    }

    public Bitmap getBitmapfrompath(String path) {
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    //deleting old temps
    public void removeOldTemps() {
        // Deletes each entry of the temp folder, then the folder itself; a path that is not a
        // directory goes straight to the final delete.
        File file = new File(PRALMBRI_FileUtils.getTempfolder());
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                file1.delete();
                removeOldTemps();
            }
        }
        // Deleting a directory only succeeds once it is empty, which is why the entries are
        // removed first.
        file.delete();
    }

    public void setBrightness(View view) {
        // The preview is built from the newest snapshot, so there is nothing to adjust before it.
        if (temppaths.isEmpty()) {
            return;
        }
        clearallViews();
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.setContentView(R.layout.pralmbri_brightnessandcontrastdialog);
        SeekBar brightnessseek = dialog.findViewById(R.id.brightnesseekbar);
        SeekBar contrastseek = dialog.findViewById(R.id.contrastseekbar);
        LinearLayout bottomLayout = dialog.findViewById(R.id.brightnessdialogbg);
        PRALMBRI_Helper.setSize(bottomLayout, 500, 1880);

        brightnessseek.setMax(510);
        // Brightness runs from 0 to 510 and starts at 255; brightnesseekbarvalue maps this to
        // -250..260, so the start value gives 5.
        brightnessseek.setProgress(255);
        // The raw progress is used as the multiplier: 0 turns RGB black, and 1, the start value,
        // leaves colours unchanged.
        contrastseek.setProgress(1);
        Window window = dialog.getWindow();
        //no dim behind the dialog
        WindowManager.LayoutParams wind = window.getAttributes();
        // Pins the dialog to the bottom of the screen so the photo above stays visible while the
        // sliders move.
        wind.gravity = Gravity.BOTTOM;
        wind.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wind);

        // The starting progress values are set before these listeners exist, so opening the dialog
        // renders no preview until a slider moves.
        brightnessseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads both sliders on every change, so the preview always reflects the current
                // pair.
                enhanceImage(contrastseek.getProgress(), brightnesseekbarvalue(brightnessseek));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        contrastseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                enhanceImage(progress, brightnesseekbarvalue(brightnessseek));
                Log.i(TAG, "onProgressChanged: " + "Contrast" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog commits whatever preview is showing as a new snapshot, even
                // if no slider moved.
                saveCurrentBitmap();
            }
        });
        dialog.show();
    }

    //seekbar progress shifted down by 250
    public int brightnesseekbarvalue(SeekBar seekBar) {
        int value = seekBar.getProgress();
        // For example, progress 300 gives 50, which is added to each colour channel.
        int newval = value - 250;
        Log.i(TAG, "brightnesseekbarvalue: "+newval);
        return newval;
    }

    @SuppressLint("MissingPermission")
    public void save(View view) {
        long time = System.currentTimeMillis();
        // The current time in milliseconds gives each saved file a distinct name.
        final String path = PRALMBRI_FileUtils.getMyselfiesfolder() + "/Editedpic" + time + ".jpg";
        photoEditor.saveAsFile(path, new PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(@NonNull String imagePath) {
                // The preview screen receives the path of the written file.
                Intent intent = new Intent(PRALMBRI_PhotoEditActivity.this,PRALMBRI_FinalPreview.class);
                intent.putExtra("path",imagePath);
                startActivity(intent);
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                Toast.makeText(context, "Sorry Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void clearallViews() {
        // Removes the editor's added views and the custom brush strokes. Nothing is saved first,
        // so unsaved ones are lost.
        photoEditor.clearAllViews();
        custombrush.clearAll();
    }

    public void vignett(View view) {
        // The preview reads the newest snapshot, so there must be one to draw from.
        if (temppaths.isEmpty()) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.setContentView(R.layout.pralmbri_vignettedialog);
        Window window = dialog.getWindow();
        //no dim behind the dialog
        WindowManager.LayoutParams wind = window.getAttributes();
        wind.gravity = Gravity.BOTTOM;
        wind.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wind);
        SeekBar seekBar = dialog.findViewById(R.id.vignettseekbar);
        LinearLayout vignettbackground = dialog.findViewById(R.id.vignettbackground);
        PRALMBRI_Helper.setSize(vignettbackground,300,1080);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move redraws from the saved snapshot, so only the latest value shows
                // instead of effects piling up.
                editorView.setCurrentbitmap(vignett(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog commits the last vignette preview as a new snapshot.
                saveCurrentBitmap();
            }
        });
        dialog.show();
    }

    public Bitmap vignett(int vignetteValue) {
        //from current image
        int temppos = temppaths.size() - 1;
        // Uses the same newest-snapshot source as enhanceImage, by list size and not by position.
        Bitmap bitmapfrompath = getBitmapfrompath(PRALMBRI_FileUtils.getTempfolder() + "/" + temppos + ".png");


        // Copies the snapshot into a fresh ARGB_8888 bitmap, and the gradient is drawn over that
        // copy.
        Bitmap output = Bitmap.createBitmap(bitmapfrompath.getWidth(),
                bitmapfrompath.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmapfrompath, 0, 0, new Paint());

        int w;
        // The radius comes from the longer side and shrinks by 2% of it for every 3 units of
        // value. For a 1000-pixel side, i = 20, and value 30 gives 1000 - 20*30/3 = 800.
        if (bitmapfrompath.getWidth() < bitmapfrompath.getHeight()) {
            int i = bitmapfrompath.getHeight() * 2 / 100;
            w = bitmapfrompath.getHeight() - (i * vignetteValue / 3);
            Log.i(TAG, "vignett: "+w+"........."+vignetteValue);
        } else {
            int i = bitmapfrompath.getWidth() * 2 / 100;
            w = bitmapfrompath.getWidth() - (i * vignetteValue / 3);
            Log.i(TAG, "vignett: "+w+"........."+vignetteValue);
        }

        Rect rect = new Rect(0, 0, bitmapfrompath.getWidth(), bitmapfrompath.getHeight());
        RectF rectF = new RectF(rect);

        // Create a radial gradient for our vignette
        float[] stops = new float[]{0.0f, 0.1f, 1f};
        int[] color = new int[]{Color.TRANSPARENT, Color.TRANSPARENT,
                Color.BLACK};

        // RadialGradient needs a radius above zero; for the 1000-pixel example, that holds for
        // values up to 149.
        RadialGradient radialGradient =
                new RadialGradient(rect.centerX(), rect.centerY(), w, color, stops,
                        Shader.TileMode.CLAMP);

        // Apply the vignette to the target image
        Paint p = new Paint();
        p.setShader(radialGradient);
        p.setAntiAlias(true);
        p.setDither(true);
        p.setAlpha(255);
        // The gradient covers the whole copy, so the corners and edges darken toward black as the
        // radius shrinks.
        canvas.drawRect(rectF, p);

        return output;

    }
}
