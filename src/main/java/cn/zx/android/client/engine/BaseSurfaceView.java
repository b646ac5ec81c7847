package cn.zx.android.client.engine;

/**
 * Base of the engine's surface renderers: GameRenderer draws into a back buffer and posts it to a
 * SurfaceHolder it is given, so this base holds no state of its own.
 */
public abstract class BaseSurfaceView {
}
