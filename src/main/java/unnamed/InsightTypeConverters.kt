/*
 * Room type converters that store CrashDetail and InsightDevice as JSON text through the adapters
 * from InsightAdapters, and read them back.
 */
package unnamed

import androidx.room.TypeConverter
import cn.melbezo.frodo.insight.entity.CrashDetail
import cn.melbezo.frodo.insight.entity.InsightDevice

public class InsightTypeConverters {

    @TypeConverter
    public fun crashDetailToString(crashDetail: CrashDetail?): String? {
        // A null detail maps to a null column value without touching the adapter.
        return crashDetail?.let { InsightAdapters.crashDetailAdapter().toJson(it) };
    }

    @TypeConverter
    public fun deviceToString(device: InsightDevice): String {
        return InsightAdapters.insightDeviceAdapter().toJson(device);
    }

    @TypeConverter
    public fun stringToCrashDetail(data: String?): CrashDetail? {
        // Null text stays null; only non-null text goes through fromJson.
        return data?.let { InsightAdapters.crashDetailAdapter().fromJson(it) };
    }

    @TypeConverter
    public fun stringToDevice(data: String): InsightDevice? {
        return InsightAdapters.insightDeviceAdapter().fromJson(data);
    }

}
