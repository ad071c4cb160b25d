/*
 * Sets ScoreActivity.rvScore from the view with id rv_Score, and unbind clears it again; unbind
 * can run only once per binding.
 */
package com.norvotia.mmm.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rkwl.luxuryhub.R;

import butterknife.internal.Utils;

public class ScoreActivity_ViewBinding implements Unbinder {
  private ScoreActivity target;

  public ScoreActivity_ViewBinding(ScoreActivity target, View source) {
    this.target = target;

    target.rvScore = Utils.findRequiredViewAsType(source, R.id.rv_Score, "field 'rvScore'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScoreActivity target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvScore = null;
  }
}
