/*
 * Stand-in for the crop view from the Android image cropper library, written for this project.
 * It is a small working replacement: it shows the image turned and mirrored, keeps a centred crop
 * window of a chosen aspect ratio, and cuts that window out. The window cannot be dragged.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int rotation;
    private boolean flipH;
    private boolean flipV;
    private int ratioW;
    private int ratioH;
    /**
     * Guidelines start off here; the library's own default is ON_TOUCH.
     */
    private Guidelines guidelines = Guidelines.OFF;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new image starts unturned, as in the library.
        rotation = 0;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public int getRotatedDegrees() {
        return rotation;
    }

    public void setRotatedDegrees(int degrees) {
        rotation = ((degrees % 360) + 360) % 360;
        invalidate();
    }

    public void rotateImage(int degrees) {
        setRotatedDegrees(rotation + degrees);
    }

    public void flipImageHorizontally() {
        flipH = !flipH;
        invalidate();
    }

    public void flipImageVertically() {
        flipV = !flipV;
        invalidate();
    }

    public void setAspectRatio(int w, int h) {
        ratioW = w;
        ratioH = h;
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postScale(flipH ? -1 : 1, flipV ? -1 : 1);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Rect r = window(turned.getWidth(), turned.getHeight());
        Bitmap result = Bitmap.createBitmap(turned, r.left, r.top, r.width(), r.height());
        if (result == bitmap) {
            Bitmap.Config config = result.getConfig();
            result = result.copy(config != null ? config : Bitmap.Config.ARGB_8888, false);
        }
        return result;
    }

    /** The crop window in the turned image's pixels: the largest centred rectangle of the ratio. */
    private Rect window(int w, int h) {
        int cw = w;
        int ch = h;
        if (ratioW > 0 && ratioH > 0) {
            if ((long) w * ratioH > (long) h * ratioW) {
                cw = (int) Math.round((double) h * ratioW / ratioH);
            } else {
                ch = (int) Math.round((double) w * ratioH / ratioW);
            }
        }
        int left = (w - cw) / 2;
        int top = (h - ch) / 2;
        return new Rect(left, top, left + cw, top + ch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        boolean sideways = rotation == 90 || rotation == 270;
        int w = sideways ? bitmap.getHeight() : bitmap.getWidth();
        int h = sideways ? bitmap.getWidth() : bitmap.getHeight();
        float scale = Math.min((float) getWidth() / w, (float) getHeight() / h);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        Matrix matrix = new Matrix();
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(rotation);
        matrix.postScale(flipH ? -scale : scale, flipV ? -scale : scale);
        matrix.postTranslate(cx, cy);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);

        // Only ON draws the grid here; this view takes no touches, so ON_TOUCH never shows it,
        // whereas the library shows it while the crop window is being moved.
        if (guidelines != Guidelines.ON) {
            return;
        }
        Rect r = window(w, h);
        float left = cx + (r.left - w / 2f) * scale;
        float top = cy + (r.top - h / 2f) * scale;
        float right = left + r.width() * scale;
        float bottom = top + r.height() * scale;
        canvas.drawRect(left, top, right, bottom, linePaint);
        for (int i = 1; i < 3; i++) {
            float x = left + (right - left) * i / 3f;
            float y = top + (bottom - top) * i / 3f;
            canvas.drawLine(x, top, x, bottom, linePaint);
            canvas.drawLine(left, y, right, y, linePaint);
        }
    }
}
