package com.fenvaro.video.editor.ui.state.proto

public object PVideoLayerKt {
  /**
   * Only _create can make a Dsl. All properties and list extensions read and write straight
   * through to the wrapped builder, so changes show up in later reads within the same block.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoLayer.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline pVideoLayer and copy call this internal factory after
       * being inlined into caller code.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoLayer.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the builder's current state; the Dsl keeps no fields of its own.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoLayer = _builder.build()

    /**
     * <pre>
     * 视频轨道唯一标识
     * </pre>
     *
     * <code>string key = 1;</code>
     */
    public var key: kotlin.String
      @JvmName("getKey")
      get() = _builder.getKey()
      @JvmName("setKey")
      set(value) {
        _builder.setKey(value)
      }
    /**
     * <pre>
     * 视频轨道唯一标识
     * </pre>
     *
     * <code>string key = 1;</code>
     */
    public fun clearKey() {
      // key is a plain string with no presence; after clearing it cannot be told apart from a key
      // set to the default.
      _builder.clearKey()
    }

    /**
     * <pre>
     * 视频画布
     * </pre>
     *
     * <code>.PVideoCanvas canvas = 2;</code>
     */
    public var canvas: com.fenvaro.video.editor.ui.state.proto.PVideoCanvas
      /**
       * Never null: when canvas is unset this returns a default PVideoCanvas, so check hasCanvas()
       * before treating it as real.
       */
      @JvmName("getCanvas")
      get() = _builder.getCanvas()
      @JvmName("setCanvas")
      set(value) {
        // Setting even a default instance marks canvas as present, and hasCanvas() then returns
        // true.
        _builder.setCanvas(value)
      }
    /**
     * <pre>
     * 视频画布
     * </pre>
     *
     * <code>.PVideoCanvas canvas = 2;</code>
     */
    public fun clearCanvas() {
      // Afterwards hasCanvas() is false and the getter falls back to the default instance.
      _builder.clearCanvas()
    }
    /**
     * <pre>
     * 视频画布
     * </pre>
     *
     * <code>.PVideoCanvas canvas = 2;</code>
     * @return Whether the canvas field is set.
     */
    public fun hasCanvas(): kotlin.Boolean {
      // The only way inside the block to tell an unset canvas from one holding defaults.
      return _builder.hasCanvas()
    }

