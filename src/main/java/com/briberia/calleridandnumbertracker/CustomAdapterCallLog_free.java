/*
 * Adapts the call log's parallel arrays to a ListView, one row per index. getView inflates
 * list_call_log, fills in the name, number, operator, state and call type text plus the logo, and
 * colours the type label by its text.
 */
package com.briberia.calleridandnumbertracker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapterCallLog_free extends BaseAdapter {
    /**
     * Parallel arrays held by reference; every one must be at least as long as number, which sets
     * the row count.
     */
    String[] name, number, carrier, state, type;
    Context context;
    int[] imageId;
    private LayoutInflater inflater = null;

    public CustomAdapterCallLog_free(
            Context context, String[] customeName, String[] customephone,
            String[] customecarrier, String[] customestate, String[] customeType,
            int[] prgmImages) {
        this.name = customeName;
        this.number = customephone;
        this.carrier = customecarrier;
        this.state = customestate;
        this.type = customeType;
        this.context = context;
        imageId = prgmImages;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {

        return number.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        // A fresh row is inflated on every call and convertView is not reused, so scrolling
        // creates new views each time.
        View rowView = inflater.inflate(R.layout.list_call_log, null);
        holder.name = rowView.findViewById(R.id.name);
        holder.number = rowView.findViewById(R.id.number);
        holder.operator = rowView.findViewById(R.id.operator);
        holder.state = rowView.findViewById(R.id.state);
        holder.type = rowView.findViewById(R.id.type);
        holder.logo = rowView.findViewById(R.id.logo);

        holder.name.setText(name[position]);
        holder.number.setText(number[position]);
        holder.operator.setText(carrier[position]);
        holder.state.setText(state[position]);
        holder.type.setText(type[position]);
        // Colours follow the labels set in CallLogClasstiny; an empty label matches none of the
        // tests and keeps the layout's default colour.
        if (type[position].contains("OUTGOING")) {
            holder.type.setTextColor(Color.BLUE);
        } else if (type[position].contains("INCOMING")) {
            holder.type.setTextColor(Color.GREEN);
        } else if (type[position].contains("MISSED")) {
            holder.type.setTextColor(Color.RED);
        } else if (type[position].contains("REJECTED")) {
            holder.type.setTextColor(Color.MAGENTA);
        }

        holder.logo.setImageResource(imageId[position]);

        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        return rowView;
    }

    /**
     * Holds the row's views for one getView call only, since no holder is stored on the row.
     */
    public class Holder {
        TextView name, number, operator, state, type;
        ImageView logo;
    }

}
