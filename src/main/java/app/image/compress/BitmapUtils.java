/*
 * Static helpers that decode images from files or content URIs and turn them upright by EXIF
 * orientation, stack several into one tall bitmap, draw a text watermark, snapshot a view and save
 * bitmaps as PNG. The merge methods decode each source, pass the list to concatVertically and hand
 * the result to a BitmapCallback. Saving reports through a FileCallback instead of throwing, with
 * saveToCache choosing a path under ImageFileHelper's pictures folder.
 */
package app.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils
{
    /**
     * Does nothing for null or already recycled bitmaps, so repeated calls on one bitmap are
     * harmless.
     */
    public static void recycle(Bitmap bitmap)
    {
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }

    /**
     * If the EXIF header cannot be read, the decoded bitmap is returned unrotated.
     */
    @Nullable
    public static Bitmap decodeFileOriented(@Nullable File file)
    {
        if (file == null) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        ExifInterface exifInterface = null;
        try
        {
            exifInterface = new ExifInterface(file);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (exifInterface == null) return bitmap;
        return rotateByExif(bitmap, exifInterface);
    }

    /**
     * The URI is opened twice because decodeStream consumes the stream and ExifInterface must read
     * from the start. Errors are logged, not rethrown: a failed decode leaves the bitmap null, and
     * a failed EXIF read returns it unrotated.
     */
    @Nullable
    public static Bitmap decodeUri(@NonNull Context context, @Nullable Uri uri)
    {
        if (uri == null) return null;
        Bitmap bitmap = null;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri))
        {
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        //获取旋转角度
        ExifInterface exifInterface = null;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri))
        {
            if (inputStream != null)
            {
                exifInterface = new ExifInterface(inputStream);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (exifInterface == null) return bitmap;
        return rotateByExif(bitmap, exifInterface);
    }

    /**
     * A missing or unlisted orientation gives degree 0 and the same bitmap object back. Otherwise
     * a rotated copy replaces it and the input is recycled, so a 400x300 bitmap tagged ROTATE_90
     * returns as a new 300x400 one and the old reference must not be drawn.
     */
    public static Bitmap rotateByExif(Bitmap bitmap, ExifInterface exifInterface)
    {
        if (exifInterface == null)
        {
            return bitmap;
        }
        int degree = 0;
        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED))
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                degree = 270;
                break;
        }
        if (degree == 0) return bitmap;
        //旋转
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        //回收底图
        recycle(bitmap);
        return result;
    }

    /**
     * The view must already be laid out: a zero width or height makes createBitmap throw.
     */
    @NonNull
    public static Bitmap captureView(@NonNull View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Output name is prefix_timestamp.png, or timestamp.png without a prefix; a null bitmap goes
     * to onError and nothing is written.
     */
    public static void saveToCache(@NonNull Context context,
                                   @Nullable Bitmap bitmap,
                                   @Nullable String name,
                                   @NonNull FileCallback callback)
    {
        if (bitmap == null)
        {
            callback.onError(new NullPointerException("Bitmap不能为null"));
            return;
        }
        File dir = ImageFileHelper.getPicturesDir(context);
        dir.mkdirs();
        File outputFile = new File(dir, ImageFileHelper.buildFileName(name) + ".png");
        saveBitmap(bitmap, outputFile, callback);
    }

    /**
     * Every outcome goes through the callback: a null bitmap, a failed open, a false compress
     * result or an exception from onSuccess itself all end in onError.
     */
    public static void saveBitmap(@Nullable Bitmap bitmap, @NonNull File outputFile, @NonNull FileCallback callback)
    {
        if (bitmap == null)
        {
            callback.onError(new NullPointerException("Bitmap不能为null"));
            return;
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile))
        {
            //压缩成png数据，png为无损耗格式,兼容性好，可使用透明通道，适用于大部分场景
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream))
            {
                throw new IOException("Bitmap压缩失败");
            }
            fileOutputStream.flush();
            callback.onSuccess(outputFile);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    /**
     * Files that are null or fail to decode are skipped. A null or empty list returns without
     * calling the callback; if every file fails, onSuccess receives null.
     */
    public static void mergeFiles(@Nullable List<File> files, @NonNull BitmapCallback callback)
    {
        if (files == null || files.isEmpty()) return;
        List<Bitmap> bitmaps = new ArrayList<>();
        for (File file : files)
        {
            Bitmap bitmap = decodeFileOriented(file);
            if (bitmap == null) continue;
            bitmaps.add(bitmap);
        }
        Bitmap result = concatVertically(bitmaps);
        callback.onSuccess(result);
    }

    /**
     * Same flow and empty-input rules as mergeFiles, decoding through the context's
     * ContentResolver.
     */
    public static void mergeUris(@NonNull Context context, @Nullable List<Uri> uris, @NonNull BitmapCallback callback)
    {
        if (uris == null || uris.isEmpty()) return;
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Uri uri : uris)
        {
            Bitmap bitmap = decodeUri(context, uri);
            if (bitmap == null) continue;
            bitmaps.add(bitmap);
        }
        Bitmap result = concatVertically(bitmaps);
        callback.onSuccess(result);
    }

    /**
     * Canvas width is the widest input and height the sum of all heights; each bitmap is drawn
     * under the previous one, centred horizontally. For 100x50 and 80x30 the canvas is 100x80 and
     * the second lands at left (100 - 80) / 2 = 10, y = 50. Inputs are not recycled.
     */
    @Nullable
    public static Bitmap concatVertically(@Nullable List<Bitmap> bitmaps)
    {
        if (bitmaps == null || bitmaps.isEmpty()) return null;
        int maxWidth = 0;
        //合并后的总高
        int totalHeight = 0;
        //记录当前bitmap的y坐标
        int curY = 0;
        //遍历列表，找到最大宽与总高
        for (Bitmap bitmap : bitmaps)
        {
            int width = bitmap.getWidth();
            maxWidth = Math.max(maxWidth, width);
            int height = bitmap.getHeight();
            totalHeight += height;
        }
        //创建画布
        Bitmap canvasBitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        //绘制底图
        for (Bitmap bitmap : bitmaps)
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float left = (maxWidth - width) / 2F;
            //绘图
            canvas.drawBitmap(bitmap, left, curY, null);
            //替换y坐标
            curY += height;
        }
        return canvasBitmap;
    }

    /**
     * Draws in place, so the bitmap must be mutable. Text size and paddings are given against
     * srcWidth x srcHeight and scaled by the smaller axis ratio: a 1000x2000 bitmap against
     * 500x800 gives min(2, 2.5) = 2, doubling all three. Null or zero-size bitmaps and empty text
     * draw nothing.
     */
    public static void drawWatermark(@Nullable Bitmap bitmap,
                                     float srcWidth,
                                     float srcHeight,
                                     @Nullable String text,
                                     int color,
                                     float textSizeDp,
                                     float paddingLeft,
                                     float paddingBottom,
                                     boolean isLeftAlign)
    {
        if (bitmap == null) return;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth <= 0 || bitmapHeight <= 0) return;
        if (TextUtils.isEmpty(text)) return;
        //计算缩放因子，因为bitmap宽高和预览步长可能不一致，这里使用 同缩放 因子来缩放文字与边距
        float scaleFactor = Math.min(bitmapWidth / srcWidth, bitmapHeight / srcHeight);
        float paddingLeftScaled = paddingLeft * scaleFactor;
        float paddingBottomScaled = paddingBottom * scaleFactor;
        //直接在bitmap上创建canvas
        Canvas canvas = new Canvas(bitmap);
        //创建 TextPaint
        TextPaint textPaint = new TextPaint();
        //抗锯齿
        textPaint.setAntiAlias(true);
        //填充色，stroke用户描边，fill and stroke是则是填充+描边
        textPaint.setStyle(Paint.Style.FILL);
        //字号
        textPaint.setTextSize(textSizeDp * scaleFactor);
        //字色
        textPaint.setColor(color);
        //获取文本尺寸，主要为获取文本高度，确定绘制的Y坐标
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        //设置文字绘制方向
        float x;
        // paddingLeft is the side margin in both modes, measured from the right edge when not
        // left-aligned, where RIGHT alignment makes x the end of the text.
        if (isLeftAlign)
        {
            textPaint.setTextAlign(Paint.Align.LEFT);
            x = paddingLeftScaled;
        }
        else
        {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            x = bitmapWidth - paddingLeftScaled;
        }
        //底部绘制，这里需要预留文字高度空间
        float y = bitmapHeight - paddingBottomScaled - textBounds.height() - textBounds.top;
        //绘制文字
        canvas.drawText(text, x, y, textPaint);
    }
}
