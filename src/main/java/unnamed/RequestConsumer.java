package unnamed;

/**
 * Takes the requests handed to it one by one (RequestCollector keeps them).
 */
public interface RequestConsumer {
    void addRequest(RequestRecord request);
}
