/* Stand-in for the phone's camera behind android.hardware.Camera: a picture that the app takes
 * waits for the user to show the camera what it sees (the start's camera step, with a file of
 * this machine), then reaches the app as that file's bytes. */
package com.dh.journey.phone;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@Implements(Camera.class)
public class Lens extends ShadowCamera {
    /** The picture being taken: its camera and the app's callback for the JPEG. */
    private static Camera shooting;
    private static Camera.PictureCallback jpeg;

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        shooting = camera;
        Lens.jpeg = jpeg;
    }

    /** Whether a picture waits for what the camera sees. */
    public static boolean shooting() {
        return shooting != null;
    }

    /** The camera sees this picture: the waiting shot is taken of it. */
    public static void see(File picture) throws IOException {
        Camera.PictureCallback callback = jpeg;
        Camera camera = shooting;
        shooting = null;
        jpeg = null;
        if (callback != null) {
            callback.onPictureTaken(Files.readAllBytes(picture.toPath()), camera);
        }
    }

    @Resetter
    public static void reset() {
        shooting = null;
        jpeg = null;
    }
}
