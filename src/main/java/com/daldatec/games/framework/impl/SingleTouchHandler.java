package com.daldatec.games.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.daldatec.games.framework.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows one finger on the view and records each touch scaled from the view's size to the
 * frame's, so that the screens see the 320x480 coordinates they draw in.
 *  */
public class SingleTouchHandler implements TouchHandler {
    boolean isTouched;
    int touchX;
    int touchY;
    List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
    int frameWidth;
    int frameHeight;

    public SingleTouchHandler(View view, int frameWidth, int frameHeight) {
        view.setOnTouchListener(this);
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            TouchEvent touchEvent = new TouchEvent();
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchEvent.type = TouchEvent.TOUCH_DOWN;
                isTouched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                isTouched = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchEvent.type = TouchEvent.TOUCH_UP;
                isTouched = false;
                break;
            }
            touchEvent.x = touchX = (int) (event.getX() * frameWidth / v.getWidth());
            touchEvent.y = touchY = (int) (event.getY() * frameHeight / v.getHeight());
            touchEventsBuffer.add(touchEvent);
            return true;
        }
    }

    public boolean isTouchDown(int pointer) {
        synchronized (this) {
            return pointer == 0 && isTouched;
        }
    }

    public int getTouchX(int pointer) {
        synchronized (this) {
            return touchX;
        }
    }

    public int getTouchY(int pointer) {
        synchronized (this) {
            return touchY;
        }
    }

    /**
     * Returns the events since the last call, in a list of their own, so that a screen set while
     * another goes through its events does not change that screen's list.
     */
    public List<TouchEvent> getTouchEvents() {
        synchronized (this) {
            List<TouchEvent> touchEvents = new ArrayList<TouchEvent>(touchEventsBuffer);
            touchEventsBuffer.clear();
            return touchEvents;
        }
    }
}
