/*
 * Declares an empty final class with no fields or methods.
 */
package anko.commons;

public final class AnkoCommonsMarker {
}
