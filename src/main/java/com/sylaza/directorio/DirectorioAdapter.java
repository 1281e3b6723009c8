/*
 * Builds list rows that pair each name with the stand at the same position, taken from two
 * parallel arrays. The row count comes from nombres, which is handed to ArrayAdapter, so stands
 * must be at least as long. Each getView call inflates a new row and fills its two text views.
 */
package com.sylaza.directorio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sylaza.camacolapp.R;

public class DirectorioAdapter extends ArrayAdapter<String> {
    private final Context context;
    private String[] nombres;
    private String[] stands;
    private LayoutInflater layoutInflater;

    public DirectorioAdapter(Context context, String[] nombres, String[] stands) {
        // The -1 layout resource is never used, because getView supplies its own layout.
        super(context, -1, nombres);
        this.context = context;
        this.nombres = nombres;
        this.stands = stands;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View rowView = inflater.inflate(R.layout.fragment_mas_patrocinadores_item, parent, false);

        TextView textView = rowView.findViewById(R.id.tv_dir_mas_patr_item);
        TextView standView = rowView.findViewById(R.id.tv_dir_mas_patr_stand);

        textView.setText(this.nombres[position]);
        standView.setText(this.stands[position]);

        return rowView;
    }
}
