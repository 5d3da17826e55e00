/*
 * Six core and max threads with a 60-unit keep-alive; subclasses choose the unit and the queue.
 */
package com.renrerix.marriagescoring.lib.executor.base;

public abstract class AbstractPoolConfig implements PoolConfig {

	public int getCorePoolSize() {
		return 6;
	}

	public int getMaxPoolSize() {
		return 6;
	}

	public long getKeepAliveTime() {
		return 60;
	}
}
