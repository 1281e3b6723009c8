package com.sylaza.variables_cont;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaza.camacolapp.R;

/**
 * Expandable list of three fixed groups, each with one child, all filled for the single variable
 * index variableActual (0 to 2). A new view is inflated on every call; convertView is not reused.
 */
public class VarAdapter implements ExpandableListAdapter{
    //VARIABLES DE APOYO
    private Context context;
    private String[] titulosGrupos;
    private int variableActual;
    private TypedArray idImEstaciones;
    private String[] txQueEs;
    private String[] titulosTipos;
    private String[] listadoTipos;
    private TypedArray idImDatoCurioso;
    private String[] datoCurioso;

    /**
     * Constructor del adaptador
     * @param context              CONTEXTO DE LA VISTA DE FRAGMENT ASOCIADA AL LA LISTA
     * @param titulosGrupos        TÍTULOS DE CADA GRUPO
     * @param variableActual       VARIABLE MÉTRICA SOBRE LA QUE SE SETEARÁN LOS DEMÁS DATOS
     * @param idImEstaciones       ID DE IMÁGENES CON LA REPRESENTACIÓN DE LA ESTACIÓN
     * @param txQueEs              TEXTO SOBRE LO QUE ES UNA VARIABLE
     * @param titulosTipos         TÍTULOS DE LOS TIPOS DE VARIABLES
     * @param listadoTipos         LISTADO DE LOS TIPOS DE VARIABLES
     * @param idImDatoCurioso      ID DE IMÁGENES CON EL DATO CURIOSO DE CADA VARIABLE
     * @param datoCurioso          TEXTO DEL DATO CURIOSO DE CADA VARIABLE
     */
    public VarAdapter(Context context,
                      String[] titulosGrupos,
                      int variableActual,
                      TypedArray idImEstaciones,
                      String[] txQueEs,
                      String[] titulosTipos,
                      String[] listadoTipos,
                      TypedArray idImDatoCurioso,
                      String[] datoCurioso){

        // The arrays and TypedArrays are kept by reference, not copied.
        this.context = context;
        this.titulosGrupos = titulosGrupos;
        this.idImEstaciones = idImEstaciones;
        this.txQueEs = txQueEs;
        this.titulosTipos = titulosTipos;
        this.listadoTipos = listadoTipos;
        this.variableActual = variableActual;
        this.idImDatoCurioso = idImDatoCurioso;
        this.datoCurioso = datoCurioso;
    }


    /**///////////////////SECCIÓN MÉTODO DE ESTRUCTURA DEL ADAPATADOR///////////////////*/

