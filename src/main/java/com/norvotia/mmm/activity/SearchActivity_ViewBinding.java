/*
 * Connects SearchActivity's fields and click handler to its layout. It looks up fourteen typed
 * views and two more clickable views by id and stores them on the target. It routes clicks on five
 * views to the same target.onViewClicked. It keeps its own references to those five views so
 * unbind can remove their listeners. unbind clears the target fields, then removes and drops the
 * listeners, and a second call throws.
 */
package com.norvotia.mmm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvotia.mmm.widget.GridView4ScrollView;
import com.rkwl.luxuryhub.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * These five references exist only so that unbind can detach the click listeners.
   */
  private View viewRvBgView;

  private View rlCategoriesView;

  private View rlColorView;

  private View rlMateriaView;

  private View rlSortByView;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source or has the
   * wrong type, so the layout must contain every id looked up here.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCategonries = Utils.findRequiredViewAsType(source, R.id.tv_Categonries, "field 'tvCategonries'", TextView.class);
    target.imgCategonries = Utils.findRequiredViewAsType(source, R.id.img_Categonries, "field 'imgCategonries'", ImageView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_Color, "field 'tvColor'", TextView.class);
    target.imgColor = Utils.findRequiredViewAsType(source, R.id.img_Color, "field 'imgColor'", ImageView.class);
    target.tvMateria = Utils.findRequiredViewAsType(source, R.id.tv_Materia, "field 'tvMateria'", TextView.class);
    target.imgMateria = Utils.findRequiredViewAsType(source, R.id.img_Materia, "field 'imgMateria'", ImageView.class);
    target.tvSortBy = Utils.findRequiredViewAsType(source, R.id.tv_sort_by, "field 'tvSortBy'", TextView.class);
    target.imgSortBy = Utils.findRequiredViewAsType(source, R.id.img_sort_by, "field 'imgSortBy'", ImageView.class);
    target.lvCategonries = Utils.findRequiredViewAsType(source, R.id.lv_Categonries, "field 'lvCategonries'", ListView.class);
    target.lvColor = Utils.findRequiredViewAsType(source, R.id.lv_Color, "field 'lvColor'", ListView.class);
    target.lvMateria = Utils.findRequiredViewAsType(source, R.id.lv_Materia, "field 'lvMateria'", ListView.class);
    target.lvSortBy = Utils.findRequiredViewAsType(source, R.id.lv_sort_by, "field 'lvSortBy'", ListView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    // view_rv_bg is stored as a plain View field and also gets a click listener.
    view = Utils.findRequiredView(source, R.id.view_rv_bg, "field 'viewRvBg' and method 'onViewClicked'");
    target.viewRvBg = view;
    viewRvBgView = view;
    // DebouncingOnClickListener ignores repeat clicks that come too close together. All five
    // listeners call the same onViewClicked, so that method must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvRight = Utils.findRequiredViewAsType(source, R.id.gv_right, "field 'gvRight'", GridView4ScrollView.class);
    // This id is found once as a plain View for the listener, then cast to RelativeLayout for the
    // field.
    view = Utils.findRequiredView(source, R.id.rl_Categonries, "field 'rlCategonries' and method 'onViewClicked'");
    target.rlCategonries = Utils.castView(view, R.id.rl_Categonries, "field 'rlCategonries'", RelativeLayout.class);
    rlCategoriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_Color, rl_Materia and rl_sort_by only get click listeners; no target field holds them.
    view = Utils.findRequiredView(source, R.id.rl_Color, "method 'onViewClicked'");
    rlColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Materia, "method 'onViewClicked'");
    rlMateriaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort_by, "method 'onViewClicked'");
    rlSortByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the fields below can still be
    // cleared.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCategonries = null;
    target.imgCategonries = null;
    target.tvColor = null;
    target.imgColor = null;
    target.tvMateria = null;
    target.imgMateria = null;
    target.tvSortBy = null;
    target.imgSortBy = null;
    target.lvCategonries = null;
    target.lvColor = null;
    target.lvMateria = null;
    target.lvSortBy = null;
    target.rvSearch = null;
    target.viewRvBg = null;
    target.gvRight = null;
    target.rlCategonries = null;

    // Listeners are removed before the references are dropped; each reference must still be set at
    // this point.
    viewRvBgView.setOnClickListener(null);
    viewRvBgView = null;
    rlCategoriesView.setOnClickListener(null);
    rlCategoriesView = null;
    rlColorView.setOnClickListener(null);
    rlColorView = null;
    rlMateriaView.setOnClickListener(null);
    rlMateriaView = null;
    rlSortByView.setOnClickListener(null);
    rlSortByView = null;
  }
}
