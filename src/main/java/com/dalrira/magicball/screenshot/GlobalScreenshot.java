package com.dalrira.magicball.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;

/**
 * Takes a bitmap of the whole screen through the media projection that the user granted to
 * TakeScreenshotService. Blocks for up to a second, so it runs off the UI thread.
 */
public class GlobalScreenshot {
    private final Context context;

    public GlobalScreenshot(Context context) {
        this.context = context;
    }

    /** Null when no projection was granted or no frame arrived. */
    public Bitmap getScreenshot() {
        MediaProjection projection = TakeScreenshotService.projection;
        if (projection == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        VirtualDisplay display = projection.createVirtualDisplay("screenshot", width, height,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        try {
            for (int i = 0; i < 20; i++) {
                Image image = reader.acquireLatestImage();
                if (image != null) {
                    try {
                        return toBitmap(image, width, height);
                    } finally {
                        image.close();
                    }
                }
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (display != null) {
                display.release();
            }
            reader.close();
        }
        return null;
    }

    private static Bitmap toBitmap(Image image, int width, int height) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        // Rows may be padded past the width, so the bitmap is made as wide as a row, then cut.
        int rowWidth = plane.getRowStride() / plane.getPixelStride();
        Bitmap padded = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888);
        padded.copyPixelsFromBuffer(buffer);
        Bitmap bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
        if (bitmap != padded) {
            padded.recycle();
        }
        return bitmap;
    }
}
