/*
 * Receives the saved file or the error; both handlers default to no-ops.
 */
package app.image.compress;

import androidx.annotation.NonNull;

import java.io.File;

public abstract class FileCallback
{
    public void onSuccess(@NonNull File file){}

    public void onError(@NonNull Exception e){}
}
