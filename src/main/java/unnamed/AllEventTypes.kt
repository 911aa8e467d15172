/*
 * Lists Ktor's named HttpStatusCode constants in one flat collection, covering the informational,
 * success, redirect, client error and server error classes.
 */
package unnamed

import io.ktor.http.HttpStatusCode

/** Every predefined [HttpStatusCode]. */
object AllEventTypes {
    /**
     * Each call builds and returns a new read-only list of 52 entries, and nothing is cached, so
     * callers that read it often can keep the result.
     */
    fun allEvents(): List<HttpStatusCode> {
        // Entries run in ascending numeric order, so index 0 is Continue (100), index 3 is OK
        // (200) and the last, index 51, is InsufficientStorage (507).
        return listOf(
            HttpStatusCode.Continue,
            HttpStatusCode.SwitchingProtocols,
            HttpStatusCode.Processing,
            HttpStatusCode.OK,
            HttpStatusCode.Created,
            HttpStatusCode.Accepted,
            HttpStatusCode.NonAuthoritativeInformation,
            HttpStatusCode.NoContent,
            HttpStatusCode.ResetContent,
            HttpStatusCode.PartialContent,
            HttpStatusCode.MultiStatus,
            HttpStatusCode.MultipleChoices,
            HttpStatusCode.MovedPermanently,
            HttpStatusCode.Found,
            HttpStatusCode.SeeOther,
            HttpStatusCode.NotModified,
            HttpStatusCode.UseProxy,
            HttpStatusCode.SwitchProxy,
            HttpStatusCode.TemporaryRedirect,
            HttpStatusCode.PermanentRedirect,
            HttpStatusCode.BadRequest,
            HttpStatusCode.Unauthorized,
            HttpStatusCode.PaymentRequired,
            HttpStatusCode.Forbidden,
            HttpStatusCode.NotFound,
            HttpStatusCode.MethodNotAllowed,
            HttpStatusCode.NotAcceptable,
            HttpStatusCode.ProxyAuthenticationRequired,
            HttpStatusCode.RequestTimeout,
            HttpStatusCode.Conflict,
            HttpStatusCode.Gone,
            HttpStatusCode.LengthRequired,
            HttpStatusCode.PreconditionFailed,
            HttpStatusCode.PayloadTooLarge,
            HttpStatusCode.RequestURITooLong,
            HttpStatusCode.UnsupportedMediaType,
            HttpStatusCode.RequestedRangeNotSatisfiable,
            HttpStatusCode.ExpectationFailed,
            HttpStatusCode.UnprocessableEntity,
            HttpStatusCode.Locked,
            HttpStatusCode.FailedDependency,
            HttpStatusCode.UpgradeRequired,
            HttpStatusCode.TooManyRequests,
            HttpStatusCode.RequestHeaderFieldTooLarge,
            HttpStatusCode.InternalServerError,
            HttpStatusCode.NotImplemented,
            HttpStatusCode.BadGateway,
            HttpStatusCode.ServiceUnavailable,
            HttpStatusCode.GatewayTimeout,
            HttpStatusCode.VersionNotSupported,
            HttpStatusCode.VariantAlsoNegotiates,
            HttpStatusCode.InsufficientStorage
        )
    }
}
