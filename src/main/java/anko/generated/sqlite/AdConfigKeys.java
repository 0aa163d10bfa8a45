/*
 * Declares an empty final class with no fields or methods.
 */
package anko.generated.sqlite;

public final class AdConfigKeys {
}
