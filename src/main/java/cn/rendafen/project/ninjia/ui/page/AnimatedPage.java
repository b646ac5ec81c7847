package cn.rendafen.project.ninjia.ui.page;

/**
 * Page played as a sequence of steps: onTick(step) starts each step's animations, and the last
 * animation of a step fires event 10011 to run the next one. initLayout starts the sequence at
 * step 0 once the page's widgets exist.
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
     * Starts the step sequence: onTick(0) runs now, later steps follow event 10011.
     */
    protected final void initLayout() {
        this.resetFrame();
    }
}
