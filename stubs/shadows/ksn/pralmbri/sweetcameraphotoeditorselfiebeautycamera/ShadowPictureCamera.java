// Stand-in for the camera device under Robolectric: it answers the 4-argument takePicture that
// CameraView calls with a real JPEG frame (a solid colour) at the parameters' picture size.
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {

    @RealObject private Camera camera;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        Camera.Size size = getParameters().getPictureSize();
        Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF3080C0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (jpeg != null) {
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
