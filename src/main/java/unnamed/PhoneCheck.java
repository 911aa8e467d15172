/*
 * Reports whether telephony looks usable. A device without the telephony feature passes, and one
 * with a phone radio fails only when both device id and subscriber id are empty.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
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
        boolean supportPhone = this.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        if (!supportPhone) {
            // A device lacking the feature, such as a Wi-Fi-only tablet, passes without consulting
            // TelephonyManager.
            return true;
        }
        // The suppressed lint warning covers getDeviceId and getSubscriberId, which can throw
        // SecurityException without phone-state permission; nothing catches it here, so it reaches
        // the caller.
        TelephonyManager telephonyManager = (TelephonyManager) this.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // A phone radio with neither a device id nor a subscriber id fails the check.
        if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE && TextUtils.isEmpty(telephonyManager.getDeviceId()) && TextUtils.isEmpty(telephonyManager.getSubscriberId())) {
            // A device whose phone type is PHONE_TYPE_NONE never reaches this return, even with
            // both ids empty.
            return false;
        }
        return true;
    }
}
