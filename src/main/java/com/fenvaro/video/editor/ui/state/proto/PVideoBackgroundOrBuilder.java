package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its builder. Only imgPath and pagPath report presence,
 * so an unset path can be told apart from an empty one. For key and the numeric or boolean fields,
 * unset reads back as the default value.
 */
public interface PVideoBackgroundOrBuilder extends
		MessageLiteOrBuilder {

	/**
	 * @return The bgType.
	 */
	int getBgType();

	/**
	 * @return The color.
	 */
	int getColor();

	/**
	 * @return Whether the imgPath field is set.
	 */
	boolean hasImgPath();
	/**
	 * @return The imgPath.
	 */
	String getImgPath();
	/**
	 * @return The bytes for imgPath.
	 */
	ByteString
	getImgPathBytes();

	/**
	 * @return Whether the pagPath field is set.
	 */
	boolean hasPagPath();
	/**
	 * @return The pagPath.
	 */
	String getPagPath();
	/**
	 * @return The bytes for pagPath.
	 */
	ByteString
	getPagPathBytes();

	/**
	 * @return The intensity.
	 */
	float getIntensity();

	/**
	 * @return The price.
	 */
	float getPrice();

	/**
	 * @return The gradientColor0.
	 */
	int getGradientColor0();

	/**
	 * @return The gradientColor1.
	 */
	int getGradientColor1();

	/**
	 * @return The gradientColor2.
	 */
	int getGradientColor2();

	/**
	 * @return The gradientColor3.
	 */
	int getGradientColor3();

	/**
	 * @return The gradientColor4.
	 */
	int getGradientColor4();

	/**
	 * @return The key.
	 */
	String getKey();
	/**
	 * @return The bytes for key.
	 */
	ByteString
	getKeyBytes();

	/**
	 * @return The freeNow.
	 */
	boolean getFreeNow();

	/**
	 * @return The forSell.
	 */
	boolean getForSell();

	/**
	 * @return The forVip.
	 */
	boolean getForVip();

	/**
	 * @return The requestAd.
	 */
	boolean getRequestAd();

	/**
	 * @return The backgroundId.
	 */
	long getBackgroundId();
}
