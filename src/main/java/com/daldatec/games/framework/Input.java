package com.daldatec.games.framework;

import java.util.List;

/**
 * Gives the screens the touch events that arrived since their last update.
 *  */
public interface Input {
    /**
     * One touch, in the coordinates of the 320x480 frame that the screens draw.
     */
    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        public int x, y;
    }

    public List<TouchEvent> getTouchEvents();
}
