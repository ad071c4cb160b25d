/*
 * Works out screen coordinates for a popup next to an anchor view. It places the popup below the
 * anchor when there is enough room above a 60dp bottom margin, and above it otherwise. In both
 * cases the popup is aligned to the right edge of the screen.
 */
package app.common;

import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;

import com.blankj.utilcode.util.SizeUtils;

public class PopupPositioner {
    /**
     * Returns {x, y} in screen pixels for the popup's top-left corner.
     */
    public static int[] calculatePopupPosition(View anchorView, View popupView) {
        int[] popupPosition = new int[2];

        // 获取anchorView的位置
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);

        // 获取anchorView的高度
        int anchorHeight = anchorView.getHeight();

        // 获取屏幕高度
        int screenHeight = ScreenUtils.getScreenHeight();

        // 获取屏幕宽度
        int screenWidth = ScreenUtils.getScreenWidth();

        // UNSPECIFIED as a whole spec equals makeMeasureSpec(0, UNSPECIFIED), so the popup
        // measures at its own preferred size.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 获取popup view的高度
        int popupHeight = popupView.getMeasuredHeight();

        // 获取popup view的宽度
        int popupWidth = popupView.getMeasuredWidth();

        // A 60dp band kept free at the bottom for the navigation bar; it counts against the room
        // below the anchor.
        int navigationBarHeight = SizeUtils.dp2px(60);
        // 判断anchorView下方是否不足以放置popup view
        boolean isAbove = screenHeight - anchorLocation[1] - anchorHeight - navigationBarHeight < popupHeight;

        if (isAbove) {
            // anchorView下方不足以显示popup view，将其放置在anchorView上方
            popupPosition[0] = screenWidth - popupWidth ; // x坐标
            popupPosition[1] = anchorLocation[1] - popupHeight ; // y坐标
        } else {
            popupPosition[0] = screenWidth - popupWidth ; // x坐标
            popupPosition[1] = anchorLocation[1] + anchorHeight ; // y坐标
        }

        return popupPosition;
    }
}
