/*
 * Static file and version helpers that never let an exception escape: directory lookups return an
 * empty string on failure and the archive lookup returns null. getFilesCacheDir resolves the
 * private directory that writeTextFile and readTextFile join with a file name, and both of those
 * take the class lock so reads and writes made through them never overlap. clearOldFiles deletes
 * one named file and then calls renameMarkerFile, while newerVersion orders two version strings
 * through parseVersionCode. Failures go to the debug log and, through reportException or
 * ReportUtils directly, to a report call that uses WMDexAdHelper.baseTrackUrl.
 */
package app.cache.storage.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.wangmai.appsdkdex.WMDexAdHelper;
import com.wangmai.appsdkdex.utils.WMAppEnvironment;
import com.wangmai.common.utils.ConstantInfo;
import com.wangmai.common.utils.ContextContainer;
import com.wangmai.common.utils.DebugLog;
import com.wangmai.common.utils.ReportUtils;
import com.wangmai.common.utils.ThreadUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import app.cache.storage.StringFogHelper;

public class FileCacheUtils {

    /**
     * Lets readTextFile hand back either the whole file text or the exception text. Exactly one of
     * the two methods is called per read, unless onSuccess itself throws.
     */
    public interface ReadCallback {
        void onSuccess(String content);
        void onFailure(String errorMessage);
    }

    /**
     * Decoded once when the class loads and shared as the tag for every log call in this class.
     */
    public static final String LOG_TAG = StringFogHelper.decrypt(
        "",
        ""
    );

    public static final String FALLBACK_TAG = StringFogHelper.decrypt(
        "",
        ""
    );

    /**
     * Joins two decoded segments into a path relative to context.getFilesDir() and returns its
     * absolute path, creating the directories on first use.
     */
    public static String getFilesCacheDir(Context context) {
        String cacheDirPath = "";
        try {
            ThreadUtils.isUIThread(StringFogHelper.decrypt(
                    "",
                    ""
            ));
            cacheDirPath = StringFogHelper.decrypt(
                    "",
                    ""
            ) + File.separator
                    + StringFogHelper.decrypt(
                    "",
                    ""
            );
            // exists() is checked first so an existing directory is returned without calling
            // mkdirs, which returns false when nothing was created.
            File file = new File(context.getFilesDir(), cacheDirPath);
            if (file.exists()) {
                return file.getAbsolutePath();
            } else if (file.mkdirs()) {
                return file.getAbsolutePath();
            } else {
                DebugLog.release_e(
                        LOG_TAG,
                        StringFogHelper.decrypt(
                                "",
                                ""
                        )
                );
            }

        } catch (Throwable e) {
            reportException(
                    StringFogHelper.decrypt(
                            "",
                            ""
                    ), e);
        }
        // Reached when creation fails or an exception was reported, so callers must treat an empty
        // result as "no directory".
        return "";
    }


    /**
     * Works like getFilesCacheDir but with its own two decoded segments, so it yields a separate
     * directory under the same files root.
     */
    public static String getFilesStoreDir(Context context) {
        String filesCacheDirPath = "";
        try {
            ThreadUtils.isUIThread(StringFogHelper.decrypt(
                    "",
                    ""));

            filesCacheDirPath = StringFogHelper.decrypt(
                    "",
                    ""
            )
                    + File.separator
                    + StringFogHelper.decrypt(
                    "",
                    ""
            );
            File file = new File(context.getFilesDir(), filesCacheDirPath);
            if (file.exists()) {
                return file.getAbsolutePath();
            } else if (file.mkdirs()) {
                return file.getAbsolutePath();
            } else{
                DebugLog.release_e(
                        LOG_TAG,
                        StringFogHelper.decrypt(
                                "",
                                ""
                        )
                );
            }
        } catch (Throwable e) {
            reportException(
                    StringFogHelper.decrypt(
                            "",
                            ""
                    ),
                    e
            );
        }
        return "";
    }


