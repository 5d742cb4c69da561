package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned characters in the given typeface. It is metric affecting because a new face
 * changes glyph widths, so the text is measured with it too.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(this.typeface);
    }

    /**
     * Measuring with the same face as drawing keeps widths, line breaks and cursor positions in
     * step with the glyphs drawn.
     */
    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setTypeface(this.typeface);
    }
}
