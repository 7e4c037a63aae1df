/*
 * Lists font names, drawing each name in its own typeface. getView takes the name at a position,
 * asks FontProvider for the matching Typeface and applies it to the row's single text view.
 * Recycled rows are reused through a ViewHolder kept in the view's tag.
 */
package com.PeldaTro.couple.photoeditor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.PeldaTro.couple.photoeditor.util.FontProvider;

import java.util.List;

// adapter populating fonts list
public class FontsAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final FontProvider fontProvider;

    public FontsAdapter(Context context, List<String> fonts, FontProvider fontProvider) {
        // Resource id 0 is passed because getView inflates the row layout itself and never uses
        // ArrayAdapter's default view creation.
        super(context, 0, fonts);
        inflater = LayoutInflater.from(context);
        this.fontProvider = fontProvider;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder view;

        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            view = new ViewHolder(convertView);
            // The holder is kept as the view's tag, so a recycled row skips the findViewById
            // lookup on later binds.
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }

        String fontName = getItem(position);
        Typeface font = fontProvider.getTypeface(fontName);
        view.textView.setTypeface(font);
        view.textView.setText(fontName);

        return convertView;
    }

    private static class ViewHolder {
        TextView textView;

        ViewHolder(View v) {
            textView = v.findViewById(android.R.id.text1);
        }
    }

}
