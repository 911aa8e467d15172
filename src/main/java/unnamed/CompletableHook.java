/*
 * Base hooks for Completable whose methods each return the error, OnSubscribe or Operator they
 * receive unchanged, so a subclass overrides only what it needs.
 */
package unnamed;

import rx.Completable;

public abstract class CompletableHook {
    @Deprecated
    public Throwable onError(Throwable th) {
        return th;
    }

    @Deprecated
    public Completable.OnSubscribe onSubscribeStart(Completable completable, Completable.OnSubscribe onSubscribe) {
        return onSubscribe;
    }

    @Deprecated
    public Completable.OnSubscribe onCreate(Completable.OnSubscribe onSubscribe) {
        return onSubscribe;
    }

    @Deprecated
    public Completable.Operator onLift(Completable.Operator operator) {
        return operator;
    }
}
