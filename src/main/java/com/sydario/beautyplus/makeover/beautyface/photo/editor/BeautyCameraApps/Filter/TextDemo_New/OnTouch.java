/*
 * Single-method callback that clears a border when it is invoked.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New;

public interface OnTouch {
    void removeBorder();
}
