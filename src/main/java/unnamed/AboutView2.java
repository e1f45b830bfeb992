package unnamed;

/**
 * Marker of a screen that a presenter drives.
 */
public interface AboutView2 {
}
