/*
 * Four fixed int attribute identifiers kept as shared constants, listed out of order.
 */
package app.ids;

public abstract class AttrIds {
    public static final int attrFirst = 2130771968;
    public static final int attrFourth = 2130771973;
    public static final int attrSecond = 2130771969;
    public static final int attrThird = 2130771970;
}
