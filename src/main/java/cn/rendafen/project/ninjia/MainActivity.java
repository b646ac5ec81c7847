/*
 * Hosts the game as the engine activity. onCreate and onResume switch a portrait request to
 * landscape, and onCreate installs a GameView as the whole content. The back key is swallowed.
 * exitGame shuts down in a fixed order: it clears the game view's running flag, finishes the
 * activity, then kills the process.
 */
package cn.rendafen.project.ninjia;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import cn.zx.android.client.engine.GameConfig;
import cn.zx.android.client.engine.GActivity;
import cn.zx.android.client.engine.Logger;

/**
 * 游戏体Activity类
 */
public class MainActivity extends GActivity {
	
	/**
	 * 视图对象
	 */
	GameView gameView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log("MainActivity", "onCreate!");
		super.onCreate(savedInstanceState);
		
		// The check runs on create and again on resume, so a portrait request made in between is
		// switched back to landscape.
		if( getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		// 设置引擎的设备模式
		GameConfig.orientation = 2;
		
		gameView = new GameView(this);
		setContentView(gameView);
	}
	
	@Override
	protected void onResume() {
		Logger.log("MainActivity", "onResume!");
		if( getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the back press, so the default handling that would finish
			// the activity never runs.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public final void release() {
	}

	@Override
	public final void exitGame() {
		// The flag is cleared before the process is killed.
		NinjaGameView.getInstance().running = false;
		finish();
		Process.killProcess(Process.myPid());
	}
}
