package cn.rendafen.project.ninjia.ui.page;

/**
 * A page that plays a fixed sequence of steps: onTick(0), onTick(1), ... Each step's animation
 * sends event 10011 when it ends, and GamePage turns that into the next onTick.
 */
public abstract class AnimatedPage extends GamePage {

    @Override
    public void buildBackground() {
    }

    @Override
    public void buildForeground() {
    }

    @Override
    public void onLeave() {
    }

    /**
     * Starts the sequence at step 0. Called once the page's widgets exist.
     */
    protected final void initLayout() {
        resetFrame();
    }
}
