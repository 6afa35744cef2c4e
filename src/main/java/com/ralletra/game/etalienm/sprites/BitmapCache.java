/*
 * Decodes Android resource bitmaps on demand and holds them through weak references keyed by the
 * resource id written as a decimal string. get fills the map on a key's first request and decodes
 * again whenever the garbage collector has cleared an entry. free empties the map so each later
 * get decodes anew.
 */
package com.ralletra.game.etalienm.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Returns a bitmap from the provided integer resource id.
 * Returns, if available, a cached bitmap.
 *
 *
 */
public final class
BitmapCache {

    /**
     * Maps key strings to WeakReference<Bitmap>, so the map by itself never keeps a bitmap from
     * being collected.
     */
    private HashMap         cache   = new HashMap();
    private Context         context;

    // --------------------------------------------

    public
    BitmapCache(Context context) {
        this.context = context;
    }

    // --------------------------------------------

    private Bitmap
    decodeResource(int resourceID) {
        try (InputStream is = context.getResources().openRawResource(resourceID)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            // An IOException while opening or closing the stream returns null, the same result as
            // a stream BitmapFactory cannot decode.
            return null;
        }
    }

    // --------------------------------------------

    private void
    put(String key, Bitmap bmp) {
        cache.put(key, new WeakReference<Bitmap>(bmp));
    }

    // --------------------------------------------

    public final Bitmap 
    get(String resourceID) {

        if (!cache.containsKey(resourceID)) {
            // The key must parse as an int, or parseInt throws NumberFormatException; a null
            // decode result is still stored, wrapped in a reference.
            put(resourceID, decodeResource(Integer.parseInt(resourceID)));
        }

        Bitmap                      bmp = null;
        WeakReference<Bitmap>       bmpRef = (WeakReference<Bitmap>) cache.get(resourceID);

        // check if it was gc'ed
        if ( bmpRef.get() == null ) {
            // load bmp again
            bmp = decodeResource(Integer.parseInt(resourceID));

            // cache it again
            put(resourceID, bmp);

            // warn for memory shortage
            if (bmp == null) {
                android.widget.Toast.makeText(
                    this.context, "Sorry, your system memory is not enough!", Toast.LENGTH_LONG).show();
            }

            bmpRef = (WeakReference<Bitmap>) cache.get(resourceID);
        }

        return bmpRef.get();
    }

    // --------------------------------------------

    public final void
    free() {
        this.cache.clear();
    }
} // endof class BitmapCache
