package cn.rendafen.project.ninjia.ui.page;

import android.content.Intent;

import cn.rendafen.project.ninjia.VideoActivity;
import cn.zx.android.client.engine.GActivity;

/**
 * Film page (PAGE_FILM): hands over to VideoActivity, which plays film.3gp full screen, and closes
 * itself; the game shows again when the video activity ends.
 */
public final class FilmPage extends GamePage {

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
    }

    @Override
    public final void buildUi() {
    }

    @Override
    public final void onCreateLayers() {
        GActivity activity = GActivity.getInstance();
        activity.startActivity(new Intent(activity, VideoActivity.class));
        this.onPause();
    }

    @Override
    public final void onLeave() {
    }
}
