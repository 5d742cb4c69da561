/*
 * Span that draws a shadow behind its text range. The public fields can be changed later, and each
 * draw applies the current radius, offsets and color to the paint.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class CustomShadowSpan extends CharacterStyle {
    public float dx;
    public float dy;
    public int color;
    public float radius;

    public CustomShadowSpan(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setShadowLayer(this.radius, this.dx, this.dy, this.color);
    }
}
