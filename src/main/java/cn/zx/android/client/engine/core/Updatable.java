package cn.zx.android.client.engine.core;

/**
 * Something a page advances once per frame: GamePage.update() calls update() on every entry of
 * its layers.
 */
public interface Updatable {
    void update();
}
