/*
 * Finds the fifteen views of the credit card dialog layout once: two radio buttons, four text
 * views, an address container, two images and six edit texts. All are public finals, so the dialog
 * code reads and writes them straight from the binding without further lookups.
 */
package com.norvotia.mmm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.rkwl.luxuryhub.R;

/**
 * The views of layout activity_payment_method_credit_card_dialog.
 */
public final class ActivityPaymentMethodCreditCardDialogBinding implements ViewBinding {
    private final View rootView;
    public final RadioButton rbDefault;
    public final RadioButton rbAdd;
    public final TextView tvDefaultAddress;
    public final TextView tvCountry;
    public final TextView tvZone;
    public final TextView tvAreaNum;
    /**
     * Typed as plain View, so the container may be any view class in the layout.
     */
    public final View llAddress;
    public final ImageView imgCountryAdd;
    public final ImageView imgZoneAdd;
    public final EditText etContactName;
    public final EditText etLastName;
    public final EditText etStreet;
    public final EditText etCity;
    public final EditText etMobile;
    public final EditText etZip;

    /**
     * Each lookup runs once here; an id missing from the layout leaves its field null rather than
     * throwing.
     */
    private ActivityPaymentMethodCreditCardDialogBinding(View rootView) {
        this.rootView = rootView;
        rbDefault = rootView.findViewById(R.id.rb_default);
        rbAdd = rootView.findViewById(R.id.rb_add);
        tvDefaultAddress = rootView.findViewById(R.id.tv_default_address);
        tvCountry = rootView.findViewById(R.id.tv_country);
        tvZone = rootView.findViewById(R.id.tv_zone);
        tvAreaNum = rootView.findViewById(R.id.tv_area_num);
        llAddress = rootView.findViewById(R.id.ll_address);
        imgCountryAdd = rootView.findViewById(R.id.img_country_add);
        imgZoneAdd = rootView.findViewById(R.id.img_zone_add);
        etContactName = rootView.findViewById(R.id.et_contact_name);
        etLastName = rootView.findViewById(R.id.et_last_name);
        etStreet = rootView.findViewById(R.id.et_street);
        etCity = rootView.findViewById(R.id.et_city);
        etMobile = rootView.findViewById(R.id.et_mobile);
        etZip = rootView.findViewById(R.id.et_zip);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityPaymentMethodCreditCardDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPaymentMethodCreditCardDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the parent can give layout params; the root is added
        // afterwards only on request.
        View root = inflater.inflate(R.layout.activity_payment_method_credit_card_dialog, parent, false);
        if (attachToParent) {
            // Adds the root at the end of the parent's children; a null parent here throws.
            parent.addView(root);
        }
        return new ActivityPaymentMethodCreditCardDialogBinding(root);
    }
}
