/*
 * Adds block-style building for PVideoClip. pVideoClip starts from an empty builder and copy
 * starts from a builder seeded with an existing message, and both run PVideoClipKt.Dsl's _create,
 * then the caller's block, then _build, in that order. The OrNull properties combine each optional
 * message field's has and get calls into one nullable read.
 */
@file:kotlin.jvm.JvmName("PVideoClipKtKt")
package com.fenvaro.video.editor.ui.state.proto

@kotlin.jvm.JvmName("-initializepVideoClip")
public inline fun pVideoClip(block: com.fenvaro.video.editor.ui.state.proto.PVideoClipKt.Dsl.() -> Unit): com.fenvaro.video.editor.ui.state.proto.PVideoClip =
  com.fenvaro.video.editor.ui.state.proto.PVideoClipKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoClip.newBuilder()).apply { block() }._build()
/**
 * Starts from toBuilder(), so the receiver is left unchanged and any field the block does not
 * touch keeps its old value.
 */
public inline fun com.fenvaro.video.editor.ui.state.proto.PVideoClip.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoClipKt.Dsl.() -> Unit): com.fenvaro.video.editor.ui.state.proto.PVideoClip =
  com.fenvaro.video.editor.ui.state.proto.PVideoClipKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Returns null when no background was set, instead of the default instance that getBackground()
 * would give, so callers can tell an unset field from an empty one.
 */
public val com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder.backgroundOrNull: com.fenvaro.video.editor.ui.state.proto.PVideoBackground?
  get() = if (hasBackground()) getBackground() else null

public val com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder.filterOrNull: com.fenvaro.video.editor.ui.state.proto.PVideoFilter?
  get() = if (hasFilter()) getFilter() else null

public val com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder.transitionOrNull: com.fenvaro.video.editor.ui.state.proto.PVideoTransitions?
  get() = if (hasTransition()) getTransition() else null

public val com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder.canvasExOrNull: com.fenvaro.video.editor.ui.state.proto.PVideoCanvasEx?
  get() = if (hasCanvasEx()) getCanvasEx() else null
