/*
 * Lazily creates one shared client that holds a Retrofit ApiService and runs requests described by
 * a RequestMapper. request builds the observable through the mapper, subscribes on the io
 * scheduler and observes on the main thread. It binds to the owner activity's lifecycle when there
 * is one, then maps each result through the mapper before handing it to the subscriber. If no
 * service exists yet, request first builds one with default settings.
 */
package network.client;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import base.BaseActivity;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import app.api.ApiService;
import com.welveren.gmcchh.framework.network.base.RequestMapper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 封装网络请求接口，统一管理网络请求<br>
 */
public class ApiClient {

    private ApiService apiService;

    private volatile static ApiClient instance;

    /**
     * A null builder is replaced by a freshly built default one. A non-null builder must already
     * have had build() called, or the service stays null.
     */
    public void init(ApiClientBuilder builder) {
        if (null == builder) {
            builder = new ApiClientBuilder<>();
            builder.build();
        }
        this.apiService = builder.getService();
    }

    /**
     * Double-checked locking on a volatile field, so concurrent callers share a single instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public void request(@NonNull RequestMapper mapper, @NonNull Subscriber subscriber) {
        if (apiService == null) {
            init(null);
        }

        // If setup still produced no service, the request is dropped and the subscriber is never
        // called.
        if (apiService != null) {
            Observable observable;

            observable = mapper.
                    buildObservable(apiService).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread());

            BaseActivity owner = mapper.getOwner();
            if(owner != null ){
                observable = observable.compose(owner.bindToLifecycle());
            }

            // Because map comes after observeOn, the mapper's conversion runs on the main thread.
            observable = observable.unsubscribeOn(Schedulers.io()).
                    map(mapper);

            observable.subscribe(subscriber);
        }
    }


    public static final class ApiClientBuilder<T> {
        private final int timeoutSeconds = 30;
        private String baseUrl = "http://api.example/app/";

        private Retrofit.Builder retrofitBuilder;

        private ApiService service;

        public ApiClientBuilder setRetrofitBuilder(Retrofit.Builder retrofitBuilder) {
            this.retrofitBuilder = retrofitBuilder;
            return this;
        }

        public ApiService getService() {
            return service;
        }

        /**
         * Only when no Retrofit builder was supplied does this set up the default client. That
         * client gets the header interceptor, a 30-second connect timeout and the scalar
         * converter, so responses can be plain strings. It also gets the RxJava adapter, so
         * service methods can return Observables, and the default base URL. A supplied builder is
         * used as is, so it must carry its own base URL or Retrofit's build throws.
         */
        public ApiClientBuilder build() {
            if (null == retrofitBuilder) {
                retrofitBuilder = new Retrofit.Builder();

                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().
                        addInterceptor(new HeaderInterceptor(ApiClientBuilder.this));

                clientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);

                retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.client(clientBuilder.build())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .baseUrl(baseUrl);
            }

            Retrofit retrofit = retrofitBuilder.build();
            service = retrofit.create(ApiService.class);
            return this;
        }
    }
}
