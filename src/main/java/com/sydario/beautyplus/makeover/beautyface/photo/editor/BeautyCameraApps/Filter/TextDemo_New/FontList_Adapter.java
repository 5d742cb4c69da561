/*
 * Lists typefaces as rows that each show the same sample text in that font. The caller supplies
 * the font list and the text, and getView binds a position by setting both on the row's title
 * view.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;

import java.util.ArrayList;

public class FontList_Adapter extends BaseAdapter {
    ArrayList<Typeface> fonts;
    Context context;
    private final String text;
    private LayoutInflater inflater;
    TextView txtFont;

    public FontList_Adapter(Context context, ArrayList<Typeface> fonts, String text) {
        this.context = context;
        this.fonts = fonts;
        this.text = text;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.fonts.size();
    }

    @Override
    public Object getItem(int i) {
        return this.fonts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The row is inflated with a null parent, so layout params from the XML root are not
            // applied; recycled rows skip inflation.
            view = this.inflater.inflate(R.layout.item_font, null);
        }
        // txtFont holds only the most recently bound row's view and is reassigned on every call.
        this.txtFont = view.findViewById(R.id.menu_item_title);
        this.txtFont.setText(this.text);
        this.txtFont.setTypeface(this.fonts.get(i));
        System.gc();
        return view;
    }
}
