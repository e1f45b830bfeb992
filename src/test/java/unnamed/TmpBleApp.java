package unnamed;

public class TmpBleApp extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ServiceLocator.register(BleScanner.class, BleConnector.class, BleWriter.class,
                BleDeviceCallbackDispatcher.class, DeviceCallbackProxy.class);
        BleGlobals.getInstance().init(this);
    }
}
