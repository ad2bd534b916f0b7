package com.daldatec.games.framework.impl;

import android.view.View;

import com.daldatec.games.framework.Input;

import java.util.List;

/**
 * The interface class is used by activity to handle
 * the touch events although the implementation 
 * decides finally which class to use among singleTouch
 * and multitouch
 *  */
public interface TouchHandler extends View.OnTouchListener {
    /**
     * pointer picks a touch point, so multitouch handlers can track several at once.
     */
    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);

    public int getTouchY(int pointer);

    /**
     * Screens go through this list once per update and act on each event.
     */
    public List<Input.TouchEvent> getTouchEvents();
}
