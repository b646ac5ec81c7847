/*
 * Routes touches to GridList components so lists can be dragged, flung and clicked. onTouchDown
 * records the start point and remembers a pressed GridList. onTouchMove drags that list, or, when
 * nothing is pressed, the topmost list that accepts drags. onTouchUp releases the list and, if the
 * finger stayed within its touchSlop on both axes, runs the selected item's command directly.
 * touchPoint is shared by move, up and fling, so a touch down must come first.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.input.TouchEvent;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.GridList;

public abstract class TouchPage extends ScheduledPage {

    Point touchPoint = null;

    /*
     * 将被点击的按钮
     */
    public GridList touchTarget = null;

    @Override
    public final boolean onTouchDown(TouchEvent event) {
        // Recorded before super so that later moves and the click test measure from the down
        // position.
        touchPoint = Point.of(event.getX(), event.getY());
        boolean onPointerDown = super.onTouchDown(event);
        touchTarget = this.pressedComponent instanceof GridList ? (GridList) this.pressedComponent : null;
        return onPointerDown;
    }

    @Override
    public final boolean onTouchMove(TouchEvent event) {
        if (this.pressedComponent == null){
            GridList list = null;
            for (int i = this.components.size() - 1; i >= 0; i--) {
                Component obj = (Component) this.components.get(i);
                // 从最上层开始，找到第一个可拖动的列表
                if (obj instanceof GridList) {
                    list = (GridList) obj;
                    if(list.acceptsDrag()){
                        break;
                    }else{
                        list = null;
                    }

                }

            }
            // If no list accepts drags, the event falls through to super.onTouchMove.
            if(list!=null){
                touchTarget = list;
                list.drag(event, this.touchPoint);
                return true;
            }
        }else {
            if (this.pressedComponent instanceof GridList) {
                final GridList lastButton = (GridList) this.pressedComponent;
                this.touchTarget = lastButton;
                lastButton.drag(event, this.touchPoint);
                return true;
            }
        }

        return super.onTouchMove(event);
    }

    @Override
    public final boolean onTouchUp(TouchEvent event) {
        if (touchTarget != null) {
            touchTarget.release();
            // With slop 10 and a touch down at (100,200), an up at (105,208) counts as a click but
            // an up at (112,200) does not.
            boolean clicked = Math.abs(event.getX() - touchPoint.x) < touchTarget.touchSlop && Math.abs(event.getY() - touchPoint.y) < touchTarget.touchSlop;
            if (clicked) {
                // The command is dispatched straight to its listener rather than posted, using the
                // list's current selectedIndex.
                GameEvent command = touchTarget.commands[touchTarget.selectedIndex];
                command.getListener().handleEvent(command.getId(), command.getArgs());
            }
        }
        return super.onTouchUp(event);
    }

    @Override
    public final boolean onTap(TouchEvent event) {
        boolean ret = true;
        // Action 1 with a target releases the list and returns true. Otherwise, a tap inside the
        // pressed component becomes event 10001, and anything else returns false.
        if (event.getAction() == 1 && touchTarget != null) {
            // 取消按下的按钮
            touchTarget.release();
        } else {
            final int x = event.getX();
            final int y = event.getY();
            if (this.pressedComponent != null && this.pressedComponent.contains(x, y)) {
                this.handleEvent(10001, null);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public final boolean onFling(TouchEvent event) {
        if (touchTarget != null) {
            // flinging is set before the final drag and release.
            touchTarget.flinging = true;
            touchTarget.drag(event, touchPoint);
            touchTarget.release();
        }
        return super.onFling(event);
    }

    @Override
    public final boolean onLongPress(TouchEvent event) {
        return super.onLongPress(event);
    }
}
