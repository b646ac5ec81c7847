/*
 * Ties the engine's surface view to this game by supplying NinjaGameView as its game thread.
 */
package cn.rendafen.project.ninjia;

import android.content.Context;
import android.view.SurfaceHolder;

import cn.zx.android.client.engine.GameSurfaceView;
import cn.zx.android.client.engine.GameThread;

/**
	* 游戏GameView类型，游戏视图后台线程的入口
	*/
public final class GameView extends GameSurfaceView{ // 游戏视图

	/**
	 * 构造函数
	 * @param paramContext
	 */
	public GameView(Context paramContext) {
		super(paramContext);
	}

	@Override
	public final GameThread createGameThread(SurfaceHolder paramSurfaceHolder) {
		// A new NinjaGameView is built on the given holder each time this is called.
		return new NinjaGameView(paramSurfaceHolder);
	}
}
