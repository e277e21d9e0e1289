package app.util;

/**
 * Two values that can be changed in place (android.util.Pair's are final).
 */
public class Pair {
    public Object first;
    public Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
