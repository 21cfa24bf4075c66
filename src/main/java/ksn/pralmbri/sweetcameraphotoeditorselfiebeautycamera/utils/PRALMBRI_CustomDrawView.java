/*
 * Draws small stamp bitmaps over an image wherever the user touches while custom-brush mode is on.
 * Touches go from onTouchEvent to drawStamp, which picks a random drawable from the set chosen by
 * style, scales it, centres it on the touch point and appends it to points. Then invalidate makes
 * onDraw paint the image through super.onDraw and every stored stamp over it, in the order added.
 * The points list is the only stamp state kept between draws, and clearAll empties it.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.R;

@SuppressLint("AppCompatCustomView")
public class PRALMBRI_CustomDrawView extends ImageView {
    private final static String TAG = "DrawView";
    Bitmap stampSource;

    Bitmap stamp;
    int canvasHeight;
    int canvasWidth;
    boolean Custom_Brush;
    int height;
    int baseHeight;
    Paint paint = new Paint();
    /**
     * Stamps in drawing order; later entries are painted over earlier ones.
     */
    List<MyPoint> points = new ArrayList<>();
    boolean visible = true;
    int width;
    int baseWidth;
    Context context;
    /**
     * Defaults to 0, so stamps come from styleZeroIds until setStyle changes it.
     */
    int style;
    Canvas canvas;

    public PRALMBRI_CustomDrawView(Context context) {
        super(context);
        init(context);
    }

    public PRALMBRI_CustomDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PRALMBRI_CustomDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        this.context = context;
        height = (baseWidth * 60) / 1080;
        width = (baseWidth * 60) / 1080;
    }

    public void setCustom_BrushDrawingmode(boolean custom_BrushDrawingmode) {
        Custom_Brush = custom_BrushDrawingmode;
    }

    public boolean getCustomDrawingmode() {
        return Custom_Brush;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // The canvas and its size are kept from the latest draw only.
        canvasHeight = c.getHeight();
        canvasWidth = c.getWidth();
        canvas = c;

        for (MyPoint point : points) {
            if (visible){
                canvas.drawBitmap(point.bitmap, point.x, point.y, null);
            }else{
                canvas.drawBitmap(point.bitmap, point.x, point.y, null);
            }
        }
    }

    /**
     * stampStyle 0 picks from styleZeroIds and 1 picks from styleOneIds. Any other value keeps the
     * styleZeroIds pick made on the first line.
     */
    public void drawStamp(MotionEvent event, int stampStyle) {
        int stampId = styleZeroIds[rgenerator.nextInt(styleZeroIds.length)];
        switch (stampStyle) {
            case 0:
                stampId = styleZeroIds[rgenerator.nextInt(styleZeroIds.length)];
                break;
            case 1:
                stampId = styleOneIds[rgenerator.nextInt(styleOneIds.length)];
                break;
        }
        stampSource = BitmapFactory.decodeResource(getResources(), stampId);

        // Fixed 50 by 50 pixel size whatever the source image or view size.
        stamp = Bitmap.createScaledBitmap(stampSource, 50, 50, true);
        MyPoint point = new MyPoint();
        // Centres the stamp on the touch: a touch at (200, 300) stores a top-left of (175, 275),
        // since 50 / 2 is 25.
        point.x = event.getX() - stamp.getWidth() / 2;
        point.y = event.getY() - stamp.getHeight() / 2;
        point.bitmap = stamp;
        // Each call decodes a new bitmap and adds a point. stampSource and stamp only keep the
        // latest one.
        points.add(point);

        invalidate();
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // No action check is made, so down, move and up events each add a stamp; returning true
        // keeps the rest of the gesture coming to this view, while false on the down event lets it
        // go elsewhere.
        if (Custom_Brush) {
            drawStamp(motionEvent,style);
            invalidate();
            return true;
        } else {
            invalidate();
            return false;
        }
    }

    public void setStyle(int s) {
        style = s;
    }

    public void clearAll() {
        // Only stamps are removed; the image and background stay.
        points.clear();
        this.invalidate();
    }

    private static final Random rgenerator = new Random();

    private static final Integer[] styleZeroIds = {R.drawable.e01, R.drawable.e02
            , R.drawable.e03, R.drawable.e04 };
    private static final Integer[] styleOneIds = {R.drawable.e11, R.drawable.e12
            , R.drawable.e13, R.drawable.e14 };

    public void set_back(Drawable draw) {
        setBackgroundDrawable(draw);
    }

    /**
     * Overrides View.getTag, so this always returns the constant name rather than any value given
     * to setTag.
     */
    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * One placed stamp: its bitmap and the top-left corner it is drawn at, in view coordinates.
     */
    public class MyPoint {
        Bitmap bitmap;
        float x;
        float y;

        public MyPoint() {
        }
    }
}
