/*
 * Builds cache folder paths and timestamped file names for saved images.
 */
package app.image.compress;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileHelper
{

    public static Date lastTime = new Date();

    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());


    /**
     * Only builds the path; the Compress folder is not created here.
     */
    public static File getCompressDir(@NonNull Context context)
    {
        return new File(getPicturesDir(context), "Compress");
    }

    /**
     * The stamp pattern has millisecond resolution, so two calls in the same millisecond with the
     * same prefix give the same name. A null or empty prefix gives the bare stamp; prefix "img"
     * gives "img_" followed by the stamp.
     */
    public static String buildFileName(@Nullable String prefix)
    {
        //时间戳
        lastTime.setTime(System.currentTimeMillis());
        String stamp = timestampFormat.format(lastTime);
        if (!TextUtils.isEmpty(prefix))
        {
            return prefix + "_" + stamp;
        }
        return stamp;
    }

    public static String buildDefaultFileName()
    {
        return buildFileName(null);
    }

    /**
     * Resolves to the Pictures subfolder of the app's external cache directory, without creating
     * it.
     */
    public static File getPicturesDir(@NonNull Context context)
    {
        return new File(getExternalCacheDir(context), Environment.DIRECTORY_PICTURES);
    }

    public static File getExternalCacheDir(@NonNull Context context)
    {
        return context.getExternalCacheDir();
    }
}
