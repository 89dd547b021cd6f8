/*
 * Builds a PopupWindow of the given size around a content view supplied by the caller, adding no
 * behaviour of its own.
 */
package popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 筛选条件的下拉弹窗（显示和触摸方式由使用者设定）。
 */
public class FilterPopupWindow extends PopupWindow {
    public FilterPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
