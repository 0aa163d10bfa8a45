/*
 * Ad priority that deliverResults compares against a fetched slot's delay.
 */
package ad.loader;

public interface Prioritized {
    int getPriority();
}
