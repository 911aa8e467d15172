/*
 * Defines how a bandwidth meter reports samples: implementers take listeners paired with an
 * Android Handler and may expose a TransferListener. EventDispatcher keeps those pairs in a
 * copy-on-write list. addListener first drops any existing entry for the same listener object, so
 * each listener has at most one entry. notifyBandwidthSample does not call listeners directly; it
 * posts one runnable per unreleased holder to that holder's handler, so onBandwidthSample runs on
 * the handler's thread. removeListener marks matching holders released and then takes them out of
 * the list.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public interface BandwidthMeter {

    public interface BandwidthListener {

        public static final class EventDispatcher {
            /**
             * Copy-on-write, so an iteration sees a fixed snapshot and removing entries while
             * iterating does not throw ConcurrentModificationException.
             */
            public final CopyOnWriteArrayList<ListenerHolder> listeners = new CopyOnWriteArrayList<>();

            public static void notifyListener(ListenerHolder listener, int bitrateEstimate, long elapsedMs, long bytes) {
                listener.listener.onBandwidthSample(bitrateEstimate, elapsedMs, bytes);
            }

            public void addListener(Handler eventHandler, BandwidthListener eventListener) {
                Assertions.checkNotNull(eventHandler);
                Assertions.checkNotNull(eventListener);
                // Matching is by object identity, so registering the same listener again with a
                // new handler replaces the old entry rather than adding a second one.
                removeListener(eventListener);
                this.listeners.add(new ListenerHolder(eventHandler, eventListener));
            }

            public void removeListener(BandwidthListener eventListener) {
                Iterator<ListenerHolder> it = this.listeners.iterator();
                while (it.hasNext()) {
                    ListenerHolder listenerHolder = it.next();
                    // Compared with == rather than equals, so two equal but distinct listener
                    // objects are kept apart.
                    if (listenerHolder.listener == eventListener) {
                        listenerHolder.release();
                        this.listeners.remove(listenerHolder);
                    }
                }
            }

            public void notifyBandwidthSample(int bitrateEstimate, long elapsedMs, long bytes) {
                Iterator<ListenerHolder> it = this.listeners.iterator();
                while (it.hasNext()) {
                    final ListenerHolder listenerHolder = it.next();
                    // The released flag is read only when posting; the posted runnable calls
                    // notifyListener without reading it again.
                    if (!listenerHolder.released) {
                        listenerHolder.handler.post(() -> notifyListener(listenerHolder, bitrateEstimate, elapsedMs, bytes));
                    }
                }
            }

            public static final class ListenerHolder {
                public final Handler handler;
                public final BandwidthListener listener;
                /**
                 * Starts false and is set only by release(), which removeListener calls just
                 * before dropping the holder.
                 */
                public boolean released;

                public ListenerHolder(Handler handler, BandwidthListener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }

                public static BandwidthListener getListener(ListenerHolder holder) {
                    return holder.listener;
                }

                public static boolean isReleased(ListenerHolder holder) {
                    return holder.released;
                }

                public static Handler getHandler(ListenerHolder holder) {
                    return holder.handler;
                }

                public void release() {
                    this.released = true;
                }
            }
        }

        /**
         * Receives the values passed to notifyBandwidthSample unchanged, on the thread of the
         * handler given at registration.
         */
        void onBandwidthSample(int bitrateEstimate, long elapsedMs, long bytes);
    }

    void addEventListener(Handler eventHandler, BandwidthListener eventListener);

    @Nullable
    TransferListener getTransferListener();

    void removeEventListener(BandwidthListener eventListener);
}
