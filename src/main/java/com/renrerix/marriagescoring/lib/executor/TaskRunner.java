/*
 * Runs a task on a thread pool chosen by its PoolConfig: execute pairs the task with the config,
 * and start submits it. Pools are built lazily and kept for the process in a map keyed by the
 * config's equals and hashCode, so equal configs share one pool. getPool is synchronized so two
 * callers can't build a pool for the same key. Pool threads are daemons and don't keep the JVM
 * alive.
 */
package com.renrerix.marriagescoring.lib.executor;

import com.renrerix.marriagescoring.lib.executor.base.PoolConfig;

import java.util.HashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskRunner {

	private static final HashMap<PoolConfig, ThreadPoolExecutor> pools = new HashMap<PoolConfig, ThreadPoolExecutor>();

	private final Runnable task;
	private final PoolConfig config;

	private TaskRunner(Runnable task, PoolConfig config) {
		this.task = task;
		this.config = config;
	}

	public static TaskRunner execute(Runnable task, PoolConfig config) {
		return new TaskRunner(task, config);
	}

	public void start() {
		getPool(config).execute(task);
	}

	private static synchronized ThreadPoolExecutor getPool(PoolConfig config) {
		ThreadPoolExecutor pool = pools.get(config);
		if (pool == null) {
			pool = new ThreadPoolExecutor(config.getCorePoolSize(), config.getMaxPoolSize(),
					config.getKeepAliveTime(), config.getTimeUnit(), config.createQueue(), new DaemonThreadFactory());
			pools.put(config, pool);
		}
		return pool;
	}

	private static final class DaemonThreadFactory implements ThreadFactory {
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r);
			thread.setDaemon(true);
			return thread;
		}
	}
}
