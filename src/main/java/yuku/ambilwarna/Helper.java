/*
 * Scales sizes and margins from a 1080 by 1920 layout to the screen, using the width and height
 * stored by getwidth and getHeight, which must be called first.
 */
package yuku.ambilwarna;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Helper {

    public static int width, height;

    public static int getwidth(Context context) {
        width = context.getResources().getDisplayMetrics().widthPixels;

        return width;
    }

    public static int getHeight(Context context) {
        height = context.getResources().getDisplayMetrics().heightPixels;

        return height;
    }

    public static int setHeight(int h) {
        // Truncating integer scale: with height 2560, setHeight(960) gives 2560 * 960 / 1920 =
        // 1280.
        return (height * h) / 1920;
    }

    public static int setWidth(int w) {
        return (width * w) / 1080;
    }

    /**
     * Takes width before height.
     */
    public static void setSize(View view, int width, int height) {

        view.getLayoutParams().height = setHeight(height);
        view.getLayoutParams().width = setWidth(width);
    }

    public static void setMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(setWidth(left), setHeight(top), setWidth(right), setHeight(bottom));
    }
}