    /**
     * Picks an external directory in priority order: the app-specific external files dir, then
     * WMAppEnvironment.VERSION_UPDATE_APP_DOWNLOAD_DIR, otherwise the empty string.
     */
    @Deprecated
    public static String getExternalCacheDir(Context context) {
        String externalStorageAuthority = "";
        try {
            // getExternalFilesDir can return null when external storage is unavailable, so the
            // result is checked before use and fetched a second time to build the path.
            if (context.getExternalFilesDir(
                            StringFogHelper.decrypt(
                                    ""
                                , ""
                            )
                    ) != null) {
                externalStorageAuthority = context.getExternalFilesDir(
                                StringFogHelper.decrypt(
                                        ""
                                    , ""
                                )
                        )
                        .getAbsolutePath() + File.separator
                        + StringFogHelper.decrypt(
                                ""
                            , ""
                        );
                DebugLog.D(
                        LOG_TAG,
                        StringFogHelper.decrypt(
                                ""
                            , ""
                        )
                );
            } else if (ConstantInfo.isCanUseWriteExternal()) {
                if (Environment.getExternalStorageState().equals(
                        StringFogHelper.decrypt(
                                ""
                            ,""
                        ))) {
                    externalStorageAuthority = WMAppEnvironment.VERSION_UPDATE_APP_DOWNLOAD_DIR;
                    DebugLog.D(
                            LOG_TAG, StringFogHelper.decrypt(
                                    ""
                                , ""
                            )
                    );
                } else {
                    DebugLog.release_e(
                            LOG_TAG, StringFogHelper.decrypt(
                                    ""
                                , ""
                            )
                    );
                }
            } else {
                DebugLog.release_w(
                        LOG_TAG, StringFogHelper.decrypt(
                                ""
                            , ""
                        )
                );

            }
        } catch (Throwable e) {
            reportException(
                    StringFogHelper.decrypt(
                            ""
                        , ""
                    )
                    , e
            );
        }
        // Stays empty on every branch that only logs and after any caught exception.
        return externalStorageAuthority;
    }

    /**
     * Overwrites fileName in the cache directory with content, because FileWriter truncates an
     * existing file. Errors, including a null content, are only logged and nothing tells the
     * caller whether the write succeeded.
     */
    public static void writeTextFile(Context context, String fileName, String content) {
        ThreadUtils.isUIThread(
                StringFogHelper.decrypt(
                        ""
                    , ""
                )
        );
        // Holds the same class-wide lock as readTextFile, so a concurrent read in this process
        // sees either the old or the new file but not a half-written one.
        synchronized (FileCacheUtils.class) {
            System.currentTimeMillis();
            BufferedWriter bufferedWriter = null;
            try {
                // If the cache directory cannot be resolved this is an empty string, so the file
                // path becomes a bare separator plus the name; opening it is expected to fail and
                // that failure is only logged.
                String path = getFilesCacheDir(context);
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String filePath = path + File.separator + fileName;
                bufferedWriter = new BufferedWriter(new FileWriter(filePath));
                bufferedWriter.write(content, 0, content.length());
            } catch (Throwable e) {
                DebugLog.W(
                        LOG_TAG,
                        StringFogHelper.decrypt(
                                ""
                            , ""
                        )
                                + e
                );
            } finally {
                if (bufferedWriter != null) {
                    try {
                        // Closing flushes the buffered text, so a failure here can still lose the
                        // written content; it is logged, not rethrown.
                        bufferedWriter.close();
                    } catch (Throwable e) {
                        DebugLog.W(
                                LOG_TAG,
                                StringFogHelper.decrypt(
                                        ""
                                    , ""
                                )
                                        + e
                        );
                    }

                }
            }
        }
    }


