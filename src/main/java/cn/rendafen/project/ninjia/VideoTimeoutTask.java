/*
 * Runs on VideoActivity's scheduler thread and posts an empty message to the activity's handler.
 */
package cn.rendafen.project.ninjia;

final class VideoTimeoutTask implements Runnable {
	final VideoActivity activity;

	VideoTimeoutTask(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
      activity.handler.sendEmptyMessage(0);
	}
}
