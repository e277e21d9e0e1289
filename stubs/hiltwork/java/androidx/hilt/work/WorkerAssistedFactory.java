// Stand-in for androidx.hilt:hilt-work's WorkerAssistedFactory, which the registry here does not serve.
package androidx.hilt.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/** Creates one kind of worker with its injected dependencies. */
public interface WorkerAssistedFactory<T extends ListenableWorker> {
  @NonNull
  T create(@NonNull Context appContext, @NonNull WorkerParameters parameters);
}
