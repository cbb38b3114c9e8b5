package com.draromex.qyyp.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text can hold coloured, clickable segments.
 */
public class SegmentTextView extends TextView {

    public SegmentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text with the first place of each bean's words in the bean's colour and clickable
     * through its span. Words that the text does not hold are skipped.
     */
    public void setTextOnTextView(String text, StringEditBean... beans) {
        SpannableString spannable = new SpannableString(text);
        for (StringEditBean bean : beans) {
            int start = text.indexOf(bean.words);
            if (start < 0) {
                continue;
            }
            int end = start + bean.words.length();
            spannable.setSpan(bean.span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Set after the clickable span, so its colour wins over the link colour.
            spannable.setSpan(new ForegroundColorSpan(bean.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Words to mark, their colour and what a tap on them does.
     */
    public static class StringEditBean {
        private final String words;
        private final int color;
        private final ClickableSpan span;

        public StringEditBean(String words, int color, ClickableSpan span) {
            this.words = words;
            this.color = color;
            this.span = span;
        }
    }
}