    /**
     * <pre>
     * 视频轨道内的的视频片段列表
     * </pre>
     *
     * <code>repeated .PVideoClip clips = 3;</code>
     */
     public val clips: com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoClip, ClipsProxy>
      /**
       * A read-only view over the builder's list. Change clips only through the add, set and clear
       * extensions below, which the ClipsProxy type argument ties to this field.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getClipsList()
      )
    /**
     * <pre>
     * 视频轨道内的的视频片段列表
     * </pre>
     *
     * <code>repeated .PVideoClip clips = 3;</code>
     * @param value The clips to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addClips")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoClip, ClipsProxy>.add(value: com.fenvaro.video.editor.ui.state.proto.PVideoClip) {
      // Appends at the end. Duplicates are kept, and insertion order is the order stored in the
      // message.
      _builder.addClips(value)
    }
    /**
     * <pre>
     * 视频轨道内的的视频片段列表
     * </pre>
     *
     * <code>repeated .PVideoClip clips = 3;</code>
     * @param value The clips to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignClips")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoClip, ClipsProxy>.plusAssign(value: com.fenvaro.video.editor.ui.state.proto.PVideoClip) {
      // clips += clip is exactly add.
      add(value)
    }
    /**
     * <pre>
     * 视频轨道内的的视频片段列表
     * </pre>
     *
     * <code>repeated .PVideoClip clips = 3;</code>
     * @param values The clips to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllClips")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoClip, ClipsProxy>.addAll(values: kotlin.collections.Iterable<com.fenvaro.video.editor.ui.state.proto.PVideoClip>) {
      // Appends every element in iteration order after the existing clips; an empty iterable
      // changes nothing.
      _builder.addAllClips(values)
    }
    /**
     * <pre>
     * 视频轨道内的的视频片段列表
     * </pre>
     *
     * <code>repeated .PVideoClip clips = 3;</code>
     * @param values The clips to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllClips")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoClip, ClipsProxy>.plusAssign(values: kotlin.collections.Iterable<com.fenvaro.video.editor.ui.state.proto.PVideoClip>) {
      // clips += list is exactly addAll.
      addAll(values)
    }
    /**
     * <pre>
     * 视频轨道内的的视频片段列表
     * </pre>
     *
     * <code>repeated .PVideoClip clips = 3;</code>
     * @param index The index to set the value at.
     * @param value The clips to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setClips")
    public operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoClip, ClipsProxy>.set(index: kotlin.Int, value: com.fenvaro.video.editor.ui.state.proto.PVideoClip) {
      // index must lie in 0 until the current size; this replaces an element and never grows the
      // list.
      _builder.setClips(index, value)
    }
    /**
     * <pre>
     * 视频轨道内的的视频片段列表
     * </pre>
     *
     * <code>repeated .PVideoClip clips = 3;</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearClips")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoClip, ClipsProxy>.clear() {
      // Empties the whole clips list; other fields are untouched.
      _builder.clearClips()
    }


    /**
     * <pre>
     * 音频轨道
     * </pre>
     *
     * <code>repeated .PVideoAudio audios = 4;</code>
     */
     public val audios: com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoAudio, AudiosProxy>
      /**
       * Same kind of view as clips, but the AudiosProxy type argument routes edits to the audios
       * field.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getAudiosList()
      )
    /**
     * <pre>
     * 音频轨道
     * </pre>
     *
     * <code>repeated .PVideoAudio audios = 4;</code>
     * @param value The audios to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAudios")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoAudio, AudiosProxy>.add(value: com.fenvaro.video.editor.ui.state.proto.PVideoAudio) {
      // Appends in order; duplicates are kept.
      _builder.addAudios(value)
    }
    /**
     * <pre>
     * 音频轨道
     * </pre>
     *
     * <code>repeated .PVideoAudio audios = 4;</code>
     * @param value The audios to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAudios")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoAudio, AudiosProxy>.plusAssign(value: com.fenvaro.video.editor.ui.state.proto.PVideoAudio) {
      add(value)
    }
    /**
     * <pre>
     * 音频轨道
     * </pre>
     *
     * <code>repeated .PVideoAudio audios = 4;</code>
     * @param values The audios to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllAudios")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoAudio, AudiosProxy>.addAll(values: kotlin.collections.Iterable<com.fenvaro.video.editor.ui.state.proto.PVideoAudio>) {
      // Appends after existing audios in iteration order.
      _builder.addAllAudios(values)
    }
    /**
     * <pre>
     * 音频轨道
     * </pre>
     *
     * <code>repeated .PVideoAudio audios = 4;</code>
     * @param values The audios to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllAudios")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoAudio, AudiosProxy>.plusAssign(values: kotlin.collections.Iterable<com.fenvaro.video.editor.ui.state.proto.PVideoAudio>) {
      addAll(values)
    }
    /**
     * <pre>
     * 音频轨道
     * </pre>
     *
     * <code>repeated .PVideoAudio audios = 4;</code>
     * @param index The index to set the value at.
     * @param value The audios to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setAudios")
    public operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoAudio, AudiosProxy>.set(index: kotlin.Int, value: com.fenvaro.video.editor.ui.state.proto.PVideoAudio) {
      // Only replaces an existing element; index must be below the current audios size.
      _builder.setAudios(index, value)
    }
    /**
     * <pre>
     * 音频轨道
     * </pre>
     *
     * <code>repeated .PVideoAudio audios = 4;</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearAudios")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoAudio, AudiosProxy>.clear() {
      // Removes every audio entry at once.
      _builder.clearAudios()
    }


    /**
     * <pre>
     * 视频轨道的顺序
     * </pre>
     *
     * <code>int32 layer_pos = 5;</code>
     */
    public var layerPos: kotlin.Int
      /**
       * int32 with no presence: unset and 0 read the same, and negative values are stored as
       * given.
       */
      @JvmName("getLayerPos")
      get() = _builder.getLayerPos()
      @JvmName("setLayerPos")
      set(value) {
        _builder.setLayerPos(value)
      }
    /**
     * <pre>
     * 视频轨道的顺序
     * </pre>
     *
     * <code>int32 layer_pos = 5;</code>
     */
    public fun clearLayerPos() {
      // Resets to 0.
      _builder.clearLayerPos()
    }

