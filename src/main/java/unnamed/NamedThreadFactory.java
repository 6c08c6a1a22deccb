/*
 * Creates plain threads named back_download plus the thread's id.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
	public final Thread newThread(Runnable r) {
		Thread th = new Thread(r);
		th.setName("back_download " + th.getId());
		return th;
	}
}
