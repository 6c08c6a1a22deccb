/*
 * Lazily creates one shared two-thread executor under the class lock, so concurrent first calls
 * still build only one pool.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

	private static ExecutorService executor;

	public static ExecutorService getExecutor() {
		synchronized (ThreadPool.class) {
			if (executor == null) {
				executor = Executors.newFixedThreadPool(2, new NamedThreadFactory());
			}
		}
		return executor;
	}
}
