package unnamed

import com.garnenix.us.maga.util.pull.data.PushNotShowRepository

/**
 * Keeps each received push in the not-shown store until its notification is handled, so a push
 * that could not be shown stays there for the make-up worker (PushShowWorker) to show later.
 */
object PushMessageTracker {

    fun saveMessage(msgId: String?, pushData: String?) {
        PushNotShowRepository.addRecord(msgId, pushData)
        PushTaskScheduler.scheduleNext()
    }

    fun markHandled(msgId: String) {
        PushNotShowRepository.remove(msgId)
    }
}
