/*
 * Supplies list rows that each show one joke string: getView inflates simple_list_item_joke and
 * puts titlearray_jokes[position] into its text_joke view. Only the two constructors that take
 * String arrays store titlearray_jokes and context, and getView reads both. MainActivity uses the
 * two-argument form, passing the joke array as both data and titles.
 */
package com.blogspot.dravatra.funme_it;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ArrayAdapterXJokes  extends ArrayAdapter<String> {

    String[] titlearray_jokes;
    Context context;

    /**
     * objects sets how many rows the adapter reports, while titlearray_jokes supplies their text,
     * so the titles array must cover every index of objects.
     */
    public ArrayAdapterXJokes(Context context, String[] objects, String[] titlearray_jokes) {
        super(context, R.layout.simple_list_item_joke, objects);
        this.titlearray_jokes = titlearray_jokes;
        this.context = context;
    }

    public ArrayAdapterXJokes(Context context, String[] titlearray_jokes) {
        super(context, R.layout.simple_list_item_joke, titlearray_jokes);
        this.titlearray_jokes = titlearray_jokes;
        this.context = context;
    }

    public ArrayAdapterXJokes(Context context, int resource, Context appContext) {
        super(context, resource);
    }

    public ArrayAdapterXJokes(Context context, int resource, int textViewResourceId, Context appContext) {
        super(context, resource, textViewResourceId);
    }

    public ArrayAdapterXJokes(Context context, int resource, String[] objects, Context appContext) {
        super(context, resource, objects);
    }

    public ArrayAdapterXJokes(Context context, int resource, int textViewResourceId, String[] objects, Context appContext) {
        super(context, resource, textViewResourceId, objects);
    }

    public ArrayAdapterXJokes(Context context, int resource, List<String> objects, Context appContext) {
        super(context, resource, objects);
    }

    public ArrayAdapterXJokes(Context context, int resource, int textViewResourceId, List<String> objects, Context appContext) {
        super(context, resource, textViewResourceId, objects);
    }



    /**
     * Each call inflates a new row and does not use convertView. position indexes titlearray_jokes
     * directly, so row 0 shows titlearray_jokes[0].
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View rowView = inflater.inflate(R.layout.simple_list_item_joke, parent, false);

      TextView textView = rowView.findViewById(R.id.text_joke);

       textView.setText(titlearray_jokes[position]);

       return rowView;
   }


 }
