/*
 * Builds and caches the app's HTTP stack: Retrofit instances with RxJava2 call adapters and a Gson
 * converter whose SafeTypeAdapterFactory turns a malformed JSON value into null or an empty object
 * instead of failing the whole parse. Underneath are two lazily created OkHttpClients that share
 * one persistent cookie jar and one 10 MB response cache. The main client starts from
 * CustomTrust's builder, and its BaseInterceptor appends token, ncode, os, imei, channel and
 * reqtime query parameters. The RTC client uses a plain builder and BaseInterceptorRTC, which
 * leaves the URL as it is. Both interceptors log and re-buffer each response body, and they post a
 * toast on the main thread when something goes wrong.
 */
package com.dh.journey.net;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dh.journey.app.MyApplication;
import com.dh.journey.common.util.Params;
import com.dh.journey.util.CustomTrust;
import com.dh.journey.util.NetworkUtils;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppClient {
    /**
     * Timeouts are in seconds and apply to both clients: 100 s for reads, 60 s for writes and 60 s
     * for connects.
     */
    public static final int READ_TIMEOUT = 100;
    public static final int WRITE_TIMEOUT = 60;
    public static final int CONNECT_TIMEOUT = 60;

    /**
     * Set on the first getRetrofit() call and returned after that. Api.getBaseHost() is read only
     * at that moment, so a later change of host does not reach this instance.
     */
    public static Retrofit mRetrofit;
    private static OkHttpClient okHttpClient;
    private static OkHttpClient okHttpClientRTC;

    /**
     * Bound to the main looper so the interceptors, which run on OkHttp threads, can post Toasts
     * there; a Toast needs a thread with a Looper.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One jar is handed to both OkHttpClients, so a cookie stored from a response on one client is
     * sent by the other.
     */
    private static ClearableCookieJar cookieJar;

    public static Retrofit getRetrofit() {

        if (mRetrofit == null) {
            // Each Retrofit gets its own Gson, but the OkHttpClient is the shared singleton.
            // Interceptors, cookies and cache are therefore common to every Retrofit built by the
            // no-argument and String getters.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new SafeTypeAdapterFactory())
                    .create();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(Api.getBaseHost())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Builds a fresh Retrofit on every call, with nothing cached, for a different base URL.
     * Retrofit rejects a base URL whose path does not end in a slash, so api must end with one.
     */
    public static Retrofit getRetrofit(String api) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new SafeTypeAdapterFactory())
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(api)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();

        return retrofit;
    }



    /**
     * The jar is created on the first call and reused afterwards, so all callers share one jar.
     * Stored cookies come from SharedPreferences, which every jar reads.
     */
    public static synchronized ClearableCookieJar getcooKieJar() {
        if (cookieJar == null) {
            cookieJar =
                    new PersistentCookieJar(new SetCookieCache(), new
                            SharedPrefsCookiePersistor(MyApplication.getContext()));
        }
        return cookieJar;
    }

    private static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {

            // The builder comes from CustomTrust, so whatever it already configured is kept, and
            // the interceptor, timeouts, cache and cookie jar are layered on top.
            CustomTrust customTrust = new CustomTrust(MyApplication.getContext());
            OkHttpClient.Builder builder = customTrust.builder;
            // 添加公共参数拦截器
            BaseInterceptor baseInterceptor = new BaseInterceptor();
            // Added with addInterceptor, it runs once per call, before OkHttp's own cache and
            // retry handling. That is on the caller's thread for execute() and on a dispatcher
            // thread for enqueue().
            builder.addInterceptor(baseInterceptor);
            builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS).connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);

            File cacheFile = new File(MyApplication.mContext.getExternalCacheDir(), "responses");
            // 10 * 1024 * 1024 = 10,485,760 bytes. OkHttp's disk cache evicts least recently used
            // entries once that size is exceeded.
            Cache cache = new Cache(cacheFile, 1024 * 1024 * 10); //10Mb
            //设置缓存
            builder.cache(cache);
            // The cookie jar comes from the shared getter, so this client and the RTC client read
            // and write the same cookies.
            okHttpClient = builder.cookieJar(getcooKieJar())
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Unlike getOkHttpClient(), this is built once from a plain builder without
     * CustomTrust. Its interceptor adds no query parameters. It shares the main client's
     * "responses" cache.
     */
    private static synchronized OkHttpClient getOkHttpClientRTC() {
        if (okHttpClientRTC != null) {
            return okHttpClientRTC;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        BaseInterceptorRTC baseInterceptor = new BaseInterceptorRTC();
        builder.addInterceptor(baseInterceptor);
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS).connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);

        File cacheFile = new File(MyApplication.mContext.getExternalCacheDir(), "responses");
        // Takes the Cache object from the main client, which builds that client first if it does
        // not exist yet. Both getters lock on AppClient.class and the nested call re-enters the
        // same lock, so one Cache instance owns the directory instead of two.
        Cache cache = getOkHttpClient().cache(); //10Mb
        //设置缓存

        builder.cache(cache);
        okHttpClientRTC = builder.cookieJar(getcooKieJar())
                .build();


        return okHttpClientRTC;
    }


    /**
     * Each call builds a new Retrofit on the shared RTC OkHttpClient.
     */
    public static Retrofit getRetrofitRTC(String api) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new SafeTypeAdapterFactory())
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(api)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClientRTC())
                .build();

        return retrofit;
    }


    /**
     * 处理Gson解析异常
     */
    private static class SafeTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
            // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise
            // use. Wrapping it therefore does not recurse back into create().
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // If writing fails with an IOException, null is written in its place. An
                    // IOException from that second write propagates to the caller.
                    try {
                        delegate.write(out, value);
                    } catch (IOException e) {
                        delegate.write(out, null);
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Each catch first calls skipValue to move past the offending value, then
                    // returns a fallback instead of letting the exception abort the enclosing
                    // object.
                    try {
                        return delegate.read(in);
                    } catch (IOException e) {
                        // IOException is not returned from here; it falls through to the final
                        // return null.
                        in.skipValue();
                    } catch (IllegalStateException e) {
                        in.skipValue();
                        return null;
                    } catch (JsonSyntaxException e) {
                        in.skipValue();
                        // A plain Class such as a model type falls back to a new instance from its
                        // no-argument constructor. A type like List<Foo> is a ParameterizedType,
                        // not a Class, so it gets null, as does a class whose constructor cannot
                        // be invoked.
                        if (type.getType() instanceof Class) {
                            try {
                                return ((Class<T>) type.getType()).newInstance();
                            } catch (Exception e1) {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                    return null;
                }
            };
        }
    }

    /**
     * Appends the shared query parameters to every request, then reads, logs and rebuilds the
     * response body before returning it.
     */
    private static class BaseInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            if (!MyApplication.isNetworkAvailable(MyApplication.getContext())) {
                request = request.newBuilder()
                        .build();
            }

            // random is always in 100..999, so it adds exactly three digits. With Math.random() =
            // 0.5, (int) 450.0 + 100 = 550, and reqtime becomes Params.getReqtime()'s string
            // followed by "550". ncode is computed from this same reqtime string, and both are
            // sent together.
            int random = (int) (Math.random() * 900) + 100;
            String reqtime = Params.getReqtime() + random;
            // addQueryParameter appends rather than replaces, so a parameter of the same name
            // already on the URL ends up twice.
            HttpUrl httpUrl = request.url()
                    .newBuilder()
                    .addQueryParameter("token", Params.getToken())
                    .addQueryParameter("ncode", Params.getNcode(reqtime))
                    .addQueryParameter("os", Params.getOs())
                    .addQueryParameter("imei", Params.getImei())
                    .addQueryParameter("channel", Params.getChannel())
                    .addQueryParameter("reqtime", reqtime)
                    .build();

            request = request.newBuilder()
                    .url(httpUrl)
                    .build();

            Response originalResponse = chain.proceed(request);

            if (!NetworkUtils.isAvailable(MyApplication.mContext)) {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .build();
            } else {
                String bodyStr = "";
                try {
                    if (chain == null || request == null) {
                        //主线程进行Toast显示
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getContext(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    if (originalResponse != null) {

                        //获取content的文本

                        MediaType bodyType = originalResponse.body().contentType();
                        // bytes() consumes the body, so the response is rebuilt below from
                        // them. Returning the original after this point would hand callers an
                        // already-read body. The content type is read first so the rebuilt body
                        // keeps it.
                        byte[] bodyBytes = originalResponse.body().bytes();
                        // The body is decoded as UTF-8 whatever charset the content type names.
                        // The string is used only for logging, while the rebuilt body keeps the
                        // raw bytes.
                        bodyStr = new String(bodyBytes, java.nio.charset.StandardCharsets.UTF_8);
                        // 日志中不输出token
                        KLog.i(request.newBuilder()
                                .url(request.url().newBuilder().removeAllQueryParameters("token").build())
                                .build().toString());
                        KLog.i(bodyStr);
                        // KLog.json pretty-prints the body as JSON in the log, in addition to the
                        // raw line above.
                        KLog.json(bodyStr);
                        //如果content有内容则设置给BODY
                        if (originalResponse.body() != null) {
                            ResponseBody mResponseBody = ResponseBody.create(bodyType, bodyBytes);
                            //生成新的reponse返回
                            return originalResponse.newBuilder()
                                    .body(mResponseBody)
                                    .build();
                        } else {
                            //主线程进行Toast显示
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyApplication.getContext(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        //主线程进行Toast显示
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getContext(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    // The toast is posted whatever the exception type.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyApplication.getContext(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Only IOException is rethrown, which fails the call for its subscriber. Any
                    // other exception is swallowed after the toast, and the method returns
                    // originalResponse.
                    if (e instanceof IOException) {
                        throw (IOException) e;
                    }
                }
                return originalResponse;
            }

        }
    }

    /**
     * Same flow as BaseInterceptor, except that the URL is rebuilt unchanged, so no token or
     * device parameters are added.
     */
    private static class BaseInterceptorRTC implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            if (!MyApplication.isNetworkAvailable(MyApplication.getContext())) {
                request = request.newBuilder()
                        .build();
            }

            int random = (int) (Math.random() * 900) + 100;
            String reqtime = Params.getReqtime() + random;
            HttpUrl httpUrl = request.url()
                    .newBuilder()
                    .build();

            request = request.newBuilder()
                    .url(httpUrl)
                    .build();

            Response originalResponse = chain.proceed(request);

            if (!NetworkUtils.isAvailable(MyApplication.mContext)) {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .build();
            } else {
                //获取content的文本
                String bodyStr = "";
                try {
                    if (chain == null || request == null) {
                        //主线程进行Toast显示
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getContext(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    if (originalResponse != null) {


                        MediaType bodyType = originalResponse.body().contentType();
                        byte[] bodyBytes = originalResponse.body().bytes();
                        bodyStr = new String(bodyBytes, java.nio.charset.StandardCharsets.UTF_8);
                        // Logs the whole request, query string included, because nothing is
                        // removed before printing.
                        KLog.i(request.toString());
                        KLog.i(bodyStr);
                        KLog.json(bodyStr);
                        //如果content有内容则设置给BODY
                        if (originalResponse.body() != null) {
                            ResponseBody mResponseBody = ResponseBody.create(bodyType, bodyBytes);
                            //生成新的reponse返回
                            return originalResponse.newBuilder()
                                    .body(mResponseBody)
                                    .build();
                        } else {
                            //主线程进行Toast显示
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyApplication.getContext(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        //主线程进行Toast显示
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyApplication.getContext(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyApplication.getContext(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // As in BaseInterceptor, only IOException reaches the caller; other exceptions
                    // end in the toast and the original response.
                    if (e instanceof IOException) {
                        throw (IOException) e;
                    }
                }
                return originalResponse;
            }

        }
    }

    /**
     * Offline, requests get max-age 0 and max-stale 365 days, so OkHttp may serve a stored
     * response up to a year old. Online, the response's Cache-Control is rewritten to max-age=0.
     */
    static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            cacheBuilder.maxAge(0, TimeUnit.SECONDS);
            cacheBuilder.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = cacheBuilder.build();

            Request request = chain.request();
            boolean netWorkAvailable = MyApplication.isNetworkAvailable(MyApplication.getContext());
            if (!netWorkAvailable) {
                request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
            }
            okhttp3.Response originalResponse = chain.proceed(request);
            // Network state is read again after proceed(), so this branch follows the state when
            // the response arrived, which can differ from the request branch above.
            if (MyApplication.isNetworkAvailable(MyApplication.getContext())) {
                int maxAge = 0;
                // 有网络时 设置缓存超时时间0个小时 ,避免进行http缓存，而直接采用缓存数据
                return originalResponse.newBuilder()
                        .removeHeader("Pragma").header("Cookie",  "JSESSIONID=")
                        .header("Cache-Control", "public ,max-age=" + maxAge)
                        .build();
            } else {
                // 无网络时，设置超时为4周  只对get有用,post没有缓冲
                int maxStale = 60 * 60 * 24 * 28;
                // maxStale is 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days.
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-xcached, max-stale=" + maxStale)
                        .build();
            }

        }

    };

}
