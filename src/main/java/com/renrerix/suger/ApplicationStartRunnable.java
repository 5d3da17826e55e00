/*
 * A runnable holding the application reference; MarryApplication.onCreate starts it on a new
 * thread, and its run method does nothing.
 */
package com.renrerix.suger;

final class ApplicationStartRunnable implements Runnable {
	final MarryApplication application;

	@Override
	public final void run() {
	}

	ApplicationStartRunnable(MarryApplication application) {
		this.application = application;
	}
}
