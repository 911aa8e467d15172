/*
 * Keeps chosen services started and bound, and restarts and rebinds a service whenever its
 * connection drops. init must run first: it stores the context, work service class and interval
 * and sets initialized. Before that, bindService returns at once and startServiceSafely only
 * resets the failure count. All state is static and shared: connections maps a service class to
 * its live connection, and startFailures counts IllegalArgumentException failures from starting a
 * service; once it reaches 3, starts are skipped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvevio.push.paladin.AbsWorkService;

import java.util.HashMap;
import java.util.Map;

public final class DaemonManager {
    public static final Map<Class<? extends Service>, ServiceConnection> connections = new HashMap();
    public static Class<? extends AbsWorkService> workServiceClass = null;
    /**
     * Default of 300000 ms; init may replace it, and getIntervalMs raises any value below 180000.
     */
    public static int intervalMs = 300000;
    public static int startFailures = 0;
    public static boolean initialized = false;

    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext = null;

    public static int getIntervalMs() {
        // Floors the interval: a configured 60000 returns 180000, while the default 300000 is
        // returned unchanged.
        return Math.max(intervalMs, 180000);
    }

    public static boolean hasBootPermission(Context context) {
        return hasPermission(context, "android.permission.RECEIVE_BOOT_COMPLETED", 0);
    }

    public static boolean hasPermission(Context context, String permission, int depth) {
        try {
            PackageManager pm = context.getPackageManager();
            // PackageManager.PERMISSION_GRANTED is 0, so this is true only for a granted
            // permission.
            return pm.checkPermission(permission, context.getPackageName()) == 0;
        } catch (Exception e) {
            // Retry once with the application context.
            if (depth < 1) {
                // The depth argument limits this to one retry: a failure at depth 0 retries with
                // the application context, and a failure at depth 1 returns false.
                return hasPermission(context.getApplicationContext(), permission, depth + 1);
            }
            return false;
        }
    }

    public static void init(@NonNull Context context, @NonNull Class<? extends AbsWorkService> workServiceClass2, @Nullable Integer interval) {
        appContext = context;
        workServiceClass = workServiceClass2;
        if (interval != null) {
            intervalMs = interval.intValue();
        }
        initialized = true;
    }

    /**
     * The map entry is added only in onServiceConnected, so a call made before the first
     * connection arrives finds null and binds again.
     */
    public static void bindService(@NonNull final Class<? extends Service> serviceCls) {
        if (!initialized) {
            return;
        }
        final Intent serviceIntent = new Intent(appContext, serviceCls);
        startServiceSafely(serviceIntent);
        ServiceConnection connection = connections.get(serviceCls);
        if (connection == null) {
            try {
                // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the service if it is
                // not running.
                appContext.bindService(serviceIntent, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        DaemonManager.connections.put(serviceCls, this);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // Restart and rebind when the service goes away.
                        DaemonManager.connections.remove(serviceCls);
                        // Rebinds with this same connection object, so a later disconnect takes
                        // the same restart path; if initialized has been cleared, only the start
                        // is attempted.
                        DaemonManager.startServiceSafely(serviceIntent);
                        if (!DaemonManager.initialized) {
                            return;
                        }
                        DaemonManager.appContext.bindService(serviceIntent, this, 1);
                    }
                }, 1);
            } catch (Exception e) {
                Logger.error("DaemonEnv", Logger.getStackTraceString(e));
            }
        }
    }

    public static void startServiceSafely(Intent serviceIntent) {
        if (!initialized) {
            startFailures = 0;
            return;
        }
        try {
            int i = startFailures;
            // Once three failures have built up, every later call returns here; the count returns
            // to zero only through the uninitialized branch above.
            if (i >= 3) {
                return;
            }
            // On API 26 and later no start call is made, yet the method still reaches the reset
            // below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                appContext.startService(serviceIntent);
            }
            startFailures = 0;
        } catch (Exception e) {
            // Only IllegalArgumentException adds to the count; any other exception is logged
            // without counting.
            if (e instanceof IllegalArgumentException) {
                startFailures++;
            }
            Logger.error("DaemonEnv", e);
        }
    }

    public static Map getConnections() {
        return connections;
    }
}
