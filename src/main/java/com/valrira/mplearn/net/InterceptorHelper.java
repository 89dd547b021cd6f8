package com.valrira.mplearn.net;

import android.text.TextUtils;

import com.valrira.mplearn.net.progress.ProgressRequestBody;
import com.valrira.mplearn.net.progress.ProgressRequestListener;
import com.valrira.mplearn.net.progress.ProgressResponseBody;
import com.valrira.mplearn.net.progress.ProgressResponseListener;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import java.io.IOException;

import app.image.AppConfig;
import config.PayConfig;

import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorHelper {

    /**
     * @return Request拦截器
     */
    public static Interceptor getRequestProgressInterceptor(final ProgressRequestListener listener){
        // Rebuilds the request with the same method and a progress-wrapping body, so upload
        // progress is reported to the listener as the body is written.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request = request.newBuilder()
                        .method(request.method(),new ProgressRequestBody(request.body(),listener))
                        .build();
                return chain.proceed(request);
            }
        };

    }

    /**
     * @return Response拦截器
     */
    public static Interceptor getResponseProgressInterceptor(final ProgressResponseListener listener){
        // Wraps the body after the rest of the chain has produced the response, so reading the
        // body reports download progress to the listener.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response
                        .newBuilder()
                        .body(new ProgressResponseBody(response.body(),listener))
                        .build();
            }
        };
    }


    /**
     * @return Token拦截器
     */
    public static Interceptor getTokenInterceptor(){
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The request is rewritten before proceeding, so every call through this
                // interceptor reaches the configured host with the current tokens. Logging runs
                // only in debug builds, after the response arrives.
                Request request = wrapRequest(chain);
                Response response = chain.proceed(request);

                if(AppConfig.isDebug()){
                    logRequest(request,chain);
                    if("POST".equals(request.method()))logPostRequest(request);
                }
                return response;
            }

            //封装Request
            private Request wrapRequest(Chain chain){
                Request request = chain.request();
                // Scheme, host and port come from PayConfig.baseUrl, while the path and existing
                // query are kept. For example, a request for /x?id=1 keeps /x?id=1, takes the
                // configured scheme, host and port, and gains token and csrf_token parameters.
                // PayConfig.baseUrl must parse as an HTTP or HTTPS URL, since HttpUrl.parse
                // returns null otherwise.
                HttpUrl url = HttpUrl.parse(PayConfig.baseUrl);
                HttpUrl newHttpUrl = request.url()
                        .newBuilder()
                        .scheme(url.scheme())
                        .host(url.host())
                        .port(url.port()).build();
                // Tokens are read from the TokenStore singleton on each request, so a refresh
                // stored there applies to the next call without rebuilding the client.
                // TokenStore.init must have run first.
                HttpUrl addUrl = newHttpUrl.newBuilder().addQueryParameter("token", TokenStore.getTokenStore().getToken())
                        .addQueryParameter("csrf_token", TokenStore.getTokenStore().getCsrfToken())
                        .build();

                return request.newBuilder().url(addUrl)
                        .build();
            }

            //格式化Request信息
            private void logRequest(Request request,Chain chain){
                String.format("%s on %s%n%s",
                        request.url(),
                        chain.connection(),
                        request.headers());
            }

            //拼接POST的Request参数
            private void logPostRequest(Request request){
                StringBuilder orginSB = new StringBuilder();
                if(request.body() instanceof FormBody){
                    FormBody body = (FormBody) request.body();
                    // Builds name=value pairs separated by commas, then drops the trailing comma.
                    // For example, fields a=1 and b=2 give "a=1,b=2" and then "{a=1,b=2}". Only
                    // form bodies are handled.
                    for (int i=0;i<body.size();i++){
                        orginSB.append(body.name(i)+"="+body.value(i)+",");
                    }if(!TextUtils.isEmpty(orginSB)){
                        orginSB.delete(orginSB.length()-1,orginSB.length());
                        String bodyStr = "{"+decodeUnicode(orginSB.toString())+"}";
                    }
                }
            }

        };
    }


    /**
     * Response日志拦截器
     */
    public static Interceptor getLogInterceptor(){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Only lines starting with { or [ (JSON bodies) go through decodeUnicode; the
                // empty check guards substring(0,1).
                if(TextUtils.isEmpty(message))return;
                String s = message.substring(0,1);
                if("{".equals(s)|| "[".equals(s)){
                    String msg = decodeUnicode(message);
                }
            }
        });
        // BODY level makes the logger receive request and response lines, headers and bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * Unicode 转中文
     */
    private static String decodeUnicode(String theString) {
        // Scans left to right. A backslash followed by u and four hex digits becomes one char, and
        // a backslash followed by t, r, n or f becomes that control character. Any other escaped
        // char is kept without its backslash, and a lone trailing backslash is kept as is.
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\' && x < len) {
                aChar = theString.charAt(x++);
                if (aChar == 'u' && x + 4 <= len && theString.substring(x, x + 4).matches("[0-9a-fA-F]{4}")) {
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    outBuffer.append(aChar);
                }
            } else
                outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }
}
