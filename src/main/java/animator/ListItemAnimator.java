package animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 列表增删条目的动画（默认淡入淡出与移动）。
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
