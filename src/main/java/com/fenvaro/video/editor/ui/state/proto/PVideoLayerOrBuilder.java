/*
 * Read-only view of a layer message: key, position, mute flag, optional canvas, and indexed lists
 * of clips, audios, stickers, texts and effects.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface PVideoLayerOrBuilder extends MessageLiteOrBuilder {
    PVideoAudio getAudios(int index);

    int getAudiosCount();

    List<PVideoAudio> getAudiosList();

    PVideoCanvas getCanvas();

    /**
     * Index must lie between zero and getClipsCount() minus one.
     */
    PVideoClip getClips(int index);

    int getClipsCount();

    List<PVideoClip> getClipsList();

    PCoVideoEffect getEffects(int index);

    int getEffectsCount();

    List<PCoVideoEffect> getEffectsList();

    String getKey();

    ByteString getKeyBytes();

    int getLayerPos();

    PVideoSticker getStickers(int index);

    int getStickersCount();

    List<PVideoSticker> getStickersList();

    PVideoText getTexts(int index);

    int getTextsCount();

    List<PVideoText> getTextsList();

    boolean getVideoMute();

    /**
     * Only the canvas has a presence check; the other fields offer none.
     */
    boolean hasCanvas();
}
