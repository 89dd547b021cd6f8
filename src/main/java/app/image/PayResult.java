/*
 * Splits the raw result string into named braced fields and keeps only resultStatus, result and
 * memo; other names are ignored, and a null string leaves all three null.
 */
package app.image;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝同步返回结果："resultStatus={9000};memo={...};result={...}"。
 */
public class PayResult {
    /**
     * A value runs to the first closing brace followed by ";name={" or by the end, so inner braces
     * survive: in "resultStatus={9000};memo={a}b};result={}" memo is "a}b" and result is empty, so
     * getResultInfo returns memo.
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|;?$)", Pattern.DOTALL);
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher m = FIELD.matcher(rawResult);
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                resultStatus = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            } else if ("memo".equals(m.group(1))) {
                memo = m.group(2);
            }
        }
    }

    /** 9000 成功，8000 处理中，其他失败 */
    public String getResultStatus() {
        return resultStatus;
    }

    /** 需要验证的同步返回信息，没有时为说明文字 */
    public String getResultInfo() {
        return result != null && result.length() > 0 ? result : memo;
    }
}
