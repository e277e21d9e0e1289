package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PVideoCanvas extends
		GeneratedMessageLite<PVideoCanvas, PVideoCanvas.Builder> implements
		PVideoCanvasOrBuilder {
	public static final int KEY_FIELD_NUMBER = 1;
	private static final PVideoCanvas DEFAULT_INSTANCE;
	public static final int ORIGINH_FIELD_NUMBER = 5;
	public static final int ORIGINW_FIELD_NUMBER = 4;
	private static volatile Parser<PVideoCanvas> PARSER;
	public static final int RATIOH_FIELD_NUMBER = 3;
	public static final int RATIOW_FIELD_NUMBER = 2;
	static {
		PVideoCanvas defaultInstance = new PVideoCanvas();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageLite.registerDefaultInstance(PVideoCanvas.class, defaultInstance);
	}
	private int originH_;
	private int originW_;
	private int ratioH_;
	private int ratioW_;
	/**
	 * <code>string key = 1;</code>
	 */
	private String key_ = "";

	private PVideoCanvas() {
	}
	public static PVideoCanvas getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
	public static Builder newBuilder() {
		return DEFAULT_INSTANCE.createBuilder();
	}
	public static Builder newBuilder(PVideoCanvas prototype) {
		return DEFAULT_INSTANCE.createBuilder(prototype);
	}
	public static Parser<PVideoCanvas> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
	public static PVideoCanvas parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}
	public static PVideoCanvas parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}
	public static PVideoCanvas parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}
	public static PVideoCanvas parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}
	public static PVideoCanvas parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}
	public static PVideoCanvas parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}
	public static PVideoCanvas parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}
	public static PVideoCanvas parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}
	public static PVideoCanvas parseFrom(InputStream input) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}
	public static PVideoCanvas parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}
	public static PVideoCanvas parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}
	public static PVideoCanvas parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}
	private void clearKey() {
		key_ = getDefaultInstance().getKey();
	}
	private void clearOriginH() {
		originH_ = 0;
	}
	private void clearOriginW() {
		originW_ = 0;
	}
	private void clearRatioH() {
		ratioH_ = 0;
	}
	private void clearRatioW() {
		ratioW_ = 0;
	}
	@Override
	public final Object dynamicMethod(MethodToInvoke invoke, Object arg0, Object arg1) {
		switch (invoke) {
			case NEW_MUTABLE_INSTANCE:
				return new PVideoCanvas();
			case NEW_BUILDER:
				return new Builder();
			case BUILD_MESSAGE_INFO:
				Object[] os = new Object[]{"key_", "ratioW_", "ratioH_", "originW_", "originH_"};
				return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\u0004\u0004\u0004\u0005\u0004", os);
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER: {
				Parser<PVideoCanvas> parser = PARSER;
				if (parser == null) {
					synchronized (PVideoCanvas.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new DefaultInstanceBasedParser<PVideoCanvas>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
			}
			case GET_MEMOIZED_IS_INITIALIZED:
				return (byte) 1;
			case SET_MEMOIZED_IS_INITIALIZED:
				return null;
			default:
				break;
		}
		throw new UnsupportedOperationException();
	}
	/**
	 * <code>string key = 1;</code>
	 * @return The key.
	 */
	@Override
	public String getKey() {
		return key_;
	}
	/**
	 * <code>string key = 1;</code>
	 * @return The bytes for key.
	 */
	@Override
	public ByteString getKeyBytes() {
		return ByteString.copyFromUtf8(key_);
	}
	@Override
	public int getOriginH() {
		return originH_;
	}
	@Override
	public int getOriginW() {
		return originW_;
	}
	@Override
	public int getRatioH() {
		return ratioH_;
	}
	@Override
	public int getRatioW() {
		return ratioW_;
	}
	private void setKey(String value) {
		value.getClass();
		key_ = value;
	}
	private void setKeyBytes(ByteString value) {
		checkByteStringIsUtf8(value);
		key_ = value.toStringUtf8();
	}
	private void setOriginH(int value) {
		originH_ = value;
	}
	private void setOriginW(int value) {
		originW_ = value;
	}
	private void setRatioH(int value) {
		ratioH_ = value;
	}
	private void setRatioW(int value) {
		ratioW_ = value;
	}
	public static final class Builder extends
			GeneratedMessageLite.Builder<PVideoCanvas, Builder> implements
			PVideoCanvasOrBuilder {

		private Builder() {
			super(DEFAULT_INSTANCE);
		}
		
		public Builder clearKey() {
			copyOnWrite();
			instance.clearKey();
			return this;
		}
		public Builder clearOriginH() {
			copyOnWrite();
			instance.clearOriginH();
			return this;
		}
		public Builder clearOriginW() {
			copyOnWrite();
			instance.clearOriginW();
			return this;
		}
		public Builder clearRatioH() {
			copyOnWrite();
			instance.clearRatioH();
			return this;
		}
		public Builder clearRatioW() {
			copyOnWrite();
			instance.clearRatioW();
			return this;
		}
		/**
		 * <code>string key = 1;</code>
		 * @return The key.
		 */
		@Override
		public String
		getKey() {
			return instance.getKey();
		}
		/**
		 * <code>string key = 1;</code>
		 * @return The bytes for key.
		 */
		@Override
		public ByteString
		getKeyBytes() {
			return instance.getKeyBytes();
		}
		@Override
		public int getOriginH() {
			return instance.getOriginH();
		}
		@Override
		public int getOriginW() {
			return instance.getOriginW();
		}
		@Override
		public int getRatioH() {
			return instance.getRatioH();
		}
		@Override
		public int getRatioW() {
			return instance.getRatioW();
		}
		/**
		 * <code>string key = 1;</code>
		 * @param value The key to set.
		 * @return This builder for chaining.
		 */
		public Builder setKey(
				String value) {
			copyOnWrite();
			instance.setKey(value);
			return this;
		}
		/**
		 * <code>string key = 1;</code>
		 * @param value The bytes for key to set.
		 * @return This builder for chaining.
		 */
		public Builder setKeyBytes(
				ByteString value) {
			copyOnWrite();
			instance.setKeyBytes(value);
			return this;
		}
		public Builder setOriginH(int value) {
			copyOnWrite();
			instance.setOriginH(value);
			return this;
		}
		public Builder setOriginW(int value) {
			copyOnWrite();
			instance.setOriginW(value);
			return this;
		}
		public Builder setRatioH(int value) {
			copyOnWrite();
			instance.setRatioH(value);
			return this;
		}
		public Builder setRatioW(int value) {
			copyOnWrite();
			instance.setRatioW(value);
			return this;
		}
	}
}
