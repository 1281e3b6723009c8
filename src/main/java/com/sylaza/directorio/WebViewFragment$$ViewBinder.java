/*
 * Fills and clears the two view fields of WebViewFragment for ButterKnife: bind looks each view up
 * by id in the inflated source and assigns it, and unbind sets both to null. It writes the fields
 * directly, so they must stay non-private in the fragment.
 */
package com.sylaza.directorio;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.sylaza.camacolapp.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The findRequiredView call fails when the id is absent from the layout; the quoted text names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.pb_dir_espera_carga_web, "field 'pbDirEsperaCargaWeb'");
    target.pbDirEsperaCargaWeb = finder.castView(view, R.id.pb_dir_espera_carga_web, "field 'pbDirEsperaCargaWeb'");
    view = finder.findRequiredView(source, R.id.wv_dir_cont_pagina_web, "field 'wvDirContPaginaWeb'");
    target.wvDirContPaginaWeb = finder.castView(view, R.id.wv_dir_cont_pagina_web, "field 'wvDirContPaginaWeb'");
  }

  @Override public void unbind(T target) {
    // After unbind both fields are null, which is why onPageFinished in the fragment checks them.
    target.pbDirEsperaCargaWeb = null;
    target.wvDirContPaginaWeb = null;
  }
}
