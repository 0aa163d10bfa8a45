/*
 * Holds compile-time constants: a package-name string, version code and name, an empty flavor, a
 * release build type and a false debug flag.
 */
package anko.generated.anko;

public final class AnkoInfo {
    public static final String PACKAGE_NAME = "org.jetbrains.anko.generated.anko";

    public static final int VERSION_CODE = 106;

    public static final String FLAVOR = "";

    public static final String VERSION_NAME = "0.10.8";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG =  false;
}
