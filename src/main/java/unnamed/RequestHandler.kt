package unnamed

import com.solvevio.network.ClientErrorException
import okhttp3.Response
import org.json.JSONObject

/**
 * Looks at every answer: an envelope whose ret is not 1 is an error answer and becomes a
 * ClientErrorException carrying ret, the message (errmsg, else msg) and the data object. Answers
 * that are not a JSON envelope pass unchanged.
 */
class RequestHandler {

    fun handle(response: Response): Response {
        val text = response.peekBody(Long.MAX_VALUE).string().trim()
        if (!text.startsWith("{")) return response
        val envelope = try {
            JSONObject(text)
        } catch (e: Exception) {
            return response
        }
        if (!envelope.has("ret")) return response
        val ret = envelope.optInt("ret", 0)
        if (ret == 1) return response
        response.close()
        val message = envelope.optString("errmsg").ifEmpty { envelope.optString("msg") }
        throw ClientErrorException(ret, message, envelope.optJSONObject("data"))
    }
}
