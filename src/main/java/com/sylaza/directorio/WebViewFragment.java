/*
 * Loads a web page whose address comes from the fragment arguments, showing a progress bar until
 * loading finishes. onCreateView reads the "url" argument, binds the views through ButterKnife,
 * then calls setLayout to configure and start the load. The inner customWebClient swaps the bar
 * for the page once onPageFinished fires.
 */
package com.sylaza.directorio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylaza.camacolapp.R;

public class WebViewFragment extends Fragment {

    @Bind(R.id.pb_dir_espera_carga_web) ProgressBar pbDirEsperaCargaWeb;
    @Bind(R.id.wv_dir_cont_pagina_web) WebView wvDirContPaginaWeb;

    public WebViewFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View directorioView = inflater.inflate(R.layout.fragment_web_view, container, false);
        // Whoever creates this fragment must set arguments containing a "url" string before it is
        // shown.
        String url = getArguments().getString("url");
        // Binding must come before setLayout, since both view fields are null until then.
        ButterKnife.bind(this,directorioView);
        setLayout(url);
        return directorioView;
    }

    private void setLayout(String url) {
        // Setting a WebViewClient keeps link navigation inside this view and provides the
        // onPageFinished hook.
        wvDirContPaginaWeb.setWebViewClient(new customWebClient());
        WebSettings webSettings = wvDirContPaginaWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page stays hidden behind the progress bar until the load completes.
        pbDirEsperaCargaWeb.setVisibility(View.VISIBLE);
        wvDirContPaginaWeb.setVisibility(View.GONE);
        wvDirContPaginaWeb.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public class customWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The null checks cover a page that finishes loading after onDestroyView, when unbind
            // has cleared both fields.
            if (pbDirEsperaCargaWeb != null & wvDirContPaginaWeb != null) {
                pbDirEsperaCargaWeb.setVisibility(View.GONE);
                wvDirContPaginaWeb.setVisibility(View.VISIBLE);
            }
        }
    }

}
