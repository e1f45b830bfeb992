/*
 * Only onLeScan must be overridden; the start, stop and failure hooks do nothing unless a subclass
 * overrides them.
 */
package unnamed;

/**
 * Scan callback: every advertisement seen reaches onLeScan with the same device object per
 * address; start, stop and failure of the scan are reported too.
 */
public abstract class DataCallback<T> {
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onScanStarted() {
    }

    public void onScanStopped() {
    }

    public void onScanFailed(int errorCode) {
    }
}
