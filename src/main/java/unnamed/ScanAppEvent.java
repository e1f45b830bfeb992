package unnamed;

/**
 * Asks AppManagerActivity to scan the installed apps.
 */
public class ScanAppEvent {
}
