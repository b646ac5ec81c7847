package cn.zx.android.client.engine;

/**
 * Base of the game's settings: a subclass names the keys of what the game stores.
 */
public abstract class Settings {
}
