package unnamed;

public interface DeviceCheck {
    boolean hasValidTelephony() throws Throwable;
}
