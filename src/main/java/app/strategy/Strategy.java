/*
 * Contract for cycle-based strategies. tick advances per call, matches decides whether an index
 * hits, reset repositions, setPaused suspends matching, and the accepts and isReady methods give
 * yes/no answers.
 */
package app.strategy;

/**
 * 策略模块
 */
public interface Strategy {
    /**
     * 处理
     */
    boolean tick(boolean needsUpdate);

    /**
     * 通过
     */
    boolean matches(int index, boolean changed);

    /**
     * 重置
     */
    void reset();

    boolean acceptsIndex(int index);

    /**
     * 暂停
     */
    void setPaused(boolean paused);

    /**
     * 准备好
     */
    boolean isReady();

    /**
     * 步
     */
    boolean acceptsStep(int currentStep);

    /**
     * 计数
     */
    boolean acceptsCount(int frameCount);

    /**
     * 帧
     */
    boolean acceptsFrame(int totalCount);

}
