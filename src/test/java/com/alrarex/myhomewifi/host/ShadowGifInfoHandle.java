/*
 * Replaces GifInfoHandle's native calls under Robolectric with Java state kept per handle.
 * openByteArray hands out a handle from a counter and stores width, height, loop count, current
 * loop and a shown flag in an int array. The other methods read and change that array through gif,
 * and free drops it. Playback advances only through repeated renderFrame calls: the first shows
 * the frame, and later ones count loops until the loop count is reached.
 */
package com.alrarex.myhomewifi.host;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import java.io.IOException;

/**
 * Robolectric host: stands in for the native GIF decoder of android-gif-drawable. It reads a GIF's
 * size from its header and plays it as one frame per loop (100 ms), honouring the loop count, so
 * that GifDrawable's start / stop / loop listeners run; a loop ends when its frame has been shown
 * and the next render begins. It draws no pixels.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle
{
    /**
     * Handles start at 1 and only grow, so a handle is never handed out twice.
     */
    private static final AtomicLong NEXT = new AtomicLong(1);

    /**
     * A concurrent map, so handles can be added, read and freed from more than one thread.
     */
    private static final Map<Long, int[]> GIFS = new ConcurrentHashMap<>();

    /**
     * Indexes into a GIF's int array.
     */
    private static final int WIDTH = 0, HEIGHT = 1, LOOPS = 2, LOOP = 3, SHOWN = 4;

    /**
     * Robolectric runs this empty method in place of the class's static initializer.
     */
    @Implementation
    protected static void __staticInitializer__()
    {
    }

    @Implementation
    protected static long openByteArray(byte[] data) throws IOException
    {
        if (data == null || data.length < 10 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F')
        {
            throw new IOException("not a GIF");
        }
        long ptr = NEXT.getAndIncrement();
        // GIF stores width and height as 16-bit little-endian numbers at bytes 6-7 and 8-9; for
        // example, bytes 0x40, 0x01 give 0x0140 = 320.
        GIFS.put(ptr, new int[] {(data[6] & 0xFF) | (data[7] & 0xFF) << 8, (data[8] & 0xFF) | (data[9] & 0xFF) << 8, 0, 0, 0});
        return ptr;
    }

    private static int[] gif(long ptr)
    {
        int[] gif = GIFS.get(ptr);
        // An unknown or freed handle gets a fresh zero array, so reads give 0 and writes are lost.
        return gif == null ? new int[5] : gif;
    }

    @Implementation
    protected static int getWidth(long ptr)
    {
        return gif(ptr)[WIDTH];
    }

    @Implementation
    protected static int getHeight(long ptr)
    {
        return gif(ptr)[HEIGHT];
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr)
    {
        return 1;
    }

    @Implementation
    protected static void setLoopCount(long ptr, char loopCount)
    {
        gif(ptr)[LOOPS] = loopCount;
    }

    @Implementation
    protected static int getLoopCount(long ptr)
    {
        return gif(ptr)[LOOPS];
    }

    @Implementation
    protected static int getCurrentLoop(long ptr)
    {
        return gif(ptr)[LOOP];
    }

    @Implementation
    protected static boolean isAnimationCompleted(long ptr)
    {
        int[] gif = gif(ptr);
        // A loop count of 0, which GIF uses for endless play, never completes.
        return gif[LOOPS] != 0 && gif[LOOP] >= gif[LOOPS];
    }

    @Implementation
    protected static boolean reset(long ptr)
    {
        gif(ptr)[LOOP] = 0;
        gif(ptr)[SHOWN] = 0;
        return true;
    }

    @Implementation
    protected static long renderFrame(long ptr, Bitmap frameBuffer)
    {
        int[] gif = gif(ptr);
        // The first render after open or reset only shows the frame; loops are counted from the
        // second render on.
        if (gif[SHOWN] == 0)
        {
            gif[SHOWN] = 1;
            return 100;
        }
        if (isAnimationCompleted(ptr))
        {
            return -1;
        }
        // Trace with a loop count of 1: render one sets shown and returns 100, render two counts
        // loop 1 and returns 100, and render three finds 1 >= 1 and returns -1.
        gif[LOOP]++;
        return 100;
    }

    @Implementation
    protected static int getCurrentFrameIndex(long ptr)
    {
        return 0;
    }

    @Implementation
    protected static int getFrameDuration(long ptr, int index)
    {
        return 100;
    }

    @Implementation
    protected static int getDuration(long ptr)
    {
        return 100;
    }

    @Implementation
    protected static long[] getSavedState(long ptr)
    {
        // Only the current loop is kept in the saved state, in the third slot.
        return new long[] {0, 0, gif(ptr)[LOOP], 0};
    }

    @Implementation
    protected static void free(long ptr)
    {
        GIFS.remove(ptr);
    }
}
