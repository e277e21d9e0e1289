package utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope of the media repository's background work: IO threads, one failure stops no other. */
fun RepositoryScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** The scope of fire-and-forget work started outside a lifecycle. */
fun DefaultScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
