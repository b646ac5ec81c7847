/*
 * Draws a game into an offscreen image and copies that image to the surface held by the
 * SurfaceHolder once per frame. The constructor measures the display and orders its width and
 * height by GameConfig.orientation. When fixedSize is on, it sizes the back buffer to the design
 * resolution and works out the letterbox bars and the destination rectangle. Callers take the
 * Graphics from getGraphics, draw into it, then call refresh, which scales the back buffer onto
 * the surface, through a zoomed camera window positioned by setOffset and moveOffset when zoom is
 * not 1. The constructor also sets GameConfig.antiAlias from the CPU's maximum frequency and the
 * device maker.
 */
package cn.zx.android.client.engine;

import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class GameRenderer extends BaseSurfaceView {

    protected SurfaceHolder surfaceHolder = null;

    Image backBuffer = null;

    /** 缩放值，仅fixedSize启用一下属性值才有效 */
    public float zoom = 1;
    /** FixedSize=true */
    public static Rect srcRect = null;
    /**
     * Where the back buffer lands on the surface in fixedSize mode: the whole screen less the
     * letterbox bars. It is static like srcRect and the offsets, so each new renderer overwrites
     * the values the last one set.
     */
    public static Rect dstRect = null;
    public static int offsetX = 0; // 黑边
    public static int offsetY = 0; // 黑边
    Paint paint = null;
    /** 画布剪裁属性 */
    public static Rect clipRect = null;

    /**
     * Camera centre in design pixels after clamping; refresh writes it only on the zoomed
     * fixedSize path.
     */
    public int cameraX;
    public int cameraY;
    DrawFilter drawFilter = null;
    /**
     * Requested camera centre, never clamped itself; refresh clamps it into cameraX and cameraY on
     * each zoomed frame.
     */
    private int panX;
    private int panY;
    private int screenWidth;
    private int screenHeight;
    private final float density;
    private final float densityDpi;
    public Graphics graphics;
    /**
     * Set once the back buffer and its Graphics exist; getGraphics and refresh check it.
     */
    private boolean ready;

    /**
     * Constructor
     */
    public GameRenderer(SurfaceHolder holder) {
        surfaceHolder = holder;

        // Get display size from window manager
        Display display = GActivity.getInstance().getWindowManager().getDefaultDisplay(); // get a handle to our display

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm); // get the display metrics

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                Paint.FILTER_BITMAP_FLAG);
        // Orientation 2 makes width the longer side and 1 makes it the shorter, whatever order the
        // display reported; any other value keeps the reported order.
        if (2 == GameConfig.orientation) {
            int larger = Math.max(screenWidth, screenHeight);
            int smaller = Math.min(screenWidth, screenHeight);
            screenWidth = larger;
            screenHeight = smaller;
        } else if (1 == GameConfig.orientation) {
            int larger = Math.max(screenWidth, screenHeight);
            int smaller = Math.min(screenWidth, screenHeight);
            screenWidth = smaller;
            screenHeight = larger;
        }

        if (GameConfig.fixedSize) {
            srcRect = new Rect(0, 0, GameConfig.designWidth, GameConfig.designHeight);
            // The bars of an earlier renderer do not carry over to this one.
            offsetX = 0;
            offsetY = 0;
            int w = screenWidth;
            int h = screenHeight;
            // 计算偏移位置
            if (GameConfig.keepAspect) {
                if (2 == GameConfig.orientation) {
                    // Bars are added on the long axis only: at the sides in landscape, at top and
                    // bottom in portrait. For a 1280x720 screen and an 800x480 design,
                    // 480*1280=614400 > 800*720=576000, so rw=800*720/480=1200 and
                    // offsetX=(1280-1200)/2=40.
                    if (GameConfig.designHeight * w > GameConfig.designWidth * h) {
                        int rw = GameConfig.designWidth * h / GameConfig.designHeight;
                        offsetX = (screenWidth - rw) / 2;
                    }
                } else if (1 == GameConfig.orientation) {
                    // Portrait example: a 720x1280 screen with a 480x800 design gives
                    // 800*720=576000 < 1280*480=614400, so rh=720*800/480=1200 and offsetY=40.
                    if (GameConfig.designHeight * w < h * GameConfig.designWidth) {
                        int rh = (w * GameConfig.designHeight / GameConfig.designWidth);
                        offsetY = (screenHeight - rh) / 2;
                    }
                }
            }

            // Continuing the landscape example, this gives (40,0,1240,720), a 1200x720 area that
            // holds the 800x480 image at 1.5x.
            dstRect = new Rect(offsetX, offsetY, screenWidth - offsetX, screenHeight - offsetY);

            // From here on, screenWidth and screenHeight hold the design size, so the back buffer
            // is built at design resolution and refresh scales it up.
            screenWidth = GameConfig.designWidth;
            screenHeight = GameConfig.designHeight;
        }

        // Create BackBuffer
        backBuffer = Image.create(screenWidth, screenHeight);

        // Set surface holder settings
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
        surfaceHolder.setFormat(PixelFormat.RGB_565);

        // Create Graphics
        graphics = backBuffer.getGraphics();
        ready = true;

        paint = new Paint();

        // 高频设备且非指定厂商时开启抗锯齿
        boolean antiAlias = true;
        int maxFreq;
        try {
            // A missing or non-numeric reading, such as "N/A" from getMaxCpuFreq, counts as 0,
            // which turns anti-aliasing off.
            maxFreq = Integer.parseInt(getMaxCpuFreq());
        } catch (NumberFormatException ex) {
            maxFreq = 0;
        }
        // Anti-aliasing stays on only when the reading is at least 1200000 and the maker is not
        // one of three listed names. The result overwrites any configured GameConfig.antiAlias.
        if (maxFreq >= 1200000) {
            String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
            if (manufacturer.equals("XIAOMI") || manufacturer.equals("HTC") || manufacturer.equals("HUAWEI")) {
                antiAlias = false;
            }
        } else {
            antiAlias = false;
        }
        GameConfig.antiAlias = antiAlias;
    }

    /**
     * 返回最大允许频率
     */
    public static String getMaxCpuFreq() {
        String path = "/sys/devices/system/cpu/cpu0/cpufreq/" +
                "cpuinfo_max_freq";
        String result = "";
        Process process = null;
        try {
            // Reads the sysfs file through a child process and collects its output in 24-byte
            // chunks.
            String[] args = {"/system/bin/cat", path};
            ProcessBuilder cmd = new ProcessBuilder(args);
            process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        } finally {
            // Ends the child and closes its streams, also when a read failed.
            if (process != null) {
                process.destroy();
            }
        }
        // trim drops the trailing line break and any zero bytes left from the buffer, so the text
        // can go straight into Integer.parseInt.
        return result.trim();
    }

    /**
     * panX/panY request the camera centre and take effect only when fixedSize is on and zoom is
     * not 1. moveOffset adds to them.
     */
    public final void setOffset(int x, int y) {
        panX = x;
        panY = y;
    }

    public final void moveOffset(int x, int y) {
        panX += x;
        panY += y;
    }

    /**
     * Returns this devices/screens Graphics.
     *
     * @return Graphics
     */
    public final Graphics getGraphics() {
        if (!ready) {
            return null;
        }
        // Rebinds graphics to the back buffer's canvas on every call, so all drawing goes
        // offscreen until refresh copies it.
        Canvas canvas = backBuffer.getCanvas();
        graphics.setCanvas(canvas);

        return graphics;
    }

    /**
     * Main render routine. Blits the BackBuffer onto the devices/screens surface.
     */
    public final void refresh() {
        // Nothing is blitted until getGraphics has given graphics a canvas.
        // Tools.onFrameRendered still runs either way.
        if (ready && graphics.getCanvas() != null) {
            Canvas canvas = null;
            try {
                // lockCanvas can return null, for example when the surface is not ready; the frame
                // is then skipped, and unlockCanvasAndPost is called only for a canvas that was
                // actually locked.
                canvas = surfaceHolder.lockCanvas();

                if (canvas != null) {
                    if (GameConfig.antiAlias) {
                        canvas.setDrawFilter(drawFilter);
                    }
                    if (1.0f == zoom) {
                        if (GameConfig.fixedSize) {
                            canvas.drawBitmap(backBuffer.getBitmap(), srcRect, dstRect, paint);
                        } else {
                            // Blit the BackBuffer
                            canvas.drawBitmap(backBuffer.getBitmap(), 0, 0, paint);
                        }
                    } else {
                        if (GameConfig.fixedSize) {
                            // The camera window shrinks as zoom grows. With an 800x480 design and
                            // zoom 2, the window is 400x240 and cameraX is clamped to 200..600, so
                            // panX 100 gives cameraX 200, startX 0, and clipRect (0,0,400,240)
                            // stretched over dstRect.
                            int clipWidth = (int) (GameConfig.designWidth / zoom);
                            int clipHeight = (int) (GameConfig.designHeight / zoom);
                            // 修正摄像机原点，以免跑出画布之外
                            cameraX = Tools.clamp(panX, clipWidth / 2, GameConfig.designWidth - clipWidth / 2);
                            cameraY = Tools.clamp(panY, clipHeight / 2, GameConfig.designHeight - clipHeight / 2);
                            int startX = cameraX - clipWidth / 2;
                            int startY = cameraY - clipHeight / 2;
                            clipRect = new Rect(startX, startY, startX + clipWidth, startY + clipHeight);
                            canvas.drawBitmap(backBuffer.getBitmap(), clipRect, dstRect, paint);
                        } else {
                            // Without fixedSize, zoom has no effect and the buffer is copied
                            // unscaled at the origin.
                            canvas.drawBitmap(backBuffer.getBitmap(), 0, 0, paint);
                        }
                    }

                    // Restores full opacity on the shared Graphics after each blit.
                    graphics.setAlpha(255);
                }
            } finally {
                // Do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }

        Tools.onFrameRendered();
    }
}
