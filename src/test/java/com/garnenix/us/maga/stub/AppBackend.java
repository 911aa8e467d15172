package com.garnenix.us.maga.stub;

import android.app.Application;
import android.content.ContentProvider;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

import unnamed.PreferenceStore;

/**
 * Points the app at the shared backend stand-in through its own host settings (the Config
 * preferences that ApiEndpoints reads once per process, api.md 1.3): the API host over http, the
 * stat and diagnosis hosts over https with the stand-in's certificate trusted, and Insight's log
 * storage (the upload credentials that libfrodo carries on a phone, here its stand-in's system
 * properties). Then does the part of a phone that Robolectric leaves out ({@link #phone()}). Call
 * it in @Before, before the test touches anything that talks to the server.
 */
public final class AppBackend {

    private AppBackend() {
    }

    public static BackendStub use() {
        BackendStub stub = BackendStub.shared();
        stub.trustInJvm();
        SharedPreferences config = PreferenceStore.get("Config");
        config.edit()
                .putString("key_maga_api_host", stub.address())
                .putString("key_maga_file_host", stub.address())
                .putString("key_maga_stat_host", stub.secureAddress())
                .putString("key_maga_diagnosis_host", stub.secureAddress())
                .commit();
        System.setProperty("frodo.sts.bucket", "stub-log");
        System.setProperty("frodo.sts.ep", "http://" + stub.address());
        System.setProperty("frodo.sts.aid", "insight-key");
        System.setProperty("frodo.sts.sid", "insight-secret");
        stub.addOssKey("insight-key", "insight-secret");
        phone();
        return stub;
    }

    /**
     * What a phone has when the app's process starts and Robolectric does not: every content
     * provider of the manifest created, a device id, free storage (Robolectric reports 0 bytes), and Google
     * Play services with the Play Store installed, signed with the certificate that the Play
     * services library checks.
     */
    public static void phone() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : own.providers) {
                // created as the manifest declares it, unless something asked for it already
                ContentProvider created = ShadowContentResolver.getProvider(Uri.parse("content://" + provider.authority));
                if (created == null) throw new IllegalStateException("provider not created: " + provider.name);
            }
            // the device's id, which a phone always has (the System table's name reads Secure's there)
            Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "5e1f0c2d3b4a6978");
            // 16 GiB of which 8 GiB free, in blocks of ShadowStatFs.BLOCK_SIZE
            ShadowStatFs.registerStats("/", 4 << 20, 2 << 20, 2 << 20);

            Field certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
            certificates.setAccessible(true);
            Object release = ((Object[]) certificates.get(null))[0];
            Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
            bytes.setAccessible(true);
            Signature google = new Signature((byte[]) bytes.invoke(release));
            for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
                PackageInfo info = new PackageInfo();
                info.packageName = name;
                info.versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                info.signatures = new Signature[] {google};
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = name;
                info.applicationInfo.enabled = true;
                shadowOf(app.getPackageManager()).installPackage(info);
            }
            // its advertising-id service (an ad service, not rebuilt) refuses the app's binding
            shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
