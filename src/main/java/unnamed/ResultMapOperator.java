/*
 * Adapts a source of Retrofit Response values into a stream of Result values. Each response is
 * wrapped with Result.response. An upstream error becomes a Result.error item followed by
 * onCompleted, so downstream normally never sees onError from the source.
 */
package unnamed;

import retrofit2.Response;
import rx.exceptions.CompositeException;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;

public final class ResultMapOperator<T> implements Observable.OnSubscribe<Result<T>> {
    public final Observable.OnSubscribe<Response<T>> source;

    public ResultMapOperator(Observable.OnSubscribe<Response<T>> source) {
        this.source = source;
    }

    @Override
    public void call(Subscriber<? super Result<T>> subscriber) {
        this.source.call(new ResultSubscriber<>(subscriber));
    }

    public static class ResultSubscriber<R> extends Subscriber<Response<R>> {
        public final Subscriber<? super Result<R>> downstream;

        public ResultSubscriber(Subscriber<? super Result<R>> subscriber) {
            // Passing the downstream subscriber to super shares its subscription list, so
            // unsubscribing downstream also reaches the source.
            super(subscriber);
            this.downstream = subscriber;
        }

        @Override
        public void onNext(Response<R> response) {
            this.downstream.onNext(Result.response(response));
        }

        @Override
        public void onCompleted() {
            this.downstream.onCompleted();
        }

        /**
         * If delivering the error item throws, that exception goes to downstream onError instead.
         * If onError throws too, the failure goes to the RxJavaPlugins error handler. It is passed
         * on alone when it is one of the three Rx callback exceptions, and otherwise combined with
         * the first exception.
         */
        @Override
        public void onError(Throwable throwable) {
            try {
                this.downstream.onNext(Result.error(throwable));
            } catch (Throwable e) {
                Throwable t = e;

                try {
                    this.downstream.onError(t);
                } catch (OnCompletedFailedException | OnErrorFailedException | OnErrorNotImplementedException fatal) {
                    RxJavaPlugins.getInstance().getErrorHandler().handleError(fatal);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    CompositeException composite = new CompositeException(t, inner);
                    RxJavaPlugins.getInstance().getErrorHandler().handleError(composite);
                }
                // Returning here keeps onCompleted from following the error path.
                return;
            }
            this.downstream.onCompleted();
        }
    }
}
