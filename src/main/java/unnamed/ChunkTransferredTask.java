/*
 * Reports to a bound remote service that one chunk of a module has been transferred within a
 * session. When the task runs, execute gets the service from the owner's connection and sends the
 * owner's package name, a bundle built from session id, module name, chunk name and chunk index,
 * and the default options. The reply goes to a ChunkTransferCallback holding the owner and the
 * listener completion source. A RemoteException is logged under "notifyChunkTransferred" and not
 * rethrown.
 */
package unnamed;

import android.os.RemoteException;

public final class ChunkTransferredTask extends ServiceTask {
    public final int chunkIndex;
    public final String chunkName;
    public final TaskCompletionSource listener;
    public final PackServiceClient owner;
    public final String moduleName;
    public final int sessionId;

    public ChunkTransferredTask(PackServiceClient owner, TaskCompletionSource task, int sessionId, String moduleName, String chunkName, int chunkIndex, TaskCompletionSource listener) {
        // The completion source given to the superclass is kept apart from listener, which only
        // the callback built in execute receives.
        super(task);
        this.owner = owner;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.chunkName = chunkName;
        this.chunkIndex = chunkIndex;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        try {
            com.google.android.play.core.internal.g service = (com.google.android.play.core.internal.g) PackServiceClient.getServiceConnection(this.owner).getService();
            int sessionId = this.sessionId;
            String moduleName = this.moduleName;
            String chunkName = this.chunkName;
            int chunkIndex = this.chunkIndex;
            // All four values are read from this task's final fields, so running it again sends
            // the same chunk details.
            service.g(PackServiceClient.getPackageName(this.owner), PackServiceClient.buildChunkBundle(sessionId, moduleName, chunkName, chunkIndex), PackServiceClient.getDefaultOptions(), new ChunkTransferCallback(this.owner, this.listener));
        } catch (RemoteException e) {
            PackServiceClient.getLogger().error(e, "notifyChunkTransferred");
        }
    }
}
