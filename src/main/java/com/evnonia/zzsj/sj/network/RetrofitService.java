package com.evnonia.zzsj.sj.network;

import android.os.Handler;
import android.os.Looper;

import com.evnonia.zzsj.sj.base.MyApplication;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Builds the API services and runs their requests: off the main thread, with the result
 * delivered on the main thread. The server is System property "api.base.url" when set, else the
 * debug or online base URL.
 */
public class RetrofitService {

    private static RetrofitService sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Scheduler mMainThread;
    private Retrofit mRetrofit;

    private RetrofitService() {
        final Handler handler = new Handler(Looper.getMainLooper());
        mMainThread = Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }

    public static synchronized RetrofitService getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitService();
        }
        return sInstance;
    }

    public synchronized <T> T getService(Class<T> service) {
        String url = System.getProperty("api.base.url");
        if (url == null) {
            url = MyApplication.mApp.mIsTest ? ApiInterface.BASE_URL_DEBUG : ApiInterface.BASE_URL_ONLINE;
        }
        // Built again only when the base URL has changed since the last call.
        if (mRetrofit == null || !mRetrofit.baseUrl().toString().equals(url)) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return mRetrofit.create(service);
    }

    public <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(mMainThread)
                .subscribe(subscriber);
    }
}
