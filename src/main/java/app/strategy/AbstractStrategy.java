/*
 * Counts calls in cycles whose length, period, grows by one each time a cycle ends, and reports a
 * match when the position reaches the middle of the current cycle. tick moves the position forward
 * and starts a new, longer cycle when the position is a multiple of period. matches compares the
 * position with midPoint. reset pulls the position back from the end of a cycle. paused blocks
 * only matches, and every accepts check and isReady return true.
 */
package app.strategy;

public abstract class AbstractStrategy implements Strategy {

    public int period;
    /**
     * 全局位置
     */
    public int position = 0;
    public int anchor = 0;
    public int base = 2;
    /**
     * 暂停
     */
    public boolean paused = false;

    public AbstractStrategy(int period) {
        this.period = period;
    }

    /**
     * 处理
     */
    @Override
    public boolean tick(boolean needsUpdate) {
        // Example: period 3, position 3 with an update is a multiple, so period becomes 4,
        // position 1, and true is returned. Period 0 starts a first cycle of length 1.
        boolean changed = false;
        if (needsUpdate) {
            if (period == 0) {
                period += 1;
                position = 1;
                changed = true;
            } else if (position % period == 0) {
                changed = true;
                period += 1;
                position = 1;
            } else {
                position += 1;
            }
        } else {
            // Without an update the position still moves within an unfinished cycle, but it stops
            // at a cycle boundary until an update arrives.
            if (period != 0 && position % period != 0) {
                position += 1;
            }
        }
        return changed;
    }

    /**
     * 通过
     */
    @Override
    public boolean matches(int index, boolean changed) {
        if (paused) {
            return false;
        }
        // A position of 0 means no tick has moved it yet. A changed call then lengthens the cycle
        // and jumps straight to its midpoint.
        if (position == 0) {
            if (changed) {
                period += 1;
                position = midPoint();
                return true;
            }
            return false;
        }
        return position == midPoint();
    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        if (period != 0) {
            // Example: period 5, position 4 gives 5 - 4 = 1 < 2, so the position becomes 3. With
            // period 2, period - 2 is 0, so 1 is used instead.
            if (position == 0 || position % period == 0 || period - position % period < 2) {
                position = period - 2 == 0 ? 1 : period - 2;
            }
        }
    }

    @Override
    public boolean acceptsIndex(int index) {
        return true;
    }

    /**
     * 暂停
     */
    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 准备好
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * 步
     */
    @Override
    public boolean acceptsStep(int currentStep) {
        return true;
    }

    /**
     * 计数
     */
    @Override
    public boolean acceptsCount(int frameCount) {
        return true;
    }

    /**
     * 帧
     */
    @Override
    public boolean acceptsFrame(int totalCount) {
        return true;
    }

    /**
     * Odd period 5 gives ceil(2.5) = 3. Even period 4 gives ceil((2 + 2 + 1) / 2) = ceil(2.5) = 3,
     * and period 6 gives ceil(3.5) = 4.
     */
    public final int midPoint() {
        if (period % 2 == 1) {
            return (int) (Math.ceil((float) period / 2));
        }
        return (int) (Math.ceil((float) (period / 2 + period / 2 + 1) / 2));
    }

}
