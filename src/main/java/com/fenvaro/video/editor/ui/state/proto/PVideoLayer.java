package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class PVideoLayer extends GeneratedMessageLite<PVideoLayer, PVideoLayer.Builder>
   implements PVideoLayerOrBuilder {
   public static final int AUDIOS_FIELD_NUMBER = 6;
   public static final int CANVAS_FIELD_NUMBER = 4;
   public static final int CLIPS_FIELD_NUMBER = 3;
   public static final int EFFECTS_FIELD_NUMBER = 10;
   public static final int KEY_FIELD_NUMBER = 1;
   public static final int LAYERPOS_FIELD_NUMBER = 2;
   private static volatile Parser<PVideoLayer> PARSER;
   public static final int STICKERS_FIELD_NUMBER = 7;
   public static final int TEXTS_FIELD_NUMBER = 8;
   public static final int VIDEOMUTE_FIELD_NUMBER = 9;
   private static final PVideoLayer DEFAULT_INSTANCE;
   private PVideoCanvas canvas_;
   private int layerPos_;
   private boolean videoMute_;
   private String key_;
   private Internal.ProtobufList<PVideoClip> clips_;
   private Internal.ProtobufList<PVideoAudio> audios_;
   private Internal.ProtobufList<PVideoSticker> stickers_;
   private Internal.ProtobufList<PVideoText> texts_;
   private Internal.ProtobufList<PCoVideoEffect> effects_;

   private PVideoLayer() {
      this.key_ = "";
      this.clips_ = emptyProtobufList();
      this.audios_ = emptyProtobufList();
      this.stickers_ = emptyProtobufList();
      this.texts_ = emptyProtobufList();
      this.effects_ = emptyProtobufList();
   }

   @Override
   public String getKey() {
      return this.key_;
   }

   @Override
   public ByteString getKeyBytes() {
      return ByteString.copyFromUtf8(this.key_);
   }

   private void setKey(String value) {
      value.getClass();
      this.key_ = value;
   }

   private void clearKey() {
      this.key_ = getDefaultInstance().getKey();
   }

   private void setKeyBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.key_ = value.toStringUtf8();
   }

   @Override
   public int getLayerPos() {
      return this.layerPos_;
   }

   private void setLayerPos(int value) {
      this.layerPos_ = value;
   }

   private void clearLayerPos() {
      this.layerPos_ = 0;
   }

   @Override
   public List<PVideoClip> getClipsList() {
      return this.clips_;
   }

   public List<? extends PVideoClipOrBuilder> getClipsOrBuilderList() {
      return this.clips_;
   }

   @Override
   public int getClipsCount() {
      return this.clips_.size();
   }

   @Override
   public PVideoClip getClips(int index) {
      return this.clips_.get(index);
   }

   public PVideoClipOrBuilder getClipsOrBuilder(int index) {
      return this.clips_.get(index);
   }

   private void ensureClipsIsMutable() {
      Internal.ProtobufList<PVideoClip> tmp = this.clips_;
      if (!tmp.isModifiable()) {
         this.clips_ = mutableCopy(tmp);
      }
   }

   private void setClips(int index, PVideoClip value) {
      value.getClass();
      ensureClipsIsMutable();
      this.clips_.set(index, value);
   }

   private void addClips(PVideoClip value) {
      value.getClass();
      ensureClipsIsMutable();
      this.clips_.add(value);
   }

   private void addClips(int index, PVideoClip value) {
      value.getClass();
      ensureClipsIsMutable();
      this.clips_.add(index, value);
   }

   private void addAllClips(Iterable<? extends PVideoClip> values) {
      ensureClipsIsMutable();
      addAll(values, this.clips_);
   }

   private void removeClips(int index) {
      ensureClipsIsMutable();
      this.clips_.remove(index);
   }

   private void clearClips() {
      this.clips_ = emptyProtobufList();
   }

   @Override
   public boolean hasCanvas() {
      return this.canvas_ != null;
   }

   @Override
   public PVideoCanvas getCanvas() {
      return this.canvas_ == null ? PVideoCanvas.getDefaultInstance() : this.canvas_;
   }

   private void setCanvas(PVideoCanvas value) {
      value.getClass();
      this.canvas_ = value;
   }

   private void mergeCanvas(PVideoCanvas value) {
      value.getClass();
      if (this.canvas_ != null && this.canvas_ != PVideoCanvas.getDefaultInstance()) {
         this.canvas_ = PVideoCanvas.newBuilder(this.canvas_).mergeFrom(value).buildPartial();
      } else {
         this.canvas_ = value;
      }

   }

   private void clearCanvas() {
      this.canvas_ = null;
   }

   @Override
   public List<PVideoAudio> getAudiosList() {
      return this.audios_;
   }

   public List<? extends PVideoAudioOrBuilder> getAudiosOrBuilderList() {
      return this.audios_;
   }

   @Override
   public int getAudiosCount() {
      return this.audios_.size();
   }

   @Override
   public PVideoAudio getAudios(int index) {
      return this.audios_.get(index);
   }

   public PVideoAudioOrBuilder getAudiosOrBuilder(int index) {
      return this.audios_.get(index);
   }

   private void ensureAudiosIsMutable() {
      Internal.ProtobufList<PVideoAudio> tmp = this.audios_;
      if (!tmp.isModifiable()) {
         this.audios_ = mutableCopy(tmp);
      }
   }

   private void setAudios(int index, PVideoAudio value) {
      value.getClass();
      ensureAudiosIsMutable();
      this.audios_.set(index, value);
   }

   private void addAudios(PVideoAudio value) {
      value.getClass();
      ensureAudiosIsMutable();
      this.audios_.add(value);
   }

   private void addAudios(int index, PVideoAudio value) {
      value.getClass();
      ensureAudiosIsMutable();
      this.audios_.add(index, value);
   }

   private void addAllAudios(Iterable<? extends PVideoAudio> values) {
      ensureAudiosIsMutable();
      addAll(values, this.audios_);
   }

   private void removeAudios(int index) {
      ensureAudiosIsMutable();
      this.audios_.remove(index);
   }

   private void clearAudios() {
      this.audios_ = emptyProtobufList();
   }

   @Override
   public List<PVideoSticker> getStickersList() {
      return this.stickers_;
   }

   public List<? extends PVideoStickerOrBuilder> getStickersOrBuilderList() {
      return this.stickers_;
   }

   @Override
   public int getStickersCount() {
      return this.stickers_.size();
   }

   @Override
   public PVideoSticker getStickers(int index) {
      return this.stickers_.get(index);
   }

   public PVideoStickerOrBuilder getStickersOrBuilder(int index) {
      return this.stickers_.get(index);
   }

   private void ensureStickersIsMutable() {
      Internal.ProtobufList<PVideoSticker> tmp = this.stickers_;
      if (!tmp.isModifiable()) {
         this.stickers_ = mutableCopy(tmp);
      }
   }

   private void setStickers(int index, PVideoSticker value) {
      value.getClass();
      ensureStickersIsMutable();
      this.stickers_.set(index, value);
   }

   private void addStickers(PVideoSticker value) {
      value.getClass();
      ensureStickersIsMutable();
      this.stickers_.add(value);
   }

   private void addStickers(int index, PVideoSticker value) {
      value.getClass();
      ensureStickersIsMutable();
      this.stickers_.add(index, value);
   }

   private void addAllStickers(Iterable<? extends PVideoSticker> values) {
      ensureStickersIsMutable();
      addAll(values, this.stickers_);
   }

   private void removeStickers(int index) {
      ensureStickersIsMutable();
      this.stickers_.remove(index);
   }

   private void clearStickers() {
      this.stickers_ = emptyProtobufList();
   }

   @Override
   public List<PVideoText> getTextsList() {
      return this.texts_;
   }

   public List<? extends PVideoTextOrBuilder> getTextsOrBuilderList() {
      return this.texts_;
   }

   @Override
   public int getTextsCount() {
      return this.texts_.size();
   }

   @Override
   public PVideoText getTexts(int index) {
      return this.texts_.get(index);
   }

   public PVideoTextOrBuilder getTextsOrBuilder(int index) {
      return this.texts_.get(index);
   }

   private void ensureTextsIsMutable() {
      Internal.ProtobufList<PVideoText> tmp = this.texts_;
      if (!tmp.isModifiable()) {
         this.texts_ = mutableCopy(tmp);
      }
   }

   private void setTexts(int index, PVideoText value) {
      value.getClass();
      ensureTextsIsMutable();
      this.texts_.set(index, value);
   }

   private void addTexts(PVideoText value) {
      value.getClass();
      ensureTextsIsMutable();
      this.texts_.add(value);
   }

   private void addTexts(int index, PVideoText value) {
      value.getClass();
      ensureTextsIsMutable();
      this.texts_.add(index, value);
   }

   private void addAllTexts(Iterable<? extends PVideoText> values) {
      ensureTextsIsMutable();
      addAll(values, this.texts_);
   }

   private void removeTexts(int index) {
      ensureTextsIsMutable();
      this.texts_.remove(index);
   }

   private void clearTexts() {
      this.texts_ = emptyProtobufList();
   }

   @Override
   public boolean getVideoMute() {
      return this.videoMute_;
   }

   private void setVideoMute(boolean value) {
      this.videoMute_ = value;
   }

   private void clearVideoMute() {
      this.videoMute_ = false;
   }

   @Override
   public List<PCoVideoEffect> getEffectsList() {
      return this.effects_;
   }

   public List<? extends PCoVideoEffectOrBuilder> getEffectsOrBuilderList() {
      return this.effects_;
   }

   @Override
   public int getEffectsCount() {
      return this.effects_.size();
   }

   @Override
   public PCoVideoEffect getEffects(int index) {
      return this.effects_.get(index);
   }

   public PCoVideoEffectOrBuilder getEffectsOrBuilder(int index) {
      return this.effects_.get(index);
   }

   private void ensureEffectsIsMutable() {
      Internal.ProtobufList<PCoVideoEffect> tmp = this.effects_;
      if (!tmp.isModifiable()) {
         this.effects_ = mutableCopy(tmp);
      }
   }

   private void setEffects(int index, PCoVideoEffect value) {
      value.getClass();
      ensureEffectsIsMutable();
      this.effects_.set(index, value);
   }

   private void addEffects(PCoVideoEffect value) {
      value.getClass();
      ensureEffectsIsMutable();
      this.effects_.add(value);
   }

   private void addEffects(int index, PCoVideoEffect value) {
      value.getClass();
      ensureEffectsIsMutable();
      this.effects_.add(index, value);
   }

   private void addAllEffects(Iterable<? extends PCoVideoEffect> values) {
      ensureEffectsIsMutable();
      addAll(values, this.effects_);
   }

   private void removeEffects(int index) {
      ensureEffectsIsMutable();
      this.effects_.remove(index);
   }

   private void clearEffects() {
      this.effects_ = emptyProtobufList();
   }

   public static PVideoLayer parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static PVideoLayer parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static PVideoLayer parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static PVideoLayer parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static PVideoLayer parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static PVideoLayer parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static PVideoLayer parseFrom(InputStream input) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static PVideoLayer parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static PVideoLayer parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static PVideoLayer parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static PVideoLayer parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static PVideoLayer parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static PVideoLayer.Builder newBuilder() {
      return (PVideoLayer.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static PVideoLayer.Builder newBuilder(PVideoLayer prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static PVideoLayer getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<PVideoLayer> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   // Static entry points through which the Builder mutates its wrapped instance.
   public static PVideoLayer defaultInstanceForBuilder() {
      return DEFAULT_INSTANCE;
   }

   public static void doAddAllAudios(PVideoLayer layer, Iterable<? extends PVideoAudio> values) {
      layer.addAllAudios(values);
   }

   public static void doAddAllClips(PVideoLayer layer, Iterable<? extends PVideoClip> values) {
      layer.addAllClips(values);
   }

   public static void doAddAllEffects(PVideoLayer layer, Iterable<? extends PCoVideoEffect> values) {
      layer.addAllEffects(values);
   }

   public static void doAddAllStickers(PVideoLayer layer, Iterable<? extends PVideoSticker> values) {
      layer.addAllStickers(values);
   }

   public static void doAddAllTexts(PVideoLayer layer, Iterable<? extends PVideoText> values) {
      layer.addAllTexts(values);
   }

   public static void doAddAudios(PVideoLayer layer, int index, PVideoAudio value) {
      layer.addAudios(index, value);
   }

   public static void doAddAudios(PVideoLayer layer, PVideoAudio value) {
      layer.addAudios(value);
   }

   public static void doAddClips(PVideoLayer layer, int index, PVideoClip value) {
      layer.addClips(index, value);
   }

   public static void doAddClips(PVideoLayer layer, PVideoClip value) {
      layer.addClips(value);
   }

   public static void doAddEffects(PVideoLayer layer, int index, PCoVideoEffect value) {
      layer.addEffects(index, value);
   }

   public static void doAddEffects(PVideoLayer layer, PCoVideoEffect value) {
      layer.addEffects(value);
   }

   public static void doAddStickers(PVideoLayer layer, int index, PVideoSticker value) {
      layer.addStickers(index, value);
   }

   public static void doAddStickers(PVideoLayer layer, PVideoSticker value) {
      layer.addStickers(value);
   }

   public static void doAddTexts(PVideoLayer layer, int index, PVideoText value) {
      layer.addTexts(index, value);
   }

   public static void doAddTexts(PVideoLayer layer, PVideoText value) {
      layer.addTexts(value);
   }

   public static void doClearAudios(PVideoLayer layer) {
      layer.clearAudios();
   }

   public static void doClearCanvas(PVideoLayer layer) {
      layer.clearCanvas();
   }

   public static void doClearClips(PVideoLayer layer) {
      layer.clearClips();
   }

   public static void doClearEffects(PVideoLayer layer) {
      layer.clearEffects();
   }

   public static void doClearKey(PVideoLayer layer) {
      layer.clearKey();
   }

   public static void doClearLayerPos(PVideoLayer layer) {
      layer.clearLayerPos();
   }

   public static void doClearStickers(PVideoLayer layer) {
      layer.clearStickers();
   }

   public static void doClearTexts(PVideoLayer layer) {
      layer.clearTexts();
   }

   public static void doClearVideoMute(PVideoLayer layer) {
      layer.clearVideoMute();
   }

   public static void doMergeCanvas(PVideoLayer layer, PVideoCanvas value) {
      layer.mergeCanvas(value);
   }

   public static void doRemoveAudios(PVideoLayer layer, int index) {
      layer.removeAudios(index);
   }

   public static void doRemoveClips(PVideoLayer layer, int index) {
      layer.removeClips(index);
   }

   public static void doRemoveEffects(PVideoLayer layer, int index) {
      layer.removeEffects(index);
   }

   public static void doRemoveStickers(PVideoLayer layer, int index) {
      layer.removeStickers(index);
   }

   public static void doRemoveTexts(PVideoLayer layer, int index) {
      layer.removeTexts(index);
   }

   public static void doSetAudios(PVideoLayer layer, int index, PVideoAudio value) {
      layer.setAudios(index, value);
   }

   public static void doSetCanvas(PVideoLayer layer, PVideoCanvas value) {
      layer.setCanvas(value);
   }

   public static void doSetClips(PVideoLayer layer, int index, PVideoClip value) {
      layer.setClips(index, value);
   }

   public static void doSetEffects(PVideoLayer layer, int index, PCoVideoEffect value) {
      layer.setEffects(index, value);
   }

   public static void doSetKey(PVideoLayer layer, String value) {
      layer.setKey(value);
   }

   public static void doSetKeyBytes(PVideoLayer layer, ByteString value) {
      layer.setKeyBytes(value);
   }

   public static void doSetLayerPos(PVideoLayer layer, int value) {
      layer.setLayerPos(value);
   }

   public static void doSetStickers(PVideoLayer layer, int index, PVideoSticker value) {
      layer.setStickers(index, value);
   }

   public static void doSetTexts(PVideoLayer layer, int index, PVideoText value) {
      layer.setTexts(index, value);
   }

   public static void doSetVideoMute(PVideoLayer layer, boolean value) {
      layer.setVideoMute(value);
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new PVideoLayer();
         case NEW_BUILDER:
            return new PVideoLayer.Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"key_", "layerPos_", "clips_", PVideoClip.class, "canvas_", "audios_", PVideoAudio.class, "stickers_", PVideoSticker.class, "texts_", PVideoText.class, "videoMute_", "effects_", PCoVideoEffect.class};
            String info = "\u0000\t\u0000\u0000\u0001\n\t\u0000\u0005\u0000\u0001\u0208\u0002\u0004\u0003\u001b\u0004\t\u0006\u001b\u0007\u001b\b\u001b\t\u0007\n\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser<PVideoLayer> tmp = PARSER;
            if (tmp == null) {
               synchronized(PVideoLayer.class) {
                  tmp = PARSER;
                  if (tmp == null) {
                     tmp = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = tmp;
                  }
               }
            }

            return tmp;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   static {
      DEFAULT_INSTANCE = new PVideoLayer();
      GeneratedMessageLite.registerDefaultInstance(PVideoLayer.class, DEFAULT_INSTANCE);
   }

   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<PVideoLayer, PVideoLayer.Builder> implements PVideoLayerOrBuilder {
      private Builder() {
         super(PVideoLayer.defaultInstanceForBuilder());
      }

      @Override
      public String getKey() {
         return this.instance.getKey();
      }

      @Override
      public ByteString getKeyBytes() {
         return this.instance.getKeyBytes();
      }

      public PVideoLayer.Builder setKey(String value) {
         this.copyOnWrite();
         PVideoLayer.doSetKey(this.instance, value);
         return this;
      }

      public PVideoLayer.Builder clearKey() {
         this.copyOnWrite();
         PVideoLayer.doClearKey(this.instance);
         return this;
      }

      public PVideoLayer.Builder setKeyBytes(ByteString value) {
         this.copyOnWrite();
         PVideoLayer.doSetKeyBytes(this.instance, value);
         return this;
      }

      @Override
      public int getLayerPos() {
         return this.instance.getLayerPos();
      }

      public PVideoLayer.Builder setLayerPos(int value) {
         this.copyOnWrite();
         PVideoLayer.doSetLayerPos(this.instance, value);
         return this;
      }

      public PVideoLayer.Builder clearLayerPos() {
         this.copyOnWrite();
         PVideoLayer.doClearLayerPos(this.instance);
         return this;
      }

      @Override
      public List<PVideoClip> getClipsList() {
         return Collections.unmodifiableList(this.instance.getClipsList());
      }

      @Override
      public int getClipsCount() {
         return this.instance.getClipsCount();
      }

      @Override
      public PVideoClip getClips(int index) {
         return this.instance.getClips(index);
      }

      public PVideoLayer.Builder setClips(int index, PVideoClip value) {
         this.copyOnWrite();
         PVideoLayer.doSetClips(this.instance, index, value);
         return this;
      }

      public PVideoLayer.Builder setClips(int index, PVideoClip.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doSetClips(this.instance, index, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addClips(PVideoClip value) {
         this.copyOnWrite();
         PVideoLayer.doAddClips(this.instance, value);
         return this;
      }

      public PVideoLayer.Builder addClips(int index, PVideoClip value) {
         this.copyOnWrite();
         PVideoLayer.doAddClips(this.instance, index, value);
         return this;
      }

      public PVideoLayer.Builder addClips(PVideoClip.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doAddClips(this.instance, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addClips(int index, PVideoClip.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doAddClips(this.instance, index, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addAllClips(Iterable<? extends PVideoClip> values) {
         this.copyOnWrite();
         PVideoLayer.doAddAllClips(this.instance, values);
         return this;
      }

      public PVideoLayer.Builder removeClips(int index) {
         this.copyOnWrite();
         PVideoLayer.doRemoveClips(this.instance, index);
         return this;
      }

      public PVideoLayer.Builder clearClips() {
         this.copyOnWrite();
         PVideoLayer.doClearClips(this.instance);
         return this;
      }

      @Override
      public boolean hasCanvas() {
         return this.instance.hasCanvas();
      }

      @Override
      public PVideoCanvas getCanvas() {
         return this.instance.getCanvas();
      }

      public PVideoLayer.Builder setCanvas(PVideoCanvas value) {
         this.copyOnWrite();
         PVideoLayer.doSetCanvas(this.instance, value);
         return this;
      }

      public PVideoLayer.Builder setCanvas(PVideoCanvas.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doSetCanvas(this.instance, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder mergeCanvas(PVideoCanvas value) {
         this.copyOnWrite();
         PVideoLayer.doMergeCanvas(this.instance, value);
         return this;
      }

      public PVideoLayer.Builder clearCanvas() {
         this.copyOnWrite();
         PVideoLayer.doClearCanvas(this.instance);
         return this;
      }

      @Override
      public List<PVideoAudio> getAudiosList() {
         return Collections.unmodifiableList(this.instance.getAudiosList());
      }

      @Override
      public int getAudiosCount() {
         return this.instance.getAudiosCount();
      }

      @Override
      public PVideoAudio getAudios(int index) {
         return this.instance.getAudios(index);
      }

      public PVideoLayer.Builder setAudios(int index, PVideoAudio value) {
         this.copyOnWrite();
         PVideoLayer.doSetAudios(this.instance, index, value);
         return this;
      }

      public PVideoLayer.Builder setAudios(int index, PVideoAudio.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doSetAudios(this.instance, index, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addAudios(PVideoAudio value) {
         this.copyOnWrite();
         PVideoLayer.doAddAudios(this.instance, value);
         return this;
      }

      public PVideoLayer.Builder addAudios(int index, PVideoAudio value) {
         this.copyOnWrite();
         PVideoLayer.doAddAudios(this.instance, index, value);
         return this;
      }

      public PVideoLayer.Builder addAudios(PVideoAudio.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doAddAudios(this.instance, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addAudios(int index, PVideoAudio.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doAddAudios(this.instance, index, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addAllAudios(Iterable<? extends PVideoAudio> values) {
         this.copyOnWrite();
         PVideoLayer.doAddAllAudios(this.instance, values);
         return this;
      }

      public PVideoLayer.Builder removeAudios(int index) {
         this.copyOnWrite();
         PVideoLayer.doRemoveAudios(this.instance, index);
         return this;
      }

      public PVideoLayer.Builder clearAudios() {
         this.copyOnWrite();
         PVideoLayer.doClearAudios(this.instance);
         return this;
      }

      @Override
      public List<PVideoSticker> getStickersList() {
         return Collections.unmodifiableList(this.instance.getStickersList());
      }

      @Override
      public int getStickersCount() {
         return this.instance.getStickersCount();
      }

      @Override
      public PVideoSticker getStickers(int index) {
         return this.instance.getStickers(index);
      }

      public PVideoLayer.Builder setStickers(int index, PVideoSticker value) {
         this.copyOnWrite();
         PVideoLayer.doSetStickers(this.instance, index, value);
         return this;
      }

      public PVideoLayer.Builder setStickers(int index, PVideoSticker.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doSetStickers(this.instance, index, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addStickers(PVideoSticker value) {
         this.copyOnWrite();
         PVideoLayer.doAddStickers(this.instance, value);
         return this;
      }

      public PVideoLayer.Builder addStickers(int index, PVideoSticker value) {
         this.copyOnWrite();
         PVideoLayer.doAddStickers(this.instance, index, value);
         return this;
      }

      public PVideoLayer.Builder addStickers(PVideoSticker.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doAddStickers(this.instance, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addStickers(int index, PVideoSticker.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doAddStickers(this.instance, index, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addAllStickers(Iterable<? extends PVideoSticker> values) {
         this.copyOnWrite();
         PVideoLayer.doAddAllStickers(this.instance, values);
         return this;
      }

      public PVideoLayer.Builder removeStickers(int index) {
         this.copyOnWrite();
         PVideoLayer.doRemoveStickers(this.instance, index);
         return this;
      }

      public PVideoLayer.Builder clearStickers() {
         this.copyOnWrite();
         PVideoLayer.doClearStickers(this.instance);
         return this;
      }

      @Override
      public List<PVideoText> getTextsList() {
         return Collections.unmodifiableList(this.instance.getTextsList());
      }

      @Override
      public int getTextsCount() {
         return this.instance.getTextsCount();
      }

      @Override
      public PVideoText getTexts(int index) {
         return this.instance.getTexts(index);
      }

      public PVideoLayer.Builder setTexts(int index, PVideoText value) {
         this.copyOnWrite();
         PVideoLayer.doSetTexts(this.instance, index, value);
         return this;
      }

      public PVideoLayer.Builder setTexts(int index, PVideoText.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doSetTexts(this.instance, index, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addTexts(PVideoText value) {
         this.copyOnWrite();
         PVideoLayer.doAddTexts(this.instance, value);
         return this;
      }

      public PVideoLayer.Builder addTexts(int index, PVideoText value) {
         this.copyOnWrite();
         PVideoLayer.doAddTexts(this.instance, index, value);
         return this;
      }

      public PVideoLayer.Builder addTexts(PVideoText.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doAddTexts(this.instance, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addTexts(int index, PVideoText.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doAddTexts(this.instance, index, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addAllTexts(Iterable<? extends PVideoText> values) {
         this.copyOnWrite();
         PVideoLayer.doAddAllTexts(this.instance, values);
         return this;
      }

      public PVideoLayer.Builder removeTexts(int index) {
         this.copyOnWrite();
         PVideoLayer.doRemoveTexts(this.instance, index);
         return this;
      }

      public PVideoLayer.Builder clearTexts() {
         this.copyOnWrite();
         PVideoLayer.doClearTexts(this.instance);
         return this;
      }

      @Override
      public boolean getVideoMute() {
         return this.instance.getVideoMute();
      }

      public PVideoLayer.Builder setVideoMute(boolean value) {
         this.copyOnWrite();
         PVideoLayer.doSetVideoMute(this.instance, value);
         return this;
      }

      public PVideoLayer.Builder clearVideoMute() {
         this.copyOnWrite();
         PVideoLayer.doClearVideoMute(this.instance);
         return this;
      }

      @Override
      public List<PCoVideoEffect> getEffectsList() {
         return Collections.unmodifiableList(this.instance.getEffectsList());
      }

      @Override
      public int getEffectsCount() {
         return this.instance.getEffectsCount();
      }

      @Override
      public PCoVideoEffect getEffects(int index) {
         return this.instance.getEffects(index);
      }

      public PVideoLayer.Builder setEffects(int index, PCoVideoEffect value) {
         this.copyOnWrite();
         PVideoLayer.doSetEffects(this.instance, index, value);
         return this;
      }

      public PVideoLayer.Builder setEffects(int index, PCoVideoEffect.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doSetEffects(this.instance, index, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addEffects(PCoVideoEffect value) {
         this.copyOnWrite();
         PVideoLayer.doAddEffects(this.instance, value);
         return this;
      }

      public PVideoLayer.Builder addEffects(int index, PCoVideoEffect value) {
         this.copyOnWrite();
         PVideoLayer.doAddEffects(this.instance, index, value);
         return this;
      }

      public PVideoLayer.Builder addEffects(PCoVideoEffect.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doAddEffects(this.instance, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addEffects(int index, PCoVideoEffect.Builder builderForValue) {
         this.copyOnWrite();
         PVideoLayer.doAddEffects(this.instance, index, builderForValue.build());
         return this;
      }

      public PVideoLayer.Builder addAllEffects(Iterable<? extends PCoVideoEffect> values) {
         this.copyOnWrite();
         PVideoLayer.doAddAllEffects(this.instance, values);
         return this;
      }

      public PVideoLayer.Builder removeEffects(int index) {
         this.copyOnWrite();
         PVideoLayer.doRemoveEffects(this.instance, index);
         return this;
      }

      public PVideoLayer.Builder clearEffects() {
         this.copyOnWrite();
         PVideoLayer.doClearEffects(this.instance);
         return this;
      }

   }
}
