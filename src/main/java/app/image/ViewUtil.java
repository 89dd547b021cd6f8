/*
 * Helpers for styled text, view measuring, random strings and the video links written into message
 * bodies. buildLinkText pairs with the parse methods, which pull the time, course and video parts
 * out of a message.
 */
package app.image;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** text 中每处 key 着色并按 scale 缩放 */
    public static CharSequence highlightText(String text, String key, int color, float scale) {
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(key)) {
            return span;
        }
        // The search resumes after each match, so matches never overlap: key "aa" in "aaaa" marks
        // 0 to 2 and 2 to 4. Each match gets a color span and a size span.
        for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(scale), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static CharSequence createColorSpan(String text, int color, float scale) {
        return highlightText(text, text, color, scale);
    }

    /** 未布局的 View 先按内容测量 */
    public static int getViewWidth(View view) {
        // UNSPECIFIED in both directions lets the view take its own preferred width; this measure
        // pass replaces any earlier measured size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /** 随机字母数字串（WebView UA 后缀） */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 in CHARS.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static boolean isEmpty(String text) {
        // Text made only of whitespace also counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /*
     * 消息正文里的视频链接写作 "--time<时间>--cid_str<课程>--vid<视频>"，各段可缺。
     */
    public static String parseTime(String message) {
        return parseField(message, "time");
    }

    public static String parseCidStr(String message) {
        return parseField(message, "cid_str");
    }

    public static String parseVid(String message) {
        return parseField(message, "vid");
    }

    private static String parseField(String message, String name) {
        if (message == null) {
            return null;
        }
        // The value runs lazily to the next "--" or the end: "--time12:30--cid_str7--vid9" gives
        // "12:30", "7" and "9". A missing or empty part gives null.
        Matcher m = Pattern.compile("--" + name + "(.*?)(?=--|$)", Pattern.DOTALL).matcher(message);
        return m.find() && m.group(1).length() > 0 ? m.group(1) : null;
    }

    /** 可点击的时间文字，点击打开课程（及视频）详情 */
    public static SpannableStringBuilder buildLinkText(final Context context, String time, final String cid, final String vid) {
        SpannableStringBuilder builder = new SpannableStringBuilder(time);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".activity.VideoDetailActivity");
                intent.putExtra("cid", cid);
                // vid is added only when present, while cid is always put, even when null.
                if (vid != null) {
                    intent.putExtra("vid", vid);
                }
                context.startActivity(intent);
            }
        }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