    /**
     * Reads the whole file synchronously and delivers the result through the callback on the
     * calling thread while the class lock is still held. A missing file arrives as onFailure, not
     * as an exception.
     */
    public static void readTextFile(Context context,String fileName, ReadCallback callback) {
        ThreadUtils.isUIThread(
                StringFogHelper.decrypt(
                        ""
                    , ""
                )
        );
        synchronized (FileCacheUtils.class) {
            System.currentTimeMillis();
            BufferedReader bufferedReader = null;
            try {
                String filePath = getFilesCacheDir(context)+ File.separator
                        + fileName;
                bufferedReader = new BufferedReader(new FileReader(filePath));
                // Reads in 1024-character chunks and appends only count characters each time,
                // because the final chunk usually fills only part of the buffer.
                char[] buffer = new char[1024];
                int count;
                StringBuilder sb = new StringBuilder();
                while ((count = bufferedReader.read(buffer)) != -1) {
                    sb.append(buffer, 0, count);
                }
                // A null callback is allowed; the file is still read and then discarded.
                if (callback != null) {
                    callback.onSuccess(sb.toString());
                }
            } catch (Throwable e) {
                // Exceptions thrown by onSuccess are caught here too, so a callback that fails can
                // receive onFailure after onSuccess has already been called.
                if (callback != null) {
                    callback.onFailure(String.valueOf(e));
                }
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable e) {
                        DebugLog.W(
                                LOG_TAG,
                                StringFogHelper.decrypt(
                                        ""
                                    , ""
                                )
                                        + e
                        );
                    }

                }
            }
        }
    }


    /**
     * Appends the throwable's toString (or nothing for a null throwable) to message, logs it, and
     * sends the same text through ReportUtils.exReport with event code 999967.
     */
    public static void reportException(String message, Throwable e) {
        String errorInfo;
        if (e != null) {
            errorInfo = e.toString();
        } else {
            errorInfo = "";
        }
        StringBuilder sb = new StringBuilder(message);
        sb.append(errorInfo);
        DebugLog.W(LOG_TAG, sb.toString());
        ReportUtils.exReport(
                ContextContainer.getApplicationContext(),
                WMDexAdHelper.baseTrackUrl,
                999967,
                StringFogHelper.decrypt(
                        ""
                    , ""
                ),
                sb.toString()
        );
    }

    /**
     * A null or empty path does nothing. If the decoded target is a regular file, the marker is
     * renamed only after a successful delete; if the target is absent or is a directory, the
     * marker is renamed straight away. A failed delete leaves both files as they are.
     */
    public static void clearOldFiles(String path){
        try {
            if (path!=null&&path.length() != 0) {
                File shouldDeletedFile = new File(
                        path,
                        StringFogHelper.decrypt(
                                "",
                                ""
                        )
                );
                if(shouldDeletedFile.exists() && shouldDeletedFile.isFile()){
                    if (shouldDeletedFile.delete()) {
                        renameMarkerFile(path);
                    }
                }else{
                    renameMarkerFile(path);
                }
            }
        }catch (Throwable throwable){
            reportException(
                    StringFogHelper.decrypt(
                            ""
                        , ""
                    )
                    , throwable);
        }
    }

    /**
     * Treats each separated part as a base-1000 digit, most significant first. For example, parts
     * "1", "2", "3" give 1*1000000 + 2*1000 + 3 = 1002003.
     */
    public static long parseVersionCode(String versionName) {
        long num = 0;
        try {
            String [] array = versionName.split(
                    StringFogHelper.decrypt(
                            ""
                        , ""
                    )
            );
            for (int i = 0; i < array.length; i++){
                // Computed as a double and cast, which stays exact for the small powers of 1000
                // reached here; a part of 1000 or more spills into the next higher group.
                long chen = (long) Math.pow(1000, array.length-i-1);
                long temp = Long.parseLong(array[i]) * chen;
                num += temp;
            }
        } catch (Throwable e) {
            DebugLog.W(LOG_TAG, StringFogHelper.decrypt(
                    ""
                , ""
            )
                    + e.toString());

            ReportUtils.exReport(
                    ContextContainer.getApplicationContext(),
                    WMDexAdHelper.baseTrackUrl,
                    900010,
                    StringFogHelper.decrypt(
                            ""
                        , ""
                    ),
                    StringFogHelper.decrypt(
                            ""
                        , ""
                    )
                            + e.toString()
            );
            return 0;
        }
        return num;
    }
    /**
     * Returns newVersion only when its code is strictly greater, so equal versions return
     * OldVersion. An unparseable newVersion scores 0 and therefore loses unless OldVersion also
     * scores 0.
     */
    public static String newerVersion(String newVersion, String OldVersion) {
        // This assert runs only when the JVM has assertions enabled; otherwise nulls reach
        // parseVersionCode, which returns 0 for them.
        assert newVersion != null && OldVersion != null;
        if (parseVersionCode(newVersion) > parseVersionCode(OldVersion)) {
            return newVersion;
        }
        return OldVersion;
    }

    /**
     * Renames one decoded file name to another inside path; a missing marker is a no-op.
     */
    public static void renameMarkerFile(String path) {
        ThreadUtils.isUIThread(
                StringFogHelper.decrypt(
                        ""
                    , ""
                )
        );
        try {
            File markerFile = new File(
                    path,
                    StringFogHelper.decrypt(
                            ""
                        , ""
                    )
            );
            if (markerFile.exists()) {
                // The boolean from renameTo is not checked, so a failed rename is silent and is
                // not reported.
                markerFile.renameTo(new File(
                        path,
                        StringFogHelper.decrypt(
                                ""
                            , ""
                        )
                ));
            }
        } catch (Throwable e) {
            reportException(
                    StringFogHelper.decrypt(
                            ""
                        , ""
                    )
                    , e
            );
        }
    }
    /**
     * Asks PackageManager to parse the archive at filePath, including its activities.
     */
    public static PackageInfo getArchivePackageInfo(Context context, String filePath) {
        ThreadUtils.isUIThread(StringFogHelper.decrypt(
                ""
                ,""));
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageArchiveInfo(
                    filePath,
                    PackageManager.GET_ACTIVITIES
            );
        } catch (Throwable e) {
            DebugLog.W(LOG_TAG, StringFogHelper.decrypt(
                    ""
                    ,""
                    )
                    + e.toString());
            ReportUtils.exReport(
                    ContextContainer.getApplicationContext(),
                    WMDexAdHelper.baseTrackUrl,
                    900010,
                    StringFogHelper.decrypt(
                            ""
                        , ""
                    )
                    ,StringFogHelper.decrypt(
                            ""
                            ,""
                    )
                            +e.toString()
            );
        }
        // Reached only after an exception. getPackageArchiveInfo can also return null itself for a
        // file it cannot parse, so callers must handle null either way.
        return null;
    }
}
