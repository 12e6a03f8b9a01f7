/*
 * Callbacks driven by MyAsyncThread: setData runs in the background, getData gets the parsed
 * status, and interrupted fires on cancel.
 */
package com.zl.swu.thread;

public interface DataInterface {

	void setData();

	void getData(int status);
	public static final int ITEM = 1;

	void interrupted();

}
