package ratio;

/**
 * The crop frame's ratios, width to height; Free and Origin have none of their own (0).
 */
public enum AspectRatioType {
    Free(0, 0), Origin(0, 0), Ratio11(1, 1), Ratio12(1, 2), Ratio21(2, 1), Ratio23(2, 3), Ratio32(3, 2),
    Ratio34(3, 4), Ratio43(4, 3), Ratio916(9, 16), Ratio169(16, 9);

    public final int width;
    public final int height;

    AspectRatioType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
