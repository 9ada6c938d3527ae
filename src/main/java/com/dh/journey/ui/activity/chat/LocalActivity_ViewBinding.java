/*
 * Connects LocalActivity to its layout. The constructor looks up eleven views under the source
 * view, stores them in the activity's fields, and sends clicks on the map back view to the
 * activity's click method. unbind reverses this: it clears those fields and the listener so the
 * views can be released. It throws if called more than once.
 */
package com.dh.journey.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dh.journey.R;
import com.dh.journey.widget.MapEdit;

public class LocalActivity_ViewBinding<T extends LocalActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener from the same view it was attached to.
   */
  private View mapBackView;

  @UiThread
  public LocalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted description, if the id is absent
    // under source or the view has another type, so a mismatched layout fails here during
    // construction.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.map_commit = Utils.findRequiredViewAsType(source, R.id.map_commit, "field 'map_commit'", ImageView.class);
    target.rel_receive = Utils.findRequiredViewAsType(source, R.id.rel_receive, "field 'rel_receive'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.goHereBtn = Utils.findRequiredViewAsType(source, R.id.goHereBtn, "field 'goHereBtn'", AppCompatButton.class);
    target.bigTitle = Utils.findRequiredViewAsType(source, R.id.bigTitle, "field 'bigTitle'", TextView.class);
    target.map_find = Utils.findRequiredViewAsType(source, R.id.map_find, "field 'map_find'", TextView.class);
    target.smallTitle = Utils.findRequiredViewAsType(source, R.id.smallTitle, "field 'smallTitle'", TextView.class);
    target.rel_send = Utils.findRequiredViewAsType(source, R.id.rel_send, "field 'rel_send'", RelativeLayout.class);
    target.mapEdit = Utils.findRequiredViewAsType(source, R.id.mapEdit, "field 'mapEdit'", MapEdit.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    mapBackView = Utils.findRequiredView(source, R.id.map_back, "method 'click'");
    mapBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails fast instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.map_commit = null;
    target.rel_receive = null;
    target.root = null;
    target.goHereBtn = null;
    target.bigTitle = null;
    target.map_find = null;
    target.smallTitle = null;
    target.rel_send = null;
    target.mapEdit = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's reference to target.
    mapBackView.setOnClickListener(null);
    mapBackView = null;

    // Nulling target last is what arms the guard above against repeat calls.
    this.target = null;
  }
}
