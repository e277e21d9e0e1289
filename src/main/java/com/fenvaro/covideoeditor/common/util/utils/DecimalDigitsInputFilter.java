/*
 * Input filter that accepts an edit only if the resulting text is digits with an optional dot and
 * a limited number of decimals. It returns "" to reject and null to keep the edit.
 */
package com.fenvaro.covideoeditor.common.util.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {
    public Pattern pattern;
    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero){
        // With (3, 2), the pattern is [0-9]{0,3}+(\.[0-9]{0,2})?. It accepts "123.45" and "12.",
        // and rejects "1234" and "1.234".
        pattern = Pattern.compile(String.format(Locale.ENGLISH,"[0-9]{0,%d}+(\\.[0-9]{0,%d})?",
                digitsBeforeZero,digitsAfterZero));
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // A dot or a zero typed into an empty field is rejected, so the text cannot start with
        // either.
        if (".".contentEquals(source)
                && "".equals(dest.toString())) {
            return "";
        }

        if ("0".contentEquals(source)
                && "".equals(dest.toString())) {
            return "";
        }

        StringBuilder sb= new StringBuilder(dest);

        // Empty source means a deletion, so the range dstart..dend is removed. Otherwise the
        // source is inserted at dstart, giving the text that would result from the edit.
        if ("".contentEquals(source)){
            sb.replace(dstart,dend,"");
        }else {
            sb.insert(dstart,source);
        }
        String sourceReplace = sb.toString();

        Matcher matcher = pattern.matcher(sourceReplace);
        if (!matcher.matches()) {
            return "";
        }
        return null;
    }
}
