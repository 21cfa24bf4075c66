// Stand-in for the photo editor library, written for this project (a small working replacement).
package ja.burhanrashid52.photoeditor;

import android.graphics.Color;
import android.widget.TextView;

/** Style for added text; only the colour is used. */
public class TextStyleBuilder {
    private int textColor = Color.BLACK;

    public TextStyleBuilder() {
    }

    public void withTextColor(int color) {
        textColor = color;
    }

    void applyTo(TextView view) {
        view.setTextColor(textColor);
    }
}
