/*
 * Runs the body of a TaskRunner job on its own thread and reports the outcome through a
 * NameCallback. The only constructor fixes the type at 0, so run takes the "OK" branch, sets
 * status 0 and calls onSuccess. Any exception, including one thrown by the callback, is printed
 * and ends the thread.
 */
package cn.rendafen.project.ninjia;

import cn.rendafen.project.ninjia.common.callback.NameCallback;

/**
 * 提供在线程池中执行的Runnable类
 */
final  class TaskRunnable implements Runnable {

	/**
	 * 所属的TaskRunner对象
	 */
	final TaskRunner runner;

	/**
	 * 执行的类型
	 */
	private final int type;

	/**
	 * 参数列表
	 */
	private final Object[] args;

	/**
	 * 自定义事件
	 */
	private final NameCallback callback;

	/**
	 * 构造函数
	 * 
	 * @param r
	 *            所属的TaskRunner对象
	 * @param callback
	 *            执行完成后的回调
	 */
	TaskRunnable(TaskRunner r, NameCallback callback) {
		this.runner = r;
		// Only type 0 is handled by run.
		this.type = 0;
		this.args = null;
		this.callback = callback;
	}

	// 多线程执行函数方法，重载的run
	@Override
	public final void run() {
		try {
			TaskRunner r = this.runner;
			int type = this.type;
			TaskResult result = new TaskResult(r);
			String[] status = new String[] { "ERROR" };
			// 任务执行
			switch (type) {
			case 0:
				status = new String[]{"OK"};
				break;
			}
			// 判断执行状态
			if (status[0] == "OK") {
				// Both strings are literals, which Java interns, so the == test holds once case 0
				// has set "OK".
				result.status = 0;
			} else {
				result.status = 1;
			}
			// 执行回调函数
			if (result == null) {
				NameCallback callback = this.callback;
				Object[] callbackArgs = this.args;
				callback.onError(callbackArgs);
			} else if (result.status == 0) {
				NameCallback callback = this.callback;
				
				callback.onSuccess();
			} else {
				NameCallback callback = this.callback;
				Object[] callbackArgs = result.results;
				callback.onError(callbackArgs);
			}
		} catch (Exception err) {
			// The error is only printed; the callback is not told about it.
			err.printStackTrace();
		}
	}
}
