package cn.zx.android.client.engine;

/**
 * Base of the game's constant tables. It holds the factors from the design size to the screen:
 * the game view sets them when scaling is enabled, and switches scaling off when the screen has
 * the design size.
 */
public abstract class EngineComponent {
    public static boolean scaleEnabled = true;
    public static float scaleX = 1.0f;
    public static float scaleY = 1.0f;
}