    /**
     * MÉTODO DE PROVEE LA VISTA PARA CADA TÍTULO DE GRUPO
     * @param groupPosition POSICIÓN DEL GRUPO
     * @param isExpanded TRUE/False
     * @param convertView VISTA A DEVOLVER POR EL ADAPTADPR
     * @param parent VISTA PADRE
     * @return VISTA DEL GRUPO
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //MANEJO DE LS VISTAS DE GRUPO
        View v = View.inflate(context,R.layout.adapter_lux_group_layout,null);
        TextView txtView = v.findViewById(R.id.tv_adapter_lux_group_titulo);
        // Only 0, 1 and 2 get colours; any other value keeps the colours of the layout.
        switch (variableActual){
            case 0:
                txtView.setTextColor(context.getResources().getColor(R.color.colorLuxometro2));
                v.setBackgroundColor(context.getResources().getColor(R.color.colorLuxometro1));
                break;
            case 1:
                txtView.setTextColor(context.getResources().getColor(R.color.colorSonometro2));
                v.setBackgroundColor(context.getResources().getColor(R.color.colorSonometro1));
                break;
            case 2:
                txtView.setTextColor(context.getResources().getColor(R.color.colorTemperatura1));
                v.setBackgroundColor(context.getResources().getColor(R.color.colorTemperatura2));
                break;
        }//fin SWITCH DE SETEO DE COLORES

        //MANEJO DE LOS TÍTULOS
        if(groupPosition == 0){
            txtView.setText(titulosGrupos[0]);
        }
        if(groupPosition == 1){
            txtView.setText(titulosGrupos[1]);
        }
        if(groupPosition == 2){
            txtView.setText(titulosGrupos[3]);
        }

        v.invalidate();//INVALIDAR VISTA PARA QUE SE DIBUJE
        return v;
    }
    /**
     * MÉTODO QUE PROVEE LA VISTA PARA CADA TÍTULO DE CADA ELEMENTO QUE SE DESPLIEGA
     * @param groupPosition GRUPO ACTUAL
     * @param childPosition HIJO ACTUAL DEL GRUPO
     * @param isLastChild TRUE / FALSE
     * @param convertView VISTA A MANIPULAR
     * @param parent VISTA PADRE
     * @return VISTA FINAL
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // v is only assigned for group positions 0 to 2, so positions must stay within
        // getGroupCount; any other value would reach invalidate with v still null.
        View v = null;

        //CONTENIDO ADAPTADOR ESTACIONES
        if(groupPosition == 0){
            //ASOCIAR LAYOUT
            v = View.inflate(context,R.layout.adapter_child_estaciones,null);
            //ASOCIAR IMAGEN
            ImageView ivEstacion = v.findViewById(R.id.iv_lux_cont_estaciones);
            // idImEstaciones, txQueEs, datoCurioso and idImDatoCurioso are all indexed by
            // variableActual, so each must hold at least variableActual+1 entries, in the same
            // variable order.
            ivEstacion.setBackgroundResource(idImEstaciones.getResourceId(variableActual,0));
        }//FIN CONTENIDO ESTACIONES

        //CONTENIDO ADAPTADOR QUE ES
        if(groupPosition == 1){
            //ASOCIAR LAYOUT
            v = View.inflate(context,R.layout.adapter_child_que_es,null);
            //ASOCIAR TITULO
            TextView txtView = v.findViewById(R.id.tv_lux_cont_que_es);
            txtView.setText(txQueEs[variableActual]);
        }//FIN CONTENIDO QUE ES



        //CONTENIDO ADAPTADOR DATO CURIOSO
        if(groupPosition == 2){
            //ASOCIAR LAYOUT
            v = View.inflate(context,R.layout.adapter_child_dato_curioso,null);
            //ASOCIAR TITULO
            TextView txtView = v.findViewById(R.id.tv_lux_cont_dato_curioso);
            txtView.setText(datoCurioso[variableActual]);
            //ASOCIAR IMAGEN
            ImageView imgView = v.findViewById(R.id.iv_lux_cont_dato_curioso);
            // getResourceId falls back to 0 when the entry is not a resource reference.
            imgView.setImageResource(idImDatoCurioso.getResourceId(variableActual,0));

        }//FIN CONTENIDO DATO CURIOSO


        v.invalidate();
        return v;
    }

    /**
     * MÉTODO QUE DETERMINA CUANTOS GRUPOS DE ELEMENTOS SE DESPLIEGAN
     * @return CANTIDAD DE TÍTULOS -1
     */
    @Override
    public int getGroupCount() {return titulosGrupos.length-1;}


    /**
     * MÉTODO QUE DETERMINA CUANTOS ELEMENTOS SE DESPLIEGAN DE UN GRUPO
     * @param groupPosition GRUPO ACTUAL
     * @return CUANTOS HIJOS SE DESPLIEGAN
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, so childPosition is never read in getChildView.
        return 1;
    }

    //NO SE USAN MÉTODOS VACIOS /////////////////////////////////////////////
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {}
    /**
     * Observers are never kept, so the list cannot be told of changes; showing another variable
     * needs a new adapter.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {}
    @Override
    public Object getGroup(int groupPosition) {return null;}
    @Override
    public Object getChild(int groupPosition, int childPosition) {return null;}
    @Override
    public long getGroupId(int groupPosition) {return 0;}
    @Override
    public long getChildId(int groupPosition, int childPosition) {return 0;}
    @Override
    public boolean hasStableIds() {return false;}
    /**
     * Child rows are reported as not selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {return false;}
    @Override
    public boolean areAllItemsEnabled() {return false;}
    @Override
    public boolean isEmpty() {return false;}
    @Override
    public long getCombinedChildId(long groupId, long childId) {return 0;}
    @Override
    public long getCombinedGroupId(long groupId) {return 0;}
    @Override
    public void onGroupExpanded(int i) {}
    @Override
    public void onGroupCollapsed(int i) {}
    /**///////////////////FIN SECCIÓN MÉTODO DE ESTRUCTURA DEL ADAPATADOR///////////////////*/
}
