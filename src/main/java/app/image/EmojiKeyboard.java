/*
 * Builds the whole emoji panel in the constructor. Code points become strings and are split into
 * pages of 20 plus a delete key; each page is a 7-column grid with a matching dot in the dots row.
 * The pages go to the pager through ViewPagerAdapter. Clicks edit the text of the held EditText
 * directly.
 */
package app.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import n4.ViewPagerAdapter;

/**
 * 评论输入框的表情面板：表情分页放进 ViewPager，每页一个圆点，点表情插入到光标处。
 */
public class EmojiKeyboard {
    /**
     * Seven columns by three rows: each page shows PAGE_SIZE - 1 emoji followed by the delete key.
     */
    private static final int PAGE_SIZE = 21;
    private static final String DELETE = "⌫";
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F60E, 0x1F60F, 0x1F610, 0x1F612, 0x1F613, 0x1F614, 0x1F616, 0x1F618, 0x1F61A,
            0x1F61C, 0x1F61D, 0x1F61E, 0x1F620, 0x1F622, 0x1F623, 0x1F624, 0x1F625, 0x1F628, 0x1F629,
            0x1F62A, 0x1F62B, 0x1F62D, 0x1F630, 0x1F631, 0x1F632, 0x1F633, 0x1F635, 0x1F637, 0x1F44D,
            0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x270C, 0x1F44C, 0x2764, 0x1F494, 0x1F339, 0x1F389};
    private final EditText editText;

    public EmojiKeyboard(EditText editText, Context context, ViewPager pager, LinearLayout dots) {
        this.editText = editText;
        List<String> all = new ArrayList<>();
        for (int code : EMOJI) {
            all.add(new String(Character.toChars(code)));
        }
        List<View> pages = new ArrayList<>();
        // The dots row is cleared first so that building a panel again does not keep dots from
        // earlier pages.
        dots.removeAllViews();
        // Each dot is a 6dp square drawn as a circle, with half its size as margin on each side.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        // Pages step by 20. The 50 code points give pages starting at 0, 20 and 40, holding 20, 20
        // and 10 emoji, each followed by the delete key.
        for (int start = 0; start < all.size(); start += PAGE_SIZE - 1) {
            List<String> items = new ArrayList<>(all.subList(start, Math.min(start + PAGE_SIZE - 1, all.size())));
            items.add(DELETE);
            pages.add(createPage(context, items));
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(lp);
            dot.setBackground(dotDrawable());
            dots.addView(dot);
        }
        pager.setAdapter(new ViewPagerAdapter<>(pages));
        // The pager opens on its first page, so that page's dot starts selected; with no pages
        // there is no dot to mark.
        if (dots.getChildCount() > 0) {
            dots.getChildAt(0).setSelected(true);
        }
    }

    private View createPage(Context context, final List<String> items) {
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = items.get(position);
                // getSelectionStart returns -1 when the field has no selection, so both ends are
                // clamped to 0. start can exceed end after a backward selection, hence the min and
                // max below.
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                if (DELETE.equals(item)) {
                    if (start != end) {
                        editText.getText().delete(Math.min(start, end), Math.max(start, end));
                    } else if (start > 0) {
                        // With a bare cursor, one code point before it is removed, so an emoji
                        // stored as two chars goes whole: a cursor at 2 after one such pair
                        // deletes 0 to 2.
                        editText.getText().delete(Character.offsetByCodePoints(editText.getText(), start, -1), start);
                    }
                } else {
                    // A chosen emoji replaces any selected text, or is inserted at the cursor when
                    // the range is empty.
                    editText.getText().replace(Math.min(start, end), Math.max(start, end), item);
                }
            }
        });
        return grid;
    }

    private static StateListDrawable dotDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        // The first matching state set wins, so the selected entry must come before the empty
        // catch-all set.
        drawable.addState(new int[]{android.R.attr.state_selected}, circle(Color.parseColor("#FF8800")));
        drawable.addState(new int[]{}, circle(Color.parseColor("#CCCCCC")));
        return drawable;
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
