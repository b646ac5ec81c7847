package cn.rendafen.project.ninjia.ui.page;

/**
 * Help opened from the pause menu (PAGE_PAUSEHELP): the same pictures as HelpPage over the pause
 * menu; back only closes it, and the pause menu stays.
 */
public final class PauseHelpPage extends HelpPage {

    @Override
    final void leave() {
        this.onPause();
    }
}
