/*
 * An empty final class that declares no members or constants.
 */
package belvitor.library.resource;

public final class Attrs {
}
