package com.daldatec.games.framework;

/**
 * This encapsulate screen, which update the change in 
 * states and gives the visual feedback to user.
 *  */
// It is like a state like game, pause
public abstract class Screen {
    protected final Game game;

    /**
     * Each screen keeps the Game it was built with to reach audio, input, graphics and files.
     */
    public Screen(Game game) {
        this.game = game;
    }

    /**
     * The screens below read input and change state here, and only draw in present.
     */
    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();
}
