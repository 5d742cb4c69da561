/*
 * Span that paints its text range with the given shader, such as a gradient, by setting it on the
 * paint each time the range is drawn.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class CustomShaderSpan extends CharacterStyle implements UpdateAppearance {
    Shader shader;

    public CustomShaderSpan(Shader shader) {
        this.shader = shader;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setShader(this.shader);
    }
}
