package unnamed;

/**
 * The head unit reported that it is ready (NaviMessages item 0).
 */
public class DeviceReadyEvent {
}
