package editor;

/**
 * The view the editor draws into, as seen by FinalBitmapProvider.
 */
public interface EditorHost {
    Surface getSurface();

    interface Surface {
        int getWidth();

        int getHeight();
    }
}
