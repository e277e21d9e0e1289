package indicator;

import com.fenvaro.lib.photos.editor.indicatorbar.IndicatorSeekBar;

/**
 * A value change of an IndicatorSeekBar: the bar, its progress and whether a finger made it.
 */
public class StickerEvent {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    public StickerEvent(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
