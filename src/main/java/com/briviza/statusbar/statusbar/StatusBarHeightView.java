/*
 * A LinearLayout that takes its height from the system status bar. Each constructor reads the
 * platform status_bar_height dimension, leaving it at zero before KitKat or when the dimension is
 * not found, and then reads use_type from the XML attributes. With use_type 0, onMeasure forces
 * the measured height to exactly that value and ignores the children. With use_type 1, the value
 * becomes top padding and normal measuring sizes the view to its content.
 */
package com.briviza.statusbar.statusbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.briviza.statusbar.R$styleable;

public class StatusBarHeightView extends LinearLayout {
    private int statusBarHeight;
    private int useType;//  是否对自身使用状态栏高度 0=高度固定，1=高度随内容自适应

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStatusBarHeight(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStatusBarHeight(attrs);
    }

    private void initStatusBarHeight(AttributeSet attrs) {
        // getIdentifier returns 0 when the dimension does not exist, so statusBarHeight then keeps
        // its default of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        //合并获取自定义属性
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R$styleable.StatusBarHeightView);
            useType = attributes.getInt(R$styleable.StatusBarHeightView_use_type, 0);
            attributes.recycle();
        }
        // Only the top padding is replaced; the left, right and bottom padding from XML are kept.
        if (useType == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useType == 0) {//高度固定
            int height = statusBarHeight;
            // Width still follows the parent's measure spec, but height ignores heightMeasureSpec
            // entirely.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    height);
        } else {//其他情况随内容自适应
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
