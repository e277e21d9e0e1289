/*
 * Creates an AudioFocusRequest.Builder for the given focus-gain value and leaves every other
 * request setting at the builder's defaults.
 */
package com.fenvaro.video.editor.base.player;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequests {
    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
