/*
 * ThreadPoolExecutor settings for TaskRunner; createQueue runs only when that config's pool is
 * first built.
 */
package com.renrerix.marriagescoring.lib.executor.base;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public interface PoolConfig {
	int getCorePoolSize();

	int getMaxPoolSize();

	long getKeepAliveTime();

	TimeUnit getTimeUnit();

	BlockingQueue createQueue();
}
