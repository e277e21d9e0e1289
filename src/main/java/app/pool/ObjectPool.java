/*
 * A pool that takes items back with offer and hands them out with poll.
 */
package app.pool;

public interface ObjectPool {
    boolean offer(Object item);

    Object poll();
}