    /**
     * <pre>
     * 视频轨道上的贴纸信息
     * </pre>
     *
     * <code>repeated .PVideoSticker stickers = 7;</code>
     */
     public val stickers: com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoSticker, StickersProxy>
      /**
       * StickersProxy routes the extensions below to the stickers field rather than another list.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getStickersList()
      )
    /**
     * <pre>
     * 视频轨道上的贴纸信息
     * </pre>
     *
     * <code>repeated .PVideoSticker stickers = 7;</code>
     * @param value The stickers to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addStickers")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoSticker, StickersProxy>.add(value: com.fenvaro.video.editor.ui.state.proto.PVideoSticker) {
      // Appends; duplicates and order are kept as added.
      _builder.addStickers(value)
    }
    /**
     * <pre>
     * 视频轨道上的贴纸信息
     * </pre>
     *
     * <code>repeated .PVideoSticker stickers = 7;</code>
     * @param value The stickers to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignStickers")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoSticker, StickersProxy>.plusAssign(value: com.fenvaro.video.editor.ui.state.proto.PVideoSticker) {
      add(value)
    }
    /**
     * <pre>
     * 视频轨道上的贴纸信息
     * </pre>
     *
     * <code>repeated .PVideoSticker stickers = 7;</code>
     * @param values The stickers to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllStickers")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoSticker, StickersProxy>.addAll(values: kotlin.collections.Iterable<com.fenvaro.video.editor.ui.state.proto.PVideoSticker>) {
      // Appends after existing stickers in iteration order.
      _builder.addAllStickers(values)
    }
    /**
     * <pre>
     * 视频轨道上的贴纸信息
     * </pre>
     *
     * <code>repeated .PVideoSticker stickers = 7;</code>
     * @param values The stickers to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllStickers")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoSticker, StickersProxy>.plusAssign(values: kotlin.collections.Iterable<com.fenvaro.video.editor.ui.state.proto.PVideoSticker>) {
      addAll(values)
    }
    /**
     * <pre>
     * 视频轨道上的贴纸信息
     * </pre>
     *
     * <code>repeated .PVideoSticker stickers = 7;</code>
     * @param index The index to set the value at.
     * @param value The stickers to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setStickers")
    public operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoSticker, StickersProxy>.set(index: kotlin.Int, value: com.fenvaro.video.editor.ui.state.proto.PVideoSticker) {
      // index must already exist; this never appends.
      _builder.setStickers(index, value)
    }
    /**
     * <pre>
     * 视频轨道上的贴纸信息
     * </pre>
     *
     * <code>repeated .PVideoSticker stickers = 7;</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearStickers")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoSticker, StickersProxy>.clear() {
      _builder.clearStickers()
    }


    /**
     * <pre>
     * 视频轨道上的文本信息
     * </pre>
     *
     * <code>repeated .PVideoText texts = 8;</code>
     */
     public val texts: com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoText, TextsProxy>
      /**
       * TextsProxy ties the extensions below to texts; the getter itself cannot change the list.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getTextsList()
      )
    /**
     * <pre>
     * 视频轨道上的文本信息
     * </pre>
     *
     * <code>repeated .PVideoText texts = 8;</code>
     * @param value The texts to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addTexts")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoText, TextsProxy>.add(value: com.fenvaro.video.editor.ui.state.proto.PVideoText) {
      // Appends to the end, with no check for duplicates.
      _builder.addTexts(value)
    }
    /**
     * <pre>
     * 视频轨道上的文本信息
     * </pre>
     *
     * <code>repeated .PVideoText texts = 8;</code>
     * @param value The texts to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignTexts")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoText, TextsProxy>.plusAssign(value: com.fenvaro.video.editor.ui.state.proto.PVideoText) {
      add(value)
    }
    /**
     * <pre>
     * 视频轨道上的文本信息
     * </pre>
     *
     * <code>repeated .PVideoText texts = 8;</code>
     * @param values The texts to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllTexts")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoText, TextsProxy>.addAll(values: kotlin.collections.Iterable<com.fenvaro.video.editor.ui.state.proto.PVideoText>) {
      _builder.addAllTexts(values)
    }
    /**
     * <pre>
     * 视频轨道上的文本信息
     * </pre>
     *
     * <code>repeated .PVideoText texts = 8;</code>
     * @param values The texts to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllTexts")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoText, TextsProxy>.plusAssign(values: kotlin.collections.Iterable<com.fenvaro.video.editor.ui.state.proto.PVideoText>) {
      addAll(values)
    }
    /**
     * <pre>
     * 视频轨道上的文本信息
     * </pre>
     *
     * <code>repeated .PVideoText texts = 8;</code>
     * @param index The index to set the value at.
     * @param value The texts to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setTexts")
    public operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoText, TextsProxy>.set(index: kotlin.Int, value: com.fenvaro.video.editor.ui.state.proto.PVideoText) {
      // index must be below the current texts size.
      _builder.setTexts(index, value)
    }
    /**
     * <pre>
     * 视频轨道上的文本信息
     * </pre>
     *
     * <code>repeated .PVideoText texts = 8;</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearTexts")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PVideoText, TextsProxy>.clear() {
      // Removes all texts at once.
      _builder.clearTexts()
    }


    /**
     * <pre>
     *确保音视频的可操作性，视频轨道可以静音
     * </pre>
     *
     * <code>bool video_mute = 9;</code>
     */
    public var videoMute: kotlin.Boolean
      /**
       * No presence: false and unset read the same, so clearing equals setting false.
       */
      @JvmName("getVideoMute")
      get() = _builder.getVideoMute()
      @JvmName("setVideoMute")
      set(value) {
        _builder.setVideoMute(value)
      }
    /**
     * <pre>
     *确保音视频的可操作性，视频轨道可以静音
     * </pre>
     *
     * <code>bool video_mute = 9;</code>
     */
    public fun clearVideoMute() {
      _builder.clearVideoMute()
    }

