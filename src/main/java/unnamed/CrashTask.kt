/*
 * Holds one crash record as a Room table row and turns it into a JSON payload. Room persists the
 * underscore-prefixed fields as columns keyed by _key, and the plain accessor methods read them.
 * After construction only the task id, report count and reported value can change. toJsonObject
 * starts from the device's JSON form and then adds the record's own fields under snake_case keys.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.entity.CrashDetail
import cn.melbezo.frodo.insight.entity.InsightDevice
import com.google.common.io.BaseEncoding
import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "CrashTask")
class CrashTask {

    fun key(): String {
        return _key
    }

    fun isCrash(): Int {
        return _isCrash
    }

    fun device(): InsightDevice {
        return _device
    }

    fun detail(): CrashDetail? {
        return _detail
    }

    fun crashType(): String {
        return _crashType
    }

    fun crashDesc(): String {
        return _crashDesc
    }

    fun crashCode(): String {
        return _crashCode
    }

    fun taskId(): String? {
        return _taskId
    }

    fun taskId(value: String?) {
        _taskId = value
    }

    fun logPath(): String? {
        return _logPath
    }

    fun ct(): Long {
        return _ct
    }

    fun reportCount(): Int {
        return _reportCount
    }

    fun reportCount(value: Int) {
        _reportCount = value
    }

    fun reported(): Int {
        return _reported
    }

    fun reported(value: Int) {
        _reported = value
    }

    /**
     * The caller supplies the key instead of Room generating one, and toJsonObject sends it as
     * report_id.
     */
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "key")
    @JvmField val _key: String
    @ColumnInfo(name = "is_crash")
    @JvmField val _isCrash: Int
    /**
     * The device is a whole object kept in one column, so Room can store it only through a type
     * converter.
     */
    @ColumnInfo(name = "device")
    @JvmField val _device: InsightDevice
    @ColumnInfo(name = "detail")
    @JvmField val _detail: CrashDetail?
    @ColumnInfo(name = "crash_type")
    @JvmField val _crashType: String
    @ColumnInfo(name = "crash_desc")
    @JvmField val _crashDesc: String
    @ColumnInfo(name = "crash_code")
    @JvmField val _crashCode: String
    @ColumnInfo(name = "task_id")
    @JvmField var _taskId: String?
    @ColumnInfo(name = "log_path")
    @JvmField val _logPath: String?
    @ColumnInfo(name = "ct")
    @JvmField val _ct: Long
    @ColumnInfo(name = "report_count")
    @JvmField var _reportCount: Int
    /**
     * Rows inserted without this column get 0 from the schema default.
     */
    @ColumnInfo(name = "reported", defaultValue = "0")
    @JvmField var _reported: Int

    constructor(
        key: String,
        isCrash: Int,
        device: InsightDevice,
        detail: CrashDetail?,
        crashType: String,
        crashDesc: String,
        crashCode: String,
        taskId: String?,
        logPath: String?,
        ct: Long,
        reportCount: Int,
        reported: Int
    ) {
        this._key = key
        this._isCrash = isCrash
        this._device = device
        this._detail = detail
        this._crashType = crashType
        this._crashDesc = crashDesc
        this._crashCode = crashCode
        this._taskId = taskId
        this._logPath = logPath
        this._ct = ct
        this._reportCount = reportCount
        this._reported = reported
    }

    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject {
        // The device JSON is the base object, so device keys sit at the top level beside the crash
        // fields, and a device key equal to a crash key is overwritten.
        val jsonObject = JSONObject(InsightAdapters.insightDeviceAdapter().toJson(device()))
        jsonObject.put("report_id", key())
        jsonObject.put("is_crash", isCrash())
        jsonObject.put("crash_type", crashType())
        jsonObject.put("ct", ct())
        // Empty description and code strings are left out rather than sent as empty values.
        if (crashDesc().isNotEmpty()) {
            jsonObject.put("crash_desc", crashDesc())
        }
        if (crashCode().isNotEmpty()) {
            jsonObject.put("crash_code", crashCode())
        }
        // A null task id is omitted.
        taskId()?.let { jsonObject.put("task_id", it) }
        // The detail is turned into JSON text, encoded to bytes with FrodoInsight.charset and then
        // Base64-encoded, so it travels as one string field.
        detail()?.let { detail ->
            jsonObject.put(
                "detail",
                BaseEncoding.base64().encode(
                    InsightAdapters.crashDetailAdapter().toJson(detail)
                        .toByteArray(FrodoInsight.charset)
                )
            )
        }
        return jsonObject
    }
}
