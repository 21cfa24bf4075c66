// Stand-in for the photo editor library, written for this project (a small working replacement).
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Layer for brush strokes. Finished strokes live in its own bitmap; the stroke in progress is
 * drawn on top until the finger lifts. The eraser clears pixels of that bitmap only.
 */
class BrushDrawingView extends View {
    boolean drawing;
    boolean eraser;
    float size = 25;
    int color = Color.BLACK;
    int opacity = 100;
    OnPhotoEditorListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Finished strokes are merged into this bitmap, so single strokes cannot be taken back, unlike
     * the library, which keeps each drawn path for undo and redo.
     */
    private Bitmap bitmap;
    private Canvas canvas;

    BrushDrawingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    void clear() {
        path.reset();
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (old != null) {
            canvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        if (bitmap != null) {
            c.drawBitmap(bitmap, 0, 0, null);
        }
        if (!eraser) {
            c.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!drawing || canvas == null) {
            return false;
        }
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
                paint.setColor(color);
                paint.setAlpha(opacity * 255 / 100);
                paint.setStrokeWidth(size);
                path.reset();
                path.moveTo(x, y);
                path.lineTo(x, y);
                if (listener != null) {
                    listener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                canvas.drawPath(path, paint);
                path.reset();
                if (listener != null) {
                    listener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
                }
                break;
            default:
                return true;
        }
        if (eraser) {
            canvas.drawPath(path, paint);
        }
        invalidate();
        return true;
    }
}
