/*
 * Stand-in for Android-PickerView (not served): a dialog with a title bar (cancel, title, confirm)
 * over a wheel of the items' labels. Confirm reports the wheel's index.
 */
package picker;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import builder.OptionsPickerBuilder;
import interfaces.IPickerViewData;
import listener.OnDismissListener;

public class OptionsPickerView {
    private final Dialog dialog;
    private final LinearLayout container;
    private final NumberPicker wheel;
    private int selectOption;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        // Always a Dialog here, unlike Android-PickerView, which slides up from the bottom of the
        // activity's window unless set to dialog mode.
        dialog = new Dialog(builder.context);
        container = new LinearLayout(builder.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(builder.bgColor);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(builder, builder.cancelText, builder.cancelColor, builder.buttonTextSize);
        TextView title = button(builder, builder.titleText, builder.titleColor, builder.titleSize);
        TextView submit = button(builder, builder.submitText, builder.submitColor, builder.buttonTextSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        container.addView(bar);

        wheel = new NumberPicker(builder.context);
        wheel.setBackgroundColor(builder.itemBgColor);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        container.addView(wheel);
        selectOption = builder.selectOption;

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            builder.listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
            dialog.dismiss();
        });
        dialog.setContentView(container);
    }

    private static TextView button(OptionsPickerBuilder builder, String text, int color, int size) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 24, 32, 24);
        return view;
    }

    public void setPicker(List<? extends IPickerViewData> items) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = items.get(i).getPickerViewText();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        setSelectOptions(selectOption);
    }

    public void setSelectOptions(int option) {
        selectOption = option;
        if (option >= wheel.getMinValue() && option <= wheel.getMaxValue()) {
            wheel.setValue(option);
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dialog.setOnDismissListener(d -> listener.onDismiss(this));
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /**
     * Never null here, unlike Android-PickerView, which gives a dialog only in dialog mode.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
