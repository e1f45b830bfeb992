/*
 * Enum of five plain constants, carrying no fields or methods.
 */
package unnamed;

public enum BufferPolicy {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST
}
