/*
 * An empty final class: it declares no members and cannot be subclassed.
 */
package anko.core.gen.generated.coroutines;

public final class AdConfigKeys {
}
