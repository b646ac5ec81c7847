/*
 * Loads an animated sprite from an asset and draws its frames onto a Canvas. The name may carry an
 * "@e<n>@" prefix that picks the colour mode. The binary asset holds, in this order, the name of a
 * SpriteSheet, the part table read by readParts and the frame table read by readFrames. The
 * SpriteSheet supplies the points array of image rectangles. After loading, computeBounds and
 * loadPartImages derive per-frame bounds and the images the parts use. Each draw call stores the
 * origin and colour mode in fields that drawFrame reads, then clears the colour mode again.
 */
package cn.zx.android.client.engine;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.game.res.io.util.AssetLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SpriteData {
    /**
     * Indexed by the image index in each point; only images referenced by some part are filled.
     */
    private Image[] partImages;
    public short[] points;
    public short[][] partIndices;

    // points are {x,y,w,h,imgIdx}
    // partIndices are {pointIdx, dx, dy, flags}
    // boxes hold 5 values per box
    public short[][] boxesA;
    public short[][] boxesB;
    public short[][] frames;
    private SpriteSheet sheet;

    private int offsetX = 0;
    private int offsetY = 0;
    /** 旋转绘制时的参照点坐标 */
    private int pivotX = 0;
    private int pivotY = 0;
    /**
     * Per-frame bounding box written by computeBounds, relative to the frame's reference point.
     */
    public short[] frameMinX;
    public short[] frameMaxX;
    public short[] frameMinY;
    public short[] frameMaxY;

    private float scaleX = 1, scaleY = 1; // 缩放比例
    Paint paint = null;
    /**
     * When true, drawFrame takes the rotated drawing path using rotation.
     */
    private boolean mirrored = false;
    private int rotation = 0;
    private int colorMode; // 0为无效果；
    public boolean looping = false;

    public SpriteData(String spriteFilename) {
        this(SpriteData.stripPrefix(spriteFilename), SpriteData.parseIndex(spriteFilename));
    }

    private static int parseIndex(String spriteFilename) {
        int colorPrefixAt = spriteFilename.indexOf("@e");
        if (colorPrefixAt != -1) {
            int from = colorPrefixAt + 2;
            // find first '@' after from
            String tmp = spriteFilename.substring(from);
            int endIndex = tmp.indexOf("@");
            String colorIndex = tmp.substring(0, endIndex);
            return Integer.valueOf(colorIndex);
        }
        return 0;
    }

    /**
     * Order matters: the stream holds parts before frames, computeBounds needs frames, partIndices
     * and the sheet's points, and loadPartImages needs the sheet's image names.
     */
    private SpriteData(String filename, int colorIndex) {
        colorMode = colorIndex;

        StringBuilder xBuf = new StringBuilder(20);
        StringBuilder xBufName = new StringBuilder(20);
        String binFileName = null;

        DataInputStream dis = null;
        try {
            xBuf.append(filename);
            InputStream is = AssetLoader.open(xBuf.toString(), AssetManager.ACCESS_RANDOM);
            dis = new DataInputStream(is);

            binFileName = dis.readUTF();
            readParts(dis);
            readFrames(dis);
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        sheet = SpriteSheet.load(xBufName.append(binFileName).toString());
        points = sheet.points;
        computeBounds();
        loadPartImages();
    }

    /**
     * 计算动画帧中每一部件的边界
     */
    private void computeBounds() {
        int indx0;
        int x1 = 9999;
        int x2 = -9999;
        int y1 = 9999;
        int y2 = -9999;
        for (indx0 = 0; indx0 < frames.length; indx0++) {
            // Sentinels reset per frame. A frame with no entries keeps 9999 and -9999, which still
            // fit in a short.
            x1 = 9999;
            x2 = -9999;
            y1 = 9999;
            y2 = -9999;
            // The bounds cover all parts of all entries in the frame. The zeroing inside this loop
            // is replaced by the stores after it.
            for (int n = 0; n < frames[indx0].length; n += 6) {
                frameMinX[indx0] = 0;
                frameMaxX[indx0] = 0;
                frameMinY[indx0] = 0;
                frameMaxY[indx0] = 0;
                short frameIndex = frames[indx0][n];
                short[] parts = partIndices[frameIndex];
                for (int m = 0; m < parts.length; m += 4) {
                    short pointIndex = parts[m];
                    int w = points[pointIndex * 5 + 2];
                    int h = points[pointIndex * 5 + 3];

                    int pxr = parts[m + 1];// part refPixelX
                    int pyr = parts[m + 2];
                    // Bit 2 flips x and bit 1 flips y. As in drawFrame, the entry's flags place the
                    // part; the part's own flags only turn its image.
                    boolean mxf = (frames[indx0][n + 4] & 2) != 0;// flip x
                    boolean myf = (frames[indx0][n + 4] & 1) != 0;

                    // x1,y1全部为此时相对于左顶点的偏移量
                    int pw = 0 + pxr;
                    // A flipped part is mirrored about the reference point. pxr 10 with width 20
                    // covers 10..30 unflipped and -30..-10 flipped.
                    int ph = 0 + pyr;
                    // 计算此part的绝对坐标
                    if (mxf) {
                        pw = -pw - w;
                    }
                    if (myf) {
                        // For y, pyr -5 with height 8 covers -5..3; flipped, ph becomes 5-8=-3,
                        // covering -3..5.
                        ph = -ph - h;
                    }

                    int x2a = pw + w;
                    int y2a = ph + h;

                    y2 = y2a > y2 ? y2a : y2;
                    y1 = ph < y1 ? ph : y1;
                    x2 = x2a > x2 ? x2a : x2;
                    x1 = pw < x1 ? pw : x1;
                }
            }
            frameMinX[indx0] = (short) x1;
            frameMaxX[indx0] = (short) x2;
            frameMinY[indx0] = (short) y1;
            frameMaxY[indx0] = (short) y2;
        }
    }

    /**
     * Repeatedly drops everything up to and including an '@'. Only the text after the last '@'
     * remains, so "@e3@foo.abin" gives "foo.abin"; a name without '@' is returned
     * unchanged.
     */
    private static String stripPrefix(String spriteFilename) {
        int index = spriteFilename.indexOf("@"); // 得到"@"的位置

        while (index != -1) {
            int from = index + 1;
            spriteFilename = spriteFilename.substring(from);
            index = spriteFilename.indexOf("@"); // 得到"@"的位置
        }
        return spriteFilename;
    }


    /**
     * Gives a part's top-left on one axis. Unflipped, the part starts at drawPoint+localOffset.
     * Flipped, its far edge sits at drawPoint-localOffset. With drawPoint 100, offset 10 and size
     * 20, that is 110 unflipped and 100-10-20=70 flipped, so 70..90 mirrors 110..130 about 100.
     */
    private static int computeOffset(int localOffset, int hit, int drawPoint, int paFlag, byte flipSource) {
        int b;

        if ((paFlag & flipSource) != 0) {
            b = drawPoint - localOffset;
        } else {
            b = drawPoint + localOffset;
        }

        if (hit != 0 && (paFlag & flipSource) != 0) {
            return b - hit;
        } else {
            return b;
        }
    }

    private void loadPartImages() {
        String[] images = sheet.imageNames;
        partImages = new Image[images.length];

        StringBuilder xBuf = new StringBuilder(20);

        // Iterate all frames in sprite
        int idx = partIndices.length;
        // Walks every part entry of every part backwards and loads each distinct image once, by
        // its sheet name plus ".png", from the current GameView's image map.
        while (--idx >= 0) {
            // Iterate all parts in frame
            int partIdx = partIndices[idx].length;
            while ((partIdx -= 4) >= 0) {
                short imageIdx = points[partIndices[idx][partIdx] * 5 + 4];
                if (partImages[imageIdx] == null) {
                    xBuf.delete(0, xBuf.length());
                    xBuf.append(images[imageIdx]).append(".png");
                    partImages[imageIdx] = (Image) GameView.current().images.get(xBuf
                            .toString());
                }
            }
        }
    }

    private void readParts(DataInputStream dis) throws IOException {
        int numParts = dis.readUnsignedShort();
        partIndices = new short[numParts][];
        boxesA = new short[numParts][];
        boxesB = new short[numParts][];

        for (int i = 0; i < partIndices.length; i++) {
            int numPartIndices = dis.readUnsignedShort();
            // Each part entry is four shorts: point index, x offset, y offset, flag byte.
            partIndices[i] = new short[numPartIndices * 4];
            for (int j = 0; j < partIndices[i].length; j += 4) {
                partIndices[i][j] = (short) dis.readUnsignedShort();
                partIndices[i][j + 1] = dis.readShort();
                partIndices[i][j + 2] = dis.readShort();
                partIndices[i][j + 3] = dis.readByte();
                int flipX = partIndices[i][j + 3] & 3;
                // Swaps the two low flip bits when exactly one is set, so 1 becomes 2 and 2
                // becomes 1, while 0 and 3 stay as they are. For example, 6 (binary 110) becomes
                // 5; higher bits are kept.
                if (flipX != 3 && flipX != 0) {
                    partIndices[i][j + 3] = (short) (partIndices[i][j + 3] ^ 3);
                }
            }
            // Box counts are unsigned bytes, so a part holds at most 255 boxes of each kind. A
            // boxes get four shorts and an unsigned byte; B boxes get two shorts, two signed bytes
            // and an unsigned byte.
            int numBoxesA = dis.readUnsignedByte();
            boxesA[i] = new short[numBoxesA * 5];
            for (int j = 0; j < boxesA[i].length; j += 5) {
                boxesA[i][j] = dis.readShort();
                boxesA[i][j + 1] = dis.readShort();
                boxesA[i][j + 2] = dis.readShort();
                boxesA[i][j + 3] = dis.readShort();
                boxesA[i][j + 4] = (short) dis.readUnsignedByte();
            }

            int numBoxesB = dis.readUnsignedByte();
            boxesB[i] = new short[numBoxesB * 5];
            for (int j = 0; j < boxesB[i].length; j += 5) {
                boxesB[i][j] = dis.readShort();
                boxesB[i][j + 1] = dis.readShort();
                boxesB[i][j + 2] = dis.readByte();
                boxesB[i][j + 3] = dis.readByte();
                boxesB[i][j + 4] = (short) dis.readUnsignedByte();
            }
        }
    }

    private void resetScale() {
        // Truncation keeps one decimal place, so 1 becomes 10, then 10, then 1.0; both scales
        // always end at 1.
        scaleX = 1;
        // 截断到小数点后1位
        scaleX *= 10.0f;
        scaleX = (int) scaleX;
        scaleX /= 10.0f;

        scaleY = 1;
        scaleY *= 10.0f;
        scaleY = (int) scaleY;
        scaleY /= 10.0f;
    }

    private void readFrames(DataInputStream dis) throws IOException {
        int numFrames = dis.readUnsignedShort();
        frames = new short[numFrames][];
        frameMinX = new short[numFrames];
        frameMaxX = new short[numFrames];
        frameMinY = new short[numFrames];
        frameMaxY = new short[numFrames];
        for (int i = 0; i < frames.length; i++) {
            // A per-frame value that is read only to advance the stream.
            dis.readUnsignedShort();
            int numImages = dis.readUnsignedShort();
            // Each frame entry is six values: part index, reference x, reference y, an unsigned
            // byte, signed flip flags, and another unsigned byte.
            frames[i] = new short[numImages * 6];
            for (int j = 0; j < frames[i].length; j += 6) {
                frames[i][j] = (short) dis.readUnsignedShort();    // frameIndex
                frames[i][j + 1] = dis.readShort();// refPixelX
                frames[i][j + 2] = dis.readShort();// refPixelY
                frames[i][j + 3] = (short) dis.readUnsignedByte();
                frames[i][j + 4] = dis.readByte();// flip flags
                frames[i][j + 5] = (short) dis.readUnsignedByte();
            }
        }
    }

    /**
     * 绘制帧
     *
     * @param drawX    帧的原点坐标x
     * @param drawY    帧的原点坐标y
     * @param frameIdx 帧的索引
     */
    private void drawFrame(Canvas graphics, int drawX, int drawY, boolean mirroredX, boolean mirroredY, int frameIdx, int blendMode) {
        int pr = 0;

        // Bit 2 is horizontal flip and bit 1 is vertical, the same layout as the entry and part
        // flags.
        pr = mirroredX ? pr | 2 : pr;
        pr = mirroredY ? pr | 1 : pr;

        // An out-of-range frame index draws nothing.
        if (frameIdx < frames.length) {
            short[] fa = frames[frameIdx];

            int pa = pr;
            int pw = 0;
            int ph = 0;

            // blendMode is an offset into the frame's entries: 0 picks the first entry, 6 the
            // second.
            int sw = fa[blendMode + 1];
            int sh = fa[blendMode + 2];

            // 计算sprite的左顶点坐标
            sw = (pa & 2) != 0 ? pw + sw : pw - sw;
            sh = (pa & 1) != 0 ? ph + sh : ph - sh;

            int idx = fa[blendMode];
            // 计算绝对坐标
            drawX -= sw;
            // Shifts the origin by the entry's reference point. With drawX 100 and refX 15,
            // unflipped gives 115 and flipped gives 85.
            drawY -= sh;

            // XOR combines the call's flip with the entry's flip, so flipping both cancels out.
            pa ^= fa[blendMode + 4];
            short[] parts = partIndices[idx];
            for (idx = 0; idx < parts.length; idx += 4) // traverse every part
            // in frame
            {
                int idy = parts[idx] * 5;

                int pxr = parts[idx + 1];// part refPixelX
                int pyr = parts[idx + 2];
                short pt = parts[idx + 3];

                int hx = points[idy + 2];
                int hy = points[idy + 3];
                if ((pt & 4) != 0) // 第3位表示交换宽高
                {
                    hx = points[idy + 3];
                    hy = points[idy + 2];
                }

                // Overwritten for each part with the negated part offset; the rotated path reads
                // these.
                pivotX = -pxr;
                pivotY = -pyr;

                int partX = computeOffset(pxr, hx, drawX, pa, (byte) 2);
                int partY = computeOffset(pyr, hy, drawY, pa, (byte) 1);
                int pa2 = pt;
                // Transform passed to drawRegion: the part's own flags XOR the combined frame
                // flip.
                pa2 ^= pa;


                int x1 = points[idy + 0];
                int y1 = points[idy + 1];
                int w = points[idy + 2];
                int h = points[idy + 3];
                int idz = points[idy + 4];// image index

                // 防止越界
                int imgW = partImages[idz].getWidth();
                int imgH = partImages[idz].getHeight();

                // Clips the source rectangle to the image. An image 64 wide with x1 60 and w 10
                // gives w 4.
                if (x1 + w > imgW) {
                    w = (short) (imgW - x1);
                }
                if (y1 + h > imgH) {
                    h = (short) (imgH - y1);
                }

                int subCX = 0;
                int subCY = 0;
                // calc linear angle and datanx,datany
                if (mirrored) {
                    subCX = pivotX + partX - offsetX;
                    subCY = pivotY + partY - offsetY;
                    // Adds 90 degrees to rotation and wraps: 0 gives 90, and 300 gives 30.
                    int angle = (rotation + 450) % 360;
                    double radius = Math.sqrt(subCX * subCX + subCY * subCY);

                    subCX = (int) (radius * Math.cos(angle * Math.PI / 180));
                    subCY = (int) (radius * Math.sin(angle * Math.PI / 180));

                    // draw image to subCX,subCY and rotate angle
                    Graphics.drawRotated(graphics, partImages[idz], pivotX, pivotY, subCX, subCY, angle, offsetX, offsetY, Graphics.getColorEffect(colorMode));
                } else {
                    // scaleX 为缩放值
                    Graphics.drawRegion(graphics, partImages[idz], x1, y1, w, h, pa2, partX, partY, Graphics.TOP | Graphics.LEFT,
                            Graphics.getColorEffect(colorMode), offsetX, offsetY, scaleX, scaleY);
                }
            }
        }
    }

    /**
     * In degrees; read only on the mirrored path of drawFrame.
     */
    public final void setRotation(int i) {
        rotation = i;
    }

    /**
     * 绘制精灵数据
     */
    public final void draw(Canvas graphics, int x, int y) {
        // Draws entry 0 of frame 0 with no colour effect; the scale is reset before and after.
        if (this.colorMode != 0) {
            colorMode = 0;
        }

        resetScale();

        offsetX = x;
        offsetY = y;
        drawFrame(graphics, x, y, false, false, 0, 0);

        resetScale();
        colorMode = 0;
    }

    public final void drawAt(Canvas graphics, int x, int y, int frameIdx) {
        // Passes the colorMode field, which every draw call resets to 0 when it finishes.
        drawWithMode(graphics, x, y, false, false, frameIdx, 0, colorMode);
    }

    /**
     * @param colorMode 0为无效果
     */
    public final void drawWithMode(Canvas graphics, int x, int y, boolean mirroredX, boolean mirroredY, int frameIdx, int blendMode, int colorMode) {

        // The colour mode is held in the field only while drawFrame runs, because drawFrame reads
        // it from there.
        if (colorMode != this.colorMode) {
            this.colorMode = colorMode;
        }

        // The origin is stored so that both drawing paths in drawFrame receive it as offsetX and
        // offsetY.
        offsetX = x;
        offsetY = y;
        drawFrame(graphics, x, y, mirroredX, mirroredY, frameIdx, blendMode);

        this.colorMode = 0;
    }

    public final void setMirrored(boolean mirror) {
        mirrored = mirror;
    }

    /**
     * Draws one entry of a frame (entryOffset 0, 6, ... picks it) turning about the given pivot,
     * with a colour mode for this call only.
     */
    public final void draw(Canvas graphics, int x, int y, int pivotX, int pivotY, int frameIdx, int entryOffset, int colorMode) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        drawWithMode(graphics, x, y, false, false, frameIdx, entryOffset, colorMode);
    }

    /** Whether the clip's owner keeps it running rather than ending after one pass. */
    public final void setLoop(boolean loop) {
        looping = loop;
    }
}
