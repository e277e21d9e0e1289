/*
 * Holds three int resource ids, each assigned once in the static initializer.
 */
package app.resources;

public abstract class IdRes {

    public static final int firstResourceId;
    public static final int secondResourceId;
    public static final int thirdResourceId;

    static {
        thirdResourceId = 2131492984;
        firstResourceId = 2131492963;
        secondResourceId = 2131492964;
    }
}
