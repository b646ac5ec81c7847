/*
 * Plays a bundled video full screen. onCreate builds an absolute layout holding one
 * VideoSurfaceView sized to the display, then creates a Handler wired to VideoStartCallback. It
 * schedules VideoTimeoutTask on a single-thread scheduler, and that task posts to the handler. The
 * handler's callback creates and prepares the MediaPlayer. onPrepared starts playback, and
 * onDestroy stops the scheduler.
 */
package cn.rendafen.project.ninjia;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoActivity extends Activity implements OnBufferingUpdateListener,
		OnCompletionListener, MediaPlayer.OnPreparedListener, OnTouchListener {

	Handler handler;
	
	/**
	 * 用来播放SurfaceView上面的视频
	 */
	MediaPlayer mediaPlayer;
	
	/**
	 * 绝对的
	 */
	AbsoluteLayout layout;
	
	/**
	 * 显示的视频窗口
	 */
	VideoSurfaceView surfaceView = null;

	/**
	 * 屏幕的宽度
	 */
	private int screenWidth;

	/**
	 * 屏幕的高度
	 */
	private int screenHeight;

	private ScheduledExecutorService scheduler;
	
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		DisplayMetrics dm = new DisplayMetrics();
		Context cont = getApplicationContext();// 这个是用于Activity中取得应用程序的上下文
		dm = cont.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// A single worker thread is enough, because only one delayed task is ever scheduled.
		scheduler = Executors.newScheduledThreadPool(1);

		layout = new AbsoluteLayout(this); 	// 绝对的布局
		surfaceView = new VideoSurfaceView(this);
		surfaceView.setOnTouchListener(this);
		layout.addView(surfaceView);

		// addView without explicit params gives the view AbsoluteLayout's default params, which is
		// why this cast holds. The view is then pinned at 0,0 with the full display width and
		// height.
		AbsoluteLayout.LayoutParams gp = (AbsoluteLayout.LayoutParams) surfaceView.getLayoutParams();
		gp.x = 0;
		gp.y = 0;
		gp.width = screenWidth;
		gp.height = screenHeight;
		surfaceView.setLayoutParams(gp);
		
		setContentView(layout);
		// The handler is created on the UI thread, so the player setup it triggers runs there even
		// though the message comes from the scheduler thread. The delay is 10000 in MICROSECONDS,
		// which is about 10 ms.
		handler = new Handler(new VideoStartCallback(this));
		
		/**
		 * 异步执行播放
		 */
		this.scheduler.schedule(new VideoTimeoutTask(this), 10000, TimeUnit.MICROSECONDS) ;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		// This relies on VideoStartCallback having already assigned mediaPlayer.
		mediaPlayer.start();
	}

	@Override
	protected void onDestroy() {
		// Each creation starts its own timer thread, so it ends with the activity.
		scheduler.shutdownNow();
		super.onDestroy();
	}
}
