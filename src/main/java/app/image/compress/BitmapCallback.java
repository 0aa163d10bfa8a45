/*
 * Receives the outcome of a bitmap-producing operation; both handlers default to doing nothing.
 */
package app.image.compress;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BitmapCallback
{
    public void onSuccess(@Nullable Bitmap bitmap) {}

    public void onError(@NonNull Exception e) {}
}
