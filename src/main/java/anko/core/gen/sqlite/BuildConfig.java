package anko.core.gen.sqlite;

public final class BuildConfig {

  public static final String packageName = "org.jetbrains.anko.sqlite";
  public static final int versionCode = 106;
  public static final String suffix = "";
  public static final String versionName = "0.10.8";
  public static final String buildType = "release";
  public static final boolean debug = false;
}
