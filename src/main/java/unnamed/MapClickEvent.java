package unnamed;

/**
 * Posted when the home map is clicked.
 */
public class MapClickEvent {
}
