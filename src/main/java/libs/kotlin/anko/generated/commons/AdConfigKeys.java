/*
 * Declares an empty final class with no fields or methods.
 */
package libs.kotlin.anko.generated.commons;

public final class AdConfigKeys {
}
