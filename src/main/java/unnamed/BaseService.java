package unnamed;

import android.app.Notification;
import android.app.Service;

import androidx.core.app.NotificationCompat;

/**
 * Base of the keep-alive services.
 */
public abstract class BaseService extends Service {

    /**
     * Puts service in the foreground under notification id, with a silent notification.
     */
    public void startForegroundCompat(Service service, int id) {
        Notification notification = new NotificationCompat.Builder(service, "com.garnenix.us.maga.service")
                .setSmallIcon(service.getApplicationInfo().icon)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
        service.startForeground(id, notification);
    }
}
