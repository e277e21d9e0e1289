/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.fenvaro.covideoeditor.common.util.utils;

public abstract class PlaceholderUtilsTwo {
}
