package cn.zx.android.client.engine;

/**
 * 游戏基本属性定义
 */
public class GameConfig {
    /**
     * Static settings read by the engine. GameRenderer reads orientation, fixedSize, keepAspect
     * and the design size in its constructor, so they must be set before it is built. The
     * constructor also overwrites antiAlias.
     */
    public static boolean enabled = false;
    /** 设计尺寸 */
    public static int designWidth = 800;
    /**
     * With fixedSize the back buffer has this size and is scaled to the screen. Letterbox offsets
     * come from this width/height ratio.
     */
    public static int designHeight = 480;
    public static int frameSkip = 4;
    /** 音效文件 */
    public static String[] soundNames = new String[0];
    /** 音乐文件 */
    public static String[] musicNames = new String[0];
    /** 是否使用设计分辨率 */
    public static boolean fixedSize = true;
    /** 是否全局开启音效 */
    public static boolean soundEnabled = true;
    /** 是否开启调试模式 */
    public static boolean debugMode = false;
    /** 是否保持宽高比 */
    public static boolean keepAspect = true;
    /** 是否启用震动 */
    public static boolean vibrationEnabled = true;
    /** 音量缩放 */
    public static float volumeScale = 1.0f;
    /** 游戏速度缩放 */
    public static float speedScale = 1.0f;
    /** 屏幕方向：1 竖屏 / 2 横屏 */
    public static int orientation = 2;

    /** 按钮尺寸（像素） */
    public static int buttonSize = 48;
    /** 大号字体大小 */
    public static int fontSizeLarge = 32;
    /** 中号字体大小 */
    public static int fontSizeMedium = 24;
    /** 小号字体大小 */
    public static int fontSizeSmall = 16;
    /** 文本内边距 */
    public static int textPadding = 12;
    /** 行间距 */
    public static int lineSpacing = 20;
    /** 边框宽度 */
    public static int borderWidth = 2;
    /** 阴影偏移量 */
    public static int shadowOffset = 4;

    /** 是否显示 FPS */
    public static boolean showFps = true;
    /** 是否显示 Logo */
    public static boolean showLogo = true;
    /** Logo 文件名 */
    public static String logoFileName = "logo.jpg";
    /** 确认按钮图片 */
    public static String confirmFileName = "confirm.png";
    /** 取消按钮图片 */
    public static String cancelFileName = "cancel.png";
    /** 是否使用缓存 */
    public static boolean useCache = false;
    /** 大字体前缀 */
    public static String bigFontPrefix = "b";
    /** 小字体前缀 */
    public static String smallFontPrefix = "s";
    /** 起始等级 */
    public static int levelStart = 1;
    /** 等级步进 */
    public static int levelStep = 1;
    /** 阶段数 */
    public static int stageCount = 1;
    /** 起始阶段 */
    public static int startStage = 0;

    /** 是否开启抗锯齿 */
    public static boolean antiAlias = false;

    /** 是否启用循环音乐 */
    public static boolean loopMusic = false;
    /** 字体文件名 */
    public static String fontFileName = "1.ttf";
    /** 字体行高比例 */
    public static float lineHeightRatio = 1.2f;
    /** 触屏控制是否启用 */
    public static boolean touchEnabled = false;

    /** 帧率 (frames per second of the game loop) */
    public static int frameRate = 25;
    /** 是否全屏 */
    public static boolean fullScreen = true;
    /** 是否多点触控 */
    public static boolean multiTouch = false;
    /** 默认字体大小 */
    public static int fontSize = 14;
    /** 同时播放的最大音效数 */
    public static int maxSounds = 10;
    /** 缩放模式 */
    public static int scaleMode = 2;
    /** 是否输出日志 */
    public static boolean logEnabled = false;
    /** 是否启用镜头缩放 */
    public static boolean zoomEnabled = true;
    /** 镜头缩放倍数 */
    public static float zoomFactor = 1.0f;
}
