/*
 * Billing stand-in for Alipay's PayTask. No payment is made: pay() answers a cancelled
 * (unpaid) result, in the "resultStatus={..};result={..};memo={..}" form the app parses, unless a
 * test has set the outcome with setResultStatus. A success set so is first told to the seller's
 * server, as the payment service does: a payment notice for the order posted to the order
 * string's notify_url.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile String resultStatus;

    /**
     * The activity is ignored here, while Alipay's PayTask uses it to open its payment screens.
     */
    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus the next pays answer (null restores the cancelled answer). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        if (status == null) {
            // Without a status set by a test, the answer is always this fixed cancel and no
            // payment screen is shown, unlike Alipay's PayTask, which runs the payment and returns
            // its real outcome.
            return "resultStatus={6001};result={};memo={用户取消}";
        }
        if (status.equals("9000")) {
            notifySeller(orderInfo);
        }
        return "resultStatus={" + status + "};result={};memo={}";
    }

    /** Posts the paid order's notice (out_trade_no, trade_status) to its notify_url. */
    private static void notifySeller(String orderInfo) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")
                        + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // The seller's server is not reached: it learns of no payment.
        }
    }

    /** A field of the order string: name="value". */
    private static String field(String orderInfo, String name) throws IOException {
        Matcher matcher = Pattern.compile("(?:^|&)" + name + "=\"([^\"]*)\"").matcher(orderInfo);
        if (!matcher.find()) {
            throw new IOException("no " + name + " in the order");
        }
        return matcher.group(1);
    }
}
