/*
 * Page with one empty panel placed in the overlay area. buildForeground creates the panel and
 * buildUi adds it. onLeave drops it, so buildForeground must run again before buildUi.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.zx.android.client.engine.ui.Panel;

public final class OverlayPage extends GamePage {

    Panel group = null;

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        this.group = new Panel();
    }

    @Override
    public final void onLeave() {
        this.group = null;
    }

    @Override
    public final void buildUi() {
        this.addComponent(this.group, Layout.OVERLAY_X, Layout.OVERLAY_Y, Layout.OVERLAY_WIDTH, Layout.OVERLAY_HEIGHT);
    }
}
