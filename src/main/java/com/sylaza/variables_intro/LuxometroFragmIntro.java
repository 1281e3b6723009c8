/*
 * Shows a live light reading on the shared intro layout. The light sensor's lux value is printed
 * as text and sets the size of a one-slice pie chart. onCreateView binds the views, sets the first
 * logo, registers this fragment as the sensor listener and builds the chart, which stays off
 * screen until the first sensor event places it. Navigation goes through the host captured in
 * onAttach: code 0 comes from the next button and 3 is sent when no light sensor exists.
 */
package com.sylaza.variables_intro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sylaza.camacolapp.R;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class LuxometroFragmIntro extends Fragment implements View.OnClickListener,SensorEventListener {

    private InterfazVarFragmentIntro interfazVarFragmentIntro = null;
    private SensorManager sensorMG = null;
    private Sensor luzSensor = null;
    /**
     * Kept as a field because onSensorChanged changes its scale on each reading, and the chart
     * view draws from this same renderer.
     */
    private DefaultRenderer defaultRenderer = null;
    private GraphicalView pieChartView;
    private View luxometroView;
    private ImageView ivFragVarIntroLogo;
    private FrameLayout flFragVarIntroContChart;
    private FrameLayout flFragVarIntroBtnSiguiente;
    private ImageView imageView3;
    private TextView tvFragVarIntroTextInfo;
    private TextView tvFragVarIntroValor;

    public LuxometroFragmIntro() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is shared with the other intro fragments, and each one fills the same view
        // ids with its own logo, text and chart.
        luxometroView = inflater.inflate(R.layout.fragment_var_intro, container, false);
        identificarVistas(luxometroView);

        //colocar el logo segun la variable
        TypedArray logos = getResources().obtainTypedArray(R.array.var_intro_logo);
        // Index 0 picks this page's logo, and the fallback 0 is returned when that entry is not a
        // resource.
        int idImage = logos.getResourceId(0,0);
        // A TypedArray must be recycled after use; the id has already been copied into idImage.
        logos.recycle();
                ivFragVarIntroLogo.setImageResource(idImage);

        //inicializar sensor
        configSensor();

        //pie chart
        configPieChart();

        return luxometroView;
    }

    private void identificarVistas(View luxometroView) {
        ivFragVarIntroLogo = luxometroView.findViewById(R.id.iv_frag_var_intro_logo);
        tvFragVarIntroValor = luxometroView.findViewById(R.id.tv_frag_var_intro_valor);
        flFragVarIntroContChart = luxometroView.findViewById(R.id.fl_frag_var_intro_cont_chart);
        tvFragVarIntroTextInfo = luxometroView.findViewById(R.id.tv_frag_var_intro_text_info);
        imageView3 = luxometroView.findViewById(R.id.imageView3);
        flFragVarIntroBtnSiguiente = luxometroView.findViewById(R.id.fl_frag_var_intro_btn_siguiente);
        flFragVarIntroBtnSiguiente.setOnClickListener(this);
    }

    //configurar sensor de luzSensor
    private void configSensor() {
        sensorMG = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        luzSensor = sensorMG.getDefaultSensor(Sensor.TYPE_LIGHT);
        // getDefaultSensor returns null when the device has no light sensor, and the user is then
        // sent back with code 3 instead of registering.
        if (luzSensor != null) {
            sensorMG.registerListener(this, luzSensor, SensorManager.SENSOR_DELAY_NORMAL);
            tvFragVarIntroTextInfo
                    .setText(getResources().getStringArray(R.array.var_intro_info_sensor)[0]);
        } else {
            //devolver al paging si no hay sensor
            interfazVarFragmentIntro.callBackVariablesIntro(3);
            Toast.makeText(getContext(),
                    getResources().getStringArray(R.array.var_intro_no_sensor)[0],
                    Toast.LENGTH_SHORT).show();
        }
    }

    //configurar pie chart
    private void configPieChart() {
        // One slice of weight 1 always fills the whole circle, so only the renderer scale changes
        // what is seen.
        double[] distribution = {1};
        String[] code = {"Datos luxómetro"};
        CategorySeries distributionSeries = new CategorySeries("medida luxómetro");
        for (int i = 0; i < distribution.length; i++) {
            distributionSeries.add(code[i], distribution[i]);
        }
        int[] colors = new int[]{Color.BLUE};
        defaultRenderer = new DefaultRenderer();
        for (int i = 0; i < distribution.length; i++) {
            SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
            seriesRenderer.setColor(colors[i]);
            seriesRenderer.setDisplayBoundingPoints(false);
            seriesRenderer.setShowLegendItem(false);
            defaultRenderer.addSeriesRenderer(seriesRenderer);
        }
        defaultRenderer.setApplyBackgroundColor(true);
        defaultRenderer.setDisplayValues(false);
        defaultRenderer.setFitLegend(false);
        defaultRenderer.setShowLabels(false);
        defaultRenderer.setShowTickMarks(false);
        defaultRenderer.setShowLegend(false);
        defaultRenderer.setBackgroundColor(Color.WHITE);
        defaultRenderer.setExternalZoomEnabled(false);
        defaultRenderer.setZoomEnabled(false);
        defaultRenderer.setInScroll(false);
        defaultRenderer.setClickEnabled(false);
        defaultRenderer.setPanEnabled(false);
        // The gradient goes on the single series renderer added in the loop above, so index 0
        // always exists.
        SimpleSeriesRenderer simpleSeriesRenderer = defaultRenderer.getSeriesRendererAt(0);
        simpleSeriesRenderer.setGradientEnabled(true);
        simpleSeriesRenderer.setGradientStart(0, Color.WHITE);
        simpleSeriesRenderer.setGradientStop(0, Color.rgb(238, 206, 74));
        pieChartView = ChartFactory.getPieChartView(getActivity(), distributionSeries,
                defaultRenderer);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //escalar el pie chart segun los lux medidos
        try {
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                float valor = event.values[0];
                float scaleMAx = 1.4f;
                // For example, 250 lux gives 0.5, 1000 lux gives 2.0, which is cut to 1.4, and 0
                // lux gives 0, which is raised to 0.05 so the circle never vanishes.
                float scale = valor/500.0f;
                if (scale <= 0.0f){
                    defaultRenderer.setScale(0.05f);
                }else if (scale > scaleMAx){
                    defaultRenderer.setScale(scaleMAx);
                }else {
                    defaultRenderer.setScale(scale);
                }
                pieChartView.repaint();
                // A view can have only one parent, so the chart is detached before it is added
                // again; adding it while still attached throws IllegalStateException.
                flFragVarIntroContChart.removeAllViews();
                flFragVarIntroContChart.addView(pieChartView);
                // The cast truncates, so 123.9 lux shows as 123.
                tvFragVarIntroValor.setText((int) valor + "  Lux\n");
            }
        } catch (Exception e) {
            // A failure during an update is printed and that reading is dropped, and later events
            // are still handled.
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onClick(View v) {
        interfazVarFragmentIntro.callBackVariablesIntro(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this fragment's own nested interface or the cast throws
        // ClassCastException; the other intro fragments declare separate interfaces with the same
        // name.
        interfazVarFragmentIntro = (InterfazVarFragmentIntro) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sensor stops when the page is left, and a new view registers again.
        sensorMG.unregisterListener(this);
        ButterKnife.unbind(this);
    }

    /**
     * Receives the codes this fragment sends: 0 from the next button and 3 when there is no light
     * sensor.
     */
    public interface InterfazVarFragmentIntro {
        void callBackVariablesIntro(Integer opcion);
    }
}
