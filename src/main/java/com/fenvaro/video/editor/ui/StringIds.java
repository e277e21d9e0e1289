package com.fenvaro.video.editor.ui;

/** Strings of the editor's undo and redo messages. */
public final class StringIds {
    public static final int mementoLabel = R.string.ve_memento_redo;
    public static final int oldNewLabel = R.string.ve_memento_undo;
    public static final int noValue = R.string.ve_memento_none;

    private StringIds() {
    }

    /** Shown when picked media have joined an open project. */
    public static final int stateReady = R.string.ve_clips_added;
}
