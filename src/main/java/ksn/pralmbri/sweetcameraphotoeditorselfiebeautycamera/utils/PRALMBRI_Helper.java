/*
 * Scales layout sizes from a 1080 by 1920 design to the real screen and checks or requests storage
 * and camera permissions. getwidth and getHeight read the display size into static fields that
 * setWidth, setHeight, setSize and setMargin use, so those two must run first; before that the
 * fields are 0 and every scaled value is 0.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PRALMBRI_Helper {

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
        return (height * h) / 1920;
    }

    /**
     * Integer arithmetic that truncates: on a 1440-pixel-wide screen, setWidth(540) gives 1440 *
     * 540 / 1080 = 720.
     */
    public static int setWidth(int w) {
        return (width * w) / 1080;
    }

    /**
     * Takes height before width, the reverse of Helper.setSize.
     */
    public static void setSize(View view, int height, int width) {

        view.getLayoutParams().height = setHeight(height);
        view.getLayoutParams().width = setWidth(width);
    }

    public static void setMargin(View view, int left, int top, int right, int bottom) {
        // The view's layout params must be MarginLayoutParams, or the cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(setWidth(left), setHeight(top), setWidth(right), setHeight(bottom));
    }

    public static boolean check_permission(Context context) {
        // Any result other than PERMISSION_DENIED counts as granted. All three permissions must
        // pass.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {
            return true;
        } else
            return false;
    }

    public static boolean request_permission(Context context, int request_code) {

        // The context must be an Activity for this cast; the request runs asynchronously and its
        // answer arrives in the activity's permission-result callback with request_code, so the
        // returned true says nothing about the outcome.
        ActivityCompat.requestPermissions((Activity) context, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                }, request_code);

        return true;
    }
}
