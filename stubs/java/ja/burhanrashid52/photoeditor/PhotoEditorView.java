// Stand-in for the photo editor library, written for this project (a small working replacement).
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Editor surface. Z-order from the bottom: source image, brush layer, children from the XML
 * layout, then text and images added by PhotoEditor.
 */
public class PhotoEditorView extends RelativeLayout {
    private final ImageView source;
    final BrushDrawingView brush;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ImageView(context);
        source.setScaleType(ImageView.ScaleType.FIT_CENTER);
        brush = new BrushDrawingView(context);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(brush, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }

    /** Shows the bitmap as the new source image, with no filter or strokes left on it. */
    public void setCurrentbitmap(Bitmap bitmap) {
        source.setImageBitmap(bitmap);
        source.clearColorFilter();
        brush.clear();
    }
}