    /**
     * <pre>
     * 滤镜列表
     * </pre>
     *
     * <code>repeated .PCoVideoEffect effects = 6;</code>
     */
     public val effects: com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect, EffectsProxy>
      /**
       * Field 6 is declared after field 9 here. Encoding goes by field number, so this order has
       * no effect on stored data.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getEffectsList()
      )
    /**
     * <pre>
     * 滤镜列表
     * </pre>
     *
     * <code>repeated .PCoVideoEffect effects = 6;</code>
     * @param value The effects to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addEffects")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect, EffectsProxy>.add(value: com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect) {
      // Appends; existing effects keep their positions.
      _builder.addEffects(value)
    }
    /**
     * <pre>
     * 滤镜列表
     * </pre>
     *
     * <code>repeated .PCoVideoEffect effects = 6;</code>
     * @param value The effects to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignEffects")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect, EffectsProxy>.plusAssign(value: com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect) {
      add(value)
    }
    /**
     * <pre>
     * 滤镜列表
     * </pre>
     *
     * <code>repeated .PCoVideoEffect effects = 6;</code>
     * @param values The effects to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllEffects")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect, EffectsProxy>.addAll(values: kotlin.collections.Iterable<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect>) {
      // Keeps the iterable's order after the current effects.
      _builder.addAllEffects(values)
    }
    /**
     * <pre>
     * 滤镜列表
     * </pre>
     *
     * <code>repeated .PCoVideoEffect effects = 6;</code>
     * @param values The effects to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllEffects")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect, EffectsProxy>.plusAssign(values: kotlin.collections.Iterable<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect>) {
      addAll(values)
    }
    /**
     * <pre>
     * 滤镜列表
     * </pre>
     *
     * <code>repeated .PCoVideoEffect effects = 6;</code>
     * @param index The index to set the value at.
     * @param value The effects to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setEffects")
    public operator fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect, EffectsProxy>.set(index: kotlin.Int, value: com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect) {
      // Replaces in place; index must be below the current effects size.
      _builder.setEffects(index, value)
    }
    /**
     * <pre>
     * 滤镜列表
     * </pre>
     *
     * <code>repeated .PCoVideoEffect effects = 6;</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearEffects")
    public fun com.google.protobuf.kotlin.DslList<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect, EffectsProxy>.clear() {
      _builder.clearEffects()
    }

    /**
     * Never instantiated: private constructors make these pure type tags. Because the tag is
     * erased on the JVM, the clear and addAll extensions of different fields would share a JVM
     * signature, which is why every extension carries its own JvmName.
     */
    public class ClipsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    public class AudiosProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    public class StickersProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    public class TextsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    public class EffectsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
