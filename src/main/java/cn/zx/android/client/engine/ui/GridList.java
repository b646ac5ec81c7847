package cn.zx.android.client.engine.ui;

import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.input.TouchEvent;

/**
 * A grid of cells in rows of `columns`, which scrolls vertically when its rows are taller than it.
 * A touch-down on a cell selects it; the click event fires on the touch-up. A page that drags the
 * list (TouchPage) calls drag/release and fires commands[selectedIndex] itself.
 */
public class GridList extends Button {
    public int columns;
    public int rows;
    public int cellWidth;
    public int cellHeight;
    public int paddingLeft;
    public int paddingTop;
    public int selectedIndex;
    /** Vertical scroll in pixels, 0 at the top and negative when scrolled down. */
    public int scrollOffset;
    public int rowHeight;
    public int visibleRows;
    public int rowCount;
    public int columnWidth;
    /** Sideways shift of each row against the one above (slanted lists). */
    public int rowShift;
    public int marginX;
    public int marginY;
    /** A release closer than this to the press point on both axes is a click. */
    public int touchSlop = 10;
    public GameEvent[] commands;
    public boolean flinging;

    private int itemCount;
    private int dragStartOffset;

    public GridList(int itemCount, int padding, int cellWidth, int cellHeight, int columns) {
        this.columns = columns;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.columnWidth = cellWidth;
        this.rowHeight = cellHeight;
        this.paddingLeft = padding;
        this.paddingTop = padding;
        this.marginX = padding;
        this.marginY = padding;
        setItemCount(itemCount);
        bounds.size.width = 2 * padding + columns * cellWidth;
        bounds.size.height = 2 * padding + rows * cellHeight;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setItemCount(int count) {
        itemCount = count;
        rows = columns > 0 ? (count + columns - 1) / columns : 0;
        rowCount = rows;
    }

    /** Back to the first cell and the top. */
    public void reset() {
        resetSelection();
        scrollOffset = 0;
        dragStartOffset = 0;
        flinging = false;
    }

    public void resetSelection() {
        selectedIndex = 0;
    }

    /** Whether there is more to see than fits, so a drag can scroll it. */
    public boolean acceptsDrag() {
        return rowCount * rowHeight > bounds.size.height;
    }

    /** Scrolls by the distance from the press point; a fling throws it further. */
    public void drag(TouchEvent event, Point start) {
        int offset = dragStartOffset + event.getY() - start.y;
        if (flinging) {
            offset += 4 * event.getDeltaY();
        }
        int lowest = Math.min(0, bounds.size.height - rowCount * rowHeight);
        scrollOffset = Math.max(lowest, Math.min(0, offset));
    }

    /** Ends a drag or fling where it stands. */
    public void release() {
        dragStartOffset = scrollOffset;
        flinging = false;
    }

    @Override
    public boolean onTouchDown(TouchEvent event) {
        int col = cellCoordinate(event.getX() - x - offsetX - bounds.origin.x - paddingLeft, columnWidth);
        int row = cellCoordinate(event.getY() - y - offsetY - bounds.origin.y - paddingTop - scrollOffset, rowHeight);
        int index = row * columns + col;
        if (col >= 0 && col < columns && row >= 0 && index < itemCount) {
            selectedIndex = index;
        }
        return super.onTouchDown(event);
    }

    private static int cellCoordinate(int offset, int cell) {
        return offset < 0 || cell <= 0 ? -1 : offset / cell;
    }

    @Override
    public void paint(cn.zx.android.client.engine.Graphics graphics) {
        visibleRows = rowHeight > 0 ? bounds.size.height / rowHeight : 0;
        super.paint(graphics);
    }
}
