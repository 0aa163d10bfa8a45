/*
 * An empty final class with no members; being final, it cannot be subclassed.
 */
package anko.core.gen.sqlite;

public final class AdConfigKeys {
}
