package app.imagecache;

public final class ConstructorMarker {
    /** What a ScaleState applies to. */
    public interface Target {
    }

    private ConstructorMarker() {
    }
}
