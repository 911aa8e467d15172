package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneCheck implements DeviceCheck {
    public Context appContext;

    public PhoneCheck(Context context) {
        this.appContext = context;
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public boolean hasValidTelephony() throws Throwable {
        // Devices without telephony hardware pass the check.
        boolean supportPhone = this.appContext.getPackageManager().hasSystemFeature("android.hardware.telephony");
        if (!supportPhone) {
            return true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) this.appContext.getSystemService("phone");
        // A phone radio with neither a device id nor a subscriber id fails the check.
        if (telephonyManager.getPhoneType() != 0 && TextUtils.isEmpty(telephonyManager.getDeviceId()) && TextUtils.isEmpty(telephonyManager.getSubscriberId())) {
            return false;
        }
        return true;
    }
}
