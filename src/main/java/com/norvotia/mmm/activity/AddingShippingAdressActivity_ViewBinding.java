/*
 * Connects the shipping-address form in the activity's layout to the activity's fields, and sends
 * clicks on six views through debouncing listeners to one onViewClicked method. The constructor
 * looks up each view by id in the source view. A view that is missing, or of the wrong type, makes
 * the lookup throw, so the layout and the activity's fields must match. Clickable views are also
 * kept in private fields so that unbind can detach their listeners later. unbind can run only
 * once: it clears the target first, so a second call throws.
 */
package com.norvotia.mmm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rkwl.luxuryhub.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddingShippingAdressActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private AddingShippingAdressActivity target;

  /**
   * This field and the five like it hold the click-bound views only so that unbind can remove
   * their listeners. tvAddView has no matching field on the activity, so this is the only
   * reference to that view.
   */
  private View imgCountryAddView;

  private View imgZoneAddView;

  private View tvDefaultView;

  private View tvHomeView;

  private View tvCompanyView;

  private View tvAddView;

  public AddingShippingAdressActivity_ViewBinding(final AddingShippingAdressActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent from the layout or the view has
    // another class. The quoted text names the field in that error message.
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast. The field and the listener therefore share the same object.
    View view = Utils.findRequiredView(source, R.id.img_country_add, "field 'imgCountryAdd' and method 'onViewClicked'");
    target.imgCountryAdd = Utils.castView(view, R.id.img_country_add, "field 'imgCountryAdd'", ImageView.class);
    imgCountryAddView = view;
    // Every listener calls the same onViewClicked, which tells the views apart by v.getId(). The
    // debouncing base class drops a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zone_add, "field 'imgZoneAdd' and method 'onViewClicked'");
    target.imgZoneAdd = Utils.castView(view, R.id.img_zone_add, "field 'imgZoneAdd'", ImageView.class);
    imgZoneAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'tvDefault' and method 'onViewClicked'");
    target.tvDefault = Utils.castView(view, R.id.tv_default, "field 'tvDefault'", TextView.class);
    tvDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onViewClicked'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    tvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_area_num, "field 'tvAreaNum'", TextView.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etStreet = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'etStreet'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etZip = Utils.findRequiredViewAsType(source, R.id.et_zip, "field 'etZip'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // tv_add is bound for clicks only. The activity gets no field for it, so the view lives only
    // in tvAddView.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so that a
    // second call finds null and throws.
    AddingShippingAdressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments drop the activity's references to the views in the layout.
    target.etContactName = null;
    target.etMobile = null;
    target.tvCountry = null;
    target.tvZone = null;
    target.imgCountryAdd = null;
    target.imgZoneAdd = null;
    target.tvDefault = null;
    target.tvHome = null;
    target.tvCompany = null;
    target.tvAreaNum = null;
    target.etLastName = null;
    target.etCity = null;
    target.etStreet = null;
    target.etUnit = null;
    target.etZip = null;
    target.etEmail = null;

    // Listeners are removed through the saved views, not through the activity's fields, which are
    // already null and do not include tv_add. This also drops each anonymous listener's reference
    // to the target.
    imgCountryAddView.setOnClickListener(null);
    imgCountryAddView = null;
    imgZoneAddView.setOnClickListener(null);
    imgZoneAddView = null;
    tvDefaultView.setOnClickListener(null);
    tvDefaultView = null;
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
