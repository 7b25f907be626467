/*
 * An EditText that sets input filters from XML: a length limit when maxLength is given, and an
 * emoji-rejecting filter unless enableEmoji is true. applyFilters passes the list to setFilters,
 * which replaces the whole array. Any filter already set, such as one from android:maxLength, is
 * lost whenever at least one filter here is added. Since enableEmoji defaults to false, that
 * happens unless the attribute is set.
 */
package com.draleno.module.transferview.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.draleno.module.transferview.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TFEditText extends EditText {

    private List<InputFilter> filters;

    public TFEditText(Context context) {
        this(context, null);
    }

    public TFEditText(Context context, AttributeSet attrs) {
        // Uses the platform editTextStyle as the default style, so the view looks like a standard
        // EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TFEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        filters = new ArrayList<>();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.TFEditText);
        int maxLength = typedArray.getInteger(AppResources.Styleable.TFEditText_maxLength, -1);
        boolean enableEmoji = typedArray.getBoolean(AppResources.Styleable.TFEditText_enableEmoji, false);
        Log.i("TFEditText", "maxLength " + maxLength + ", enableEmoji " + enableEmoji);
        // -1 is the value used when the attribute is missing, meaning no length limit.
        if (maxLength != -1) filters.add(new InputFilter.LengthFilter(maxLength));
        if (!enableEmoji) filters.add(emojiFilter);
        applyFilters();
        typedArray.recycle();
    }

    private void applyFilters() {
        // With an empty list, the filters already on the view are left in place.
        if (filters.size() == 0) return;
        InputFilter[] filtersArray = new InputFilter[filters.size()];
        for (int i = 0; i < filters.size(); i++) {
            filtersArray[i] = filters.get(i);
        }
        setFilters(filtersArray);
    }

    InputFilter emojiFilter = new InputFilter() {
        // Matches code points U+1F000 to U+1F7FF, written as surrogate-pair ranges, and the range
        // U+2600 to U+27FF. The case flags have no effect on these ranges.
        Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Searches the whole source, not just start to end. Any match rejects the entire
            // insertion, so pasting text with one symbol in it inserts nothing.
            Matcher matcher = emojiPattern.matcher(source);
            if (matcher.find()) {
                Toast.makeText(getContext(), "不支持表情等特殊符号输入！",Toast.LENGTH_SHORT).show();
                // An empty result drops the inserted text and shows a toast; returning null keeps
                // the input unchanged.
                return "";
            }
            return null;
        }
    };
}
