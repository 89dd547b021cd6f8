/*
 * Parses the request's cookie header into a name-to-value map for lookups and iteration, and
 * separately queues outgoing cookie entries that copyTo later writes to a sink in the order they
 * were added.
 */
package cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import http.OutputSink;

/**
 * 客户请求Cookie数据保存
 *
 */
public class CookieStore implements Iterable<String> {

    //客户请求Cookie值
    private final HashMap<String, String> cookies = new HashMap<>();
    //Cookie列表
    private final ArrayList<CookieEntry> entries = new ArrayList<>();

    /**
     * 初始化所有请求Cookie数据
     *
     * @param headers 请求头信息
     */
    public CookieStore(Map<String, String> headers) {
        // Only the lower-case key "cookie" is looked up, so the header map must hold names in that
        // case; with no such header the parsed map stays empty.
        String cookieInfo = headers.get("cookie");
        if (cookieInfo != null) {
            String[] cookies = cookieInfo.split(";");
            for (String cookie : cookies) {
                // Each piece is split on the first '=' only, so "a=1; b=x=y" gives a mapped to "1"
                // and b mapped to "x=y"; pieces without '=' are dropped and a repeated name keeps
                // its last value.
                String[] values = cookie.trim().split("=", 2);
                if (values.length == 2) {
                    this.cookies.put(values[0], values[1]);
                }
            }
        }
    }

    /**
     * 添加Cookie
     *
     * @param entry Cookie对象
     */
    public void add(CookieEntry entry) {
        entries.add(entry);
    }

    /**
     * 保存Cookie到输出流
     *
     * @param sink 输出流
     */
    public void copyTo(OutputSink sink) {
        for (CookieEntry entry : entries) {
            sink.write(entry.build());
        }
    }

    /**
     * 删除指定Cookie
     *
     * @param name 指定Cookie名称
     */
    public void remove(String name) {
        // Removal only queues a new outgoing entry with a negative lifetime; the parsed request
        // map is untouched, so getValue still returns the old value afterwards.
        addEntry(name, "-delete-", -30);
    }

    /**
     * 添加Cookie
     *
     * @param name         cookie名称
     * @param value        cookie值
     * @param expirDeltaS  cookie过期时间：s
     */
    public void addEntry(String name, String value, int expirDeltaS) {
        entries.add(new CookieEntry(name, value, CookieEntry.expiresIn(expirDeltaS)));
    }

    /**
     * 获得指定Cookie值
     *
     * @param name 指定的Cookie名
     * @return Cookie值
     */
    public String getValue(String name) {
        return cookies.get(name);
    }

    @Override
    public Iterator<String> iterator() {
        // Iterates the names parsed from the request only; queued outgoing entries are not
        // included.
        return cookies.keySet().iterator();
    }
}
