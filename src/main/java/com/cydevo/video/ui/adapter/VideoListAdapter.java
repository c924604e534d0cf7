/*
 * Adapts a list of TemplateItem into drawer rows showing an icon loaded by Picasso, a title and an
 * optional counter. getView reuses a recycled row when the list offers one, inflating only
 * otherwise, and then rebinds every view from the item at that position.
 */
package com.cydevo.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cydevo.messenger.R;
import com.cydevo.video.model.TemplateItem;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TemplateItem> templates;

    public VideoListAdapter(Context context, ArrayList<TemplateItem> templates) {
        this.context = context;
        // Keeps the caller's list itself, so later changes to it show once the list view
        // refreshes.
        this.templates = templates;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row, not the template, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_item, null);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView counter = (TextView) convertView.findViewById(R.id.counter);

        // Loads asynchronously; a new load into the same ImageView replaces any pending one from
        // the row's previous use.
        Picasso.with(convertView.getContext())
                .load(templates.get(position).getIconUrl())
                .into(icon);

        title.setText(templates.get(position).getTitle());


        // A recycled row may have had its counter hidden before, so it is made visible again.
        if (templates.get(position).isCounterVisible()) {
            counter.setText(templates.get(position).getCounter());
            counter.setVisibility(View.VISIBLE);
        } else {
            // hide the counter view
            counter.setVisibility(View.GONE);
        }

        return convertView;
    }

}
