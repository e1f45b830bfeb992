package unnamed;

/**
 * The head unit raised an alert (NaviMessages item 4).
 */
public class DeviceAlertEvent {
}
