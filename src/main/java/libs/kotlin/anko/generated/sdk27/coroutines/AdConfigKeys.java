/*
 * Declares an empty final class with no fields or methods.
 */
package libs.kotlin.anko.generated.sdk27.coroutines;

public final class AdConfigKeys {
}
