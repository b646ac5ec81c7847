/*
 * Builds VideoActivity under Robolectric with a shadow media player. The first test waits for the
 * activity's timer to create the player, checks that it was given film.3gp's asset descriptor and
 * the surface view's holder, then idles the main looper so preparation completes and the player
 * starts. The second test checks that destroying the activity shuts its scheduler down.
 */
package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    @Test
    public void playsTheFilmOnItsSurface() throws Exception {
        // Turns any descriptor into a string of its offset, so the source the activity sets can be
        // compared with one built from the same asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every source gets a 2000 ms duration and zero preparation delay, so preparing completes
        // on the next looper idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();

        // The activity's own timer posts the start to the main thread.
        for (int i = 0; i < 100 && activity.mediaPlayer == null; i++) {
            // The timer runs on another thread, so each round sleeps briefly and then idles the
            // main looper to run what it posted; 100 rounds of 10 ms bound the wait to about a
            // second.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowMediaPlayer player = shadowOf(activity.mediaPlayer);
        AssetFileDescriptor film = activity.getAssets().openFd("film.3gp");
        // Built through the same transform, so the two sources are equal when the offsets match.
        assertEquals(DataSource.toDataSource(film.getFileDescriptor(), film.getStartOffset(), film.getLength()),
                player.getDataSource());
        film.close();
        // mSurfaceHolder is MediaPlayer's private field set by setDisplay; it is read by
        // reflection because there is no getter.
        assertSame(activity.surfaceView.getHolder(), ReflectionHelpers.getField(activity.mediaPlayer, "mSurfaceHolder"));
        // Prepared, and started from the activity's onPrepared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPrepared());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void theStartTimerEndsWithTheActivity() {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        // Fetched before destroy so its state can be checked afterwards.
        ScheduledExecutorService timer = ReflectionHelpers.getField(controller.get(), "scheduler");
        controller.destroy();
        // isShutdown only shows that shutdown was requested, not that its tasks have finished.
        assertTrue(timer.isShutdown());
    }
}
