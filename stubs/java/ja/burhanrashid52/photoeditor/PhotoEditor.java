// Stand-in for the photo editor library, written for this project (a small working replacement).
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Adds text, images, strokes and filters to a PhotoEditorView and saves the result. */
public class PhotoEditor {
    private final Context context;
    private final PhotoEditorView view;
    private final boolean pinchTextScalable;
    private final List<View> addedViews = new ArrayList<>();
    private OnPhotoEditorListener listener;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        view = builder.view;
        pinchTextScalable = builder.pinchTextScalable;
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
        view.brush.listener = listener;
    }

    public void addText(String text, TextStyleBuilder style) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        style.applyTo(textView);
        addToEditor(textView, ViewType.TEXT);
    }

    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        addToEditor(imageView, ViewType.IMAGE);
    }

    private void addToEditor(View child, ViewType type) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        child.setOnTouchListener(new MoveTouchListener(type == ViewType.TEXT && pinchTextScalable));
        view.addView(child, params);
        addedViews.add(child);
        if (listener != null) {
            listener.onAddViewListener(type, addedViews.size());
        }
    }

    public void editText(View textView, String text, int colorCode) {
        ((TextView) textView).setText(text);
        ((TextView) textView).setTextColor(colorCode);
    }

    public void editText(View textView, String text, TextStyleBuilder style) {
        ((TextView) textView).setText(text);
        style.applyTo((TextView) textView);
    }

    public void setBrushDrawingMode(boolean on) {
        view.brush.drawing = on;
        view.brush.eraser = false;
    }

    public void brushEraser() {
        view.brush.drawing = true;
        view.brush.eraser = true;
    }

    public void setBrushSize(float size) {
        view.brush.size = size;
    }

    public float getBrushSize() {
        return view.brush.size;
    }

    public void setBrushColor(int color) {
        view.brush.color = color;
    }

    public int getBrushColor() {
        return view.brush.color;
    }

    public void setOpacity(int opacity) {
        view.brush.opacity = opacity;
    }

    public int getOpacity() {
        return view.brush.opacity;
    }

    public void setFilterEffect(PhotoFilter filter) {
        // Applies the filter as a color filter on the source image view, unlike the library, which
        // renders filters with OpenGL.
        view.getSource().setColorFilter(filter.toColorFilter());
    }

    /** Removes added text and images and clears the brush strokes. */
    public void clearAllViews() {
        for (View child : addedViews) {
            view.removeView(child);
        }
        addedViews.clear();
        view.brush.clear();
    }

    /** Renders the whole editor view to a PNG file; the callback runs on the main thread. */
    public void saveAsFile(final String imagePath, final OnSaveListener onSaveListener) {
        // Drawing and writing happen on the calling thread and only the callbacks are posted to
        // the main thread, unlike the library, which saves in the background.
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            main.post(() -> onSaveListener.onSuccess(imagePath));
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException: the view has no size yet.
            main.post(() -> onSaveListener.onFailure(e));
        }
    }

    /** Drags an added view with one finger, pinch-scales it with two, reports taps on text. */
    private final class MoveTouchListener implements View.OnTouchListener {
        private final boolean scalable;
        private final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        private float startX, startY, lastX, lastY, lastSpan;
        private boolean moved, resync;

        MoveTouchListener(boolean scalable) {
            this.scalable = scalable;
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = lastX = e.getRawX();
                    startY = lastY = e.getRawY();
                    moved = false;
                    resync = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastSpan = span(v, e);
                    moved = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    resync = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (e.getPointerCount() > 1) {
                        float span = span(v, e);
                        if (scalable && lastSpan > 0) {
                            float scale = v.getScaleX() * span / lastSpan;
                            v.setScaleX(scale);
                            v.setScaleY(scale);
                        }
                        lastSpan = span;
                        break;
                    }
                    if (!resync) {
                        v.setTranslationX(v.getTranslationX() + e.getRawX() - lastX);
                        v.setTranslationY(v.getTranslationY() + e.getRawY() - lastY);
                    }
                    resync = false;
                    lastX = e.getRawX();
                    lastY = e.getRawY();
                    if (Math.hypot(lastX - startX, lastY - startY) > touchSlop) {
                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!moved && v instanceof TextView && listener != null) {
                        TextView textView = (TextView) v;
                        // Passes the TextView itself as the root view, which is why editText casts
                        // it directly; the library passes the layout around the text instead.
                        listener.onEditTextChangeListener(textView,
                                textView.getText().toString(), textView.getCurrentTextColor());
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        /** Distance between the first two fingers in screen pixels. */
        private float span(View v, MotionEvent e) {
            float dx = e.getX(0) - e.getX(1);
            float dy = e.getY(0) - e.getY(1);
            return (float) Math.hypot(dx, dy) * v.getScaleX();
        }
    }

    public interface OnSaveListener {
        void onSuccess(@NonNull String imagePath);

        void onFailure(@NonNull Exception exception);
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView view;
        private boolean pinchTextScalable;

        public Builder(Context context, PhotoEditorView view) {
            this.context = context;
            this.view = view;
        }

        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
