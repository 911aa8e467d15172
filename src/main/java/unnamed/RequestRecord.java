package unnamed;

/**
 * One request handed to a RequestConsumer; no caller reads a member of it.
 */
public class RequestRecord {
}
