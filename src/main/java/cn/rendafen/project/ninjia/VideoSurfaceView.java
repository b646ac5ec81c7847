/*
 * Provides the video drawing surface. The constructor sets the push-buffer type, keeps the screen
 * on while it is shown and registers itself for surface callbacks, all of which do nothing.
 * VideoStartCallback passes its holder to the MediaPlayer.
 */
package cn.rendafen.project.ninjia;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class VideoSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	public VideoSurfaceView(Context context) {
		super(context);

		SurfaceHolder localSurfaceHolder = getHolder();
		localSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		localSurfaceHolder.setKeepScreenOn(true);
		localSurfaceHolder.addCallback(this);
	}


	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
	}
	
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
	}
	
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
	}
}
