/*
 * Kinds of message sent during video playback (frame update, start, pause, complete) and
 * compositing (start, progress, complete, error, cancel).
 */
package app.media;

/**
 * 视频回调
 */
public enum MediaMessage {
    /**
     * 帧更新
     */
    MSG_FRAME_UPDATE,
    /**
     * 播放开始
     */
    MSG_ON_PLAYING_START,
    /**
     * 播放暂停
     */
    MSG_ON_PLAYING_PAUSE,
    /**
     * 播放完成
     */
    MSG_ON_PLAYING_COMPLETE,
    /**
     * 合成开始
     */
    MSG_ON_COMPOSITE_START,
    /**
     * 合成进度
     */
    MSG_ON_COMPOSITE_PROGRESS,
    /**
     * 合成完成
     */
    MSG_ON_COMPOSITE_COMPLETE,
    /**
     * 合成错误
     */
    MSG_ON_COMPOSITE_ERROR,
    /**
     * 合成取消
     */
    MSG_ON_COMPOSITE_CANCEL;

    /**
     * Builds a new array each call with all nine constants in declaration order, so a caller can
     * change it freely.
     */
    public static final MediaMessage[] getAllMessages() {
        return new MediaMessage[]{MSG_FRAME_UPDATE, MSG_ON_PLAYING_START, MSG_ON_PLAYING_PAUSE,
                MSG_ON_PLAYING_COMPLETE, MSG_ON_COMPOSITE_START, MSG_ON_COMPOSITE_PROGRESS, MSG_ON_COMPOSITE_COMPLETE
                , MSG_ON_COMPOSITE_ERROR, MSG_ON_COMPOSITE_CANCEL};
    }
}
