/*
 * Asked per instance, so two views of one class can differ.
 */
package unnamed;

/**
 * A view that may take itself (and its children) out of InsetsDispatcher's cutout pass.
 */
public interface CutoutExempt {
    boolean isExempt();
}
