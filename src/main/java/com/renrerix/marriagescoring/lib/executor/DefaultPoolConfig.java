/*
 * Supplies a process-wide thread-pool configuration that reports its timings in seconds and hands
 * out an unbounded work queue; the remaining settings come from AbstractPoolConfig.
 */
package com.renrerix.marriagescoring.lib.executor;

import com.renrerix.marriagescoring.lib.executor.base.AbstractPoolConfig;
import com.renrerix.marriagescoring.lib.executor.base.PoolConfig;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 默认的使用单例模式的线程池配置，只有当需要修改线程池默认设置的时候，才去自定义 
 */
public final class DefaultPoolConfig extends AbstractPoolConfig {

	/**
	 * Created eagerly when the class loads, so getInstance normally just returns this object.
	 */
	private static PoolConfig instance = new DefaultPoolConfig();
	
	public static synchronized PoolConfig getInstance(){
		if(instance == null){
			instance = new DefaultPoolConfig();
		}
		
		return instance;
	}
	
	@Override
	public final TimeUnit getTimeUnit() {
		return TimeUnit.SECONDS;
	}
	
	/**
	 * 使用无界的阻塞队列
	 */
	@Override
	public final BlockingQueue createQueue() {
		return new LinkedBlockingQueue();
	}

}
