package com.welvevia.kuaiqu.view.shape;

/**
 * The base class of finishable shapes
 */
public abstract class FinishableShape extends BaseShape {
    /**
     *  The finish mark of shapes, set to true when the touch gesture ends
     */
    protected boolean finished = false;

    public void setFinished(boolean finished) {
        // Lets code outside the touch handlers force or reset the finished state.
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}
