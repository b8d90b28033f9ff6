/*
 * Replaces GifViewUtils' resource and URI loading under Robolectric. setResource looks up the
 * resource's file name and, only for a .gif, reads the raw bytes into a GifDrawable, which decodes
 * through ShadowGifInfoHandle. A false return leaves the image to ImageView, and URIs always
 * return false.
 */
package com.alrarex.myhomewifi.host;

import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Robolectric host: GifImageView's decoder is native Android code that cannot load here. A .gif
 * resource becomes a GifDrawable over {@link ShadowGifInfoHandle}; any other image is left to the
 * plain ImageView, as the library does when a resource is no GIF.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils
{
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId)
    {
        Resources res = view.getResources();
        TypedValue value = new TypedValue();
        try
        {
            // Resolving references puts the file path in value.string, so its extension can be
            // checked; a value that is not a file has no string and is skipped.
            res.getValue(resId, value, true);
            if (value.string == null || !value.string.toString().endsWith(".gif"))
            {
                return false;
            }
            // Bytes that are not a GIF make the constructor throw IOException, which is caught
            // below and gives false.
            GifDrawable drawable = new GifDrawable(read(res.openRawResource(resId)));
            // isSrc sets the GIF as the image itself; otherwise it becomes the background.
            if (isSrc)
            {
                view.setImageDrawable(drawable);
            }
            else
            {
                view.setBackground(drawable);
            }
            return true;
        }
        catch (IOException | Resources.NotFoundException e)
        {
            return false;
        }
    }

    @Implementation
    protected static boolean setGifImageUri(ImageView view, android.net.Uri uri)
    {
        return false;
    }

    private static byte[] read(InputStream in) throws IOException
    {
        // try-with-resources closes the raw stream even when reading fails.
        try (InputStream stream = in)
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = stream.read(buffer)) > 0; )
            {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
