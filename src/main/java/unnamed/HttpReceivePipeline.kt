/*
 * A receive pipeline whose five phases go to the base in the order Receive, Parse, Transform,
 * State, After; only Receive and Parse are public.
 */
package unnamed

import io.ktor.client.call.HttpClientCall

public class HttpReceivePipeline(private val validateResponse: Boolean = false) :
  Pipeline<HttpResponseContainer, HttpClientCall>(Receive, Parse, Transform, State, After) {

  /**
   * Mirrors the constructor flag, which defaults to false.
   */
  override val developmentMode: Boolean
    get() = validateResponse

  public companion object Phases {
    public val Receive: PipelinePhase = PipelinePhase("Receive")
    public val Parse: PipelinePhase = PipelinePhase("Parse")
    private val Transform: PipelinePhase = PipelinePhase("Transform")
    private val State: PipelinePhase = PipelinePhase("State")
    private val After: PipelinePhase = PipelinePhase("After")
  }
}
