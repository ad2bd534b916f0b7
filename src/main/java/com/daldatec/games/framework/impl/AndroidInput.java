package com.daldatec.games.framework.impl;

import android.view.View;

import com.daldatec.games.framework.Input;

import java.util.List;

/**
 * Hands on the touch events that its TouchHandler collects from the render view.
 *  */
public class AndroidInput implements Input {
    TouchHandler touchHandler;

    public AndroidInput(View view, int frameWidth, int frameHeight) {
        touchHandler = new SingleTouchHandler(view, frameWidth, frameHeight);
    }

    public List<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }
}
