package cn.rendafen.project.ninjia.ui.page;

/**
 * Subclasses supply advanceFrame on top of the usual GamePage hooks.
 */
public abstract class ScheduledPage extends GamePage {
   public abstract void advanceFrame();
}
