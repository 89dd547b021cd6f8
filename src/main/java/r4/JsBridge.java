/*
 * Three page-to-app calls hop to the main thread and then reach one optional Listener. Three
 * app-to-page calls are built by callJs from the base bridge. Each page call's argument is
 * captured when the call arrives, but the listener is looked up only when the posted task runs.
 */
package r4;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 习题网页的桥：原生显示题目和答案；网页报告选择的答案、请求反馈、清除选择。
 * 网页调用 android.onAnswerSelected(answer)、android.onFeedbackRequested()、android.onCleared()，
 * 原生调用网页的 setContent(题目, A, B, C, D, 说明)、showResult(答案)、buySuccess()。
 */
public class JsBridge extends BaseJsBridge {
    public interface Listener {
        void onAnswerSelected(String answer);

        void onFeedbackRequested();

        void onCleared();
    }

    private Listener listener;

    public JsBridge(Context context, WebView webView) {
        super(context, webView);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops delivery.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Arguments go in the order question, four options, description; a null one reaches the page
     * as an empty string.
     */
    public void setContent(String question, String a, String b, String c, String d, String desc) {
        callJs("setContent", question, a, b, c, d, desc);
    }

    public void showResult(String answer) {
        callJs("showResult", answer);
    }

    /** 购买完成，通知网页刷新 */
    public void buySuccess() {
        callJs("buySuccess");
    }

    /**
     * Runs on the WebView's bridge thread, not the main thread, which is why the work is posted. A
     * listener set or cleared before the task runs decides who hears it.
     */
    @JavascriptInterface
    public void onAnswerSelected(final String answer) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnswerSelected(answer);
                }
            }
        });
    }

    @JavascriptInterface
    public void onFeedbackRequested() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFeedbackRequested();
                }
            }
        });
    }

    @JavascriptInterface
    public void onCleared() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCleared();
                }
            }
        });
    }
}
