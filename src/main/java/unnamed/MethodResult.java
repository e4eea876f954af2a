/*
 * Marker type for a call's result; it declares no methods.
 */
package unnamed;

public interface MethodResult {
}
