/*
 * Holds a return code and a data string, with field-by-field equals and hashCode, so two results
 * with the same ret and data are equal.
 */
package unnamed

class JsResult(val ret :Int,  val data:String ){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as JsResult

        if (ret != other.ret) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ret
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "JSResult(ret=$ret, data=$data)"
    }


}
