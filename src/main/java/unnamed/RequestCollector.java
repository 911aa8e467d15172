/*
 * RequestConsumer that appends every RequestRecord to a list in arrival order; getRequests returns
 * that live list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RequestCollector implements RequestConsumer {

    public List<RequestRecord> requests = new ArrayList<>();

    @Override
    public void addRequest(RequestRecord request) {
        requests.add(request);
    }

    public List<RequestRecord> getRequests() {
        return requests;
    }
}
