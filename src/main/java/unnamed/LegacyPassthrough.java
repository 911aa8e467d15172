/*
 * Abstract base of deprecated hooks in which each method returns its argument unchanged; a
 * subclass overrides a hook to wrap or replace a subscriber, operator, error or subscription as it
 * passes through.
 */
package unnamed;

public abstract class LegacyPassthrough {
    @Deprecated
    public <T> SingleStream.SubscribeAction<T> keepSubscriber(SingleStream.SubscribeAction<T> lift) {
        return lift;
    }

    @Deprecated
    public <T, R> ObservableStream.StreamOperator<? extends R, ? super T> keepOperator(ObservableStream.StreamOperator<? extends R, ? super T> lift) {
        return lift;
    }

    @Deprecated
    public <T> Throwable keepError(Throwable e) {
        return e;
    }

    @Deprecated
    public <T> StreamSubscription keepReceiver(StreamSubscription subscription) {
        return subscription;
    }

    @Deprecated
    public <T> ObservableStream.SubscribeAction<T> keepSourceSubscriber(SingleStream<? extends T> source, ObservableStream.SubscribeAction<T> cs) {
        return cs;
    }
}
