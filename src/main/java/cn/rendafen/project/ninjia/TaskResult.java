package cn.rendafen.project.ninjia;

/**
 * 任务线程回调处理
 */
public final class TaskResult {

	/**
	 * 所属的TaskRunner对象
	 */
	final TaskRunner runner;

	/**
	 * 执行状态 0：成功
	 */
	int status;

	/**
	 * 回调数据
	 */
	Object[] results = null;

	/**
	 * 构造函数
	 * @param paramTaskRunner
	 */
	public TaskResult(TaskRunner paramTaskRunner) {
		
		runner = paramTaskRunner;
		// Starts as success (0). Any non-zero value sends the runnable to onError.
		status = 0;
		results = null;
	}
}
