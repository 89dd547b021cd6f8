/*
 * Holds the page's WebView and a main-looper Handler. Calls in both directions go through
 * runOnMainThread, so page callbacks and evaluateJavascript run on the main thread. Subclasses add
 * @JavascriptInterface methods and wrap callJs.
 */
package r4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 网页与原生之间的桥：以 "android" 注入网页；网页的调用转到主线程，原生调用网页里的同名 JS 函数。
 */
public class BaseJsBridge {
    protected Context context;
    protected WebView webView;
    /**
     * Bound to the main looper whatever thread builds the bridge.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseJsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /** JS 接口在 WebView 的桥线程上被调用，界面操作要回到主线程 */
    protected void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** 调用网页里的 JS 函数，参数按字符串传入 */
    protected void callJs(String function, String... args) {
        StringBuilder script = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            // Each argument becomes a quoted JS string literal, with null as the empty string. For
            // example, callJs("showResult", "A") builds showResult("A"), and JSONObject.quote
            // escapes any quotes or line breaks in an argument.
            script.append(i > 0 ? "," : "").append(JSONObject.quote(args[i] == null ? "" : args[i]));
        }
        final String js = script.append(')').toString();
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }
}
