/*
 * Strategy that uses the inherited cycle logic unchanged. Its argument becomes the starting
 * period.
 */
package app.strategy;

public class DefaultStrategy extends AbstractStrategy {

    public DefaultStrategy(int base) {
        super(base);
    }

}
