package cn.rendafen.project.ninjia;

import cn.rendafen.project.ninjia.common.callback.NameCallback;
import cn.zx.android.client.engine.GameView;

/**
 * 任务执行线程
 */
public final class TaskRunner {

	/**
	 * 游戏线程引擎对象
	 */
	GameView engine = null;
	
	/** 
	 * 单例对象
	*/
	private static TaskRunner instance = null;

	/**
	 * 构造函数
	 */
	private TaskRunner() {
		engine = GameView.current();
	}

	/**
	 * 取得对象实例
	 * 
	 * @return 对象实例
	 */
	public static TaskRunner getInstance() {
		// Created on the first call. The instance keeps the GameView that GameView.current()
		// returned at that time.
		if (instance == null) {
			instance = new TaskRunner();
		}
		return instance;
	}

	/**
	 * 执行多线程操作
	 * 
	 * @param onRun
	 *            线程执行完成后的回调
	 */
	public final void execute(NameCallback onRun) {
		(new Thread(new TaskRunnable(this, onRun))).start();
	}
}
