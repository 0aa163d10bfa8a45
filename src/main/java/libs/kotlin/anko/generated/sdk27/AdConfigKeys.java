/*
 * Declares an empty final class with no fields or methods.
 */
package libs.kotlin.anko.generated.sdk27;

public final class AdConfigKeys {
}
