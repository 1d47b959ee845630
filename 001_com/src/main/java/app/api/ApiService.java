/*
 * Declares the Retrofit client for six POST endpoints that differ only in path. Every call sends
 * the session id and service name as query parameters and an already encoded string body, and
 * emits the raw response string through an RxJava Observable. NetworkRequest.buildObservable picks
 * one endpoint by the policy type.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    @POST("login/")
    Observable<String> login(@Query("sessionid") String sessionid, @Query("servicename") String servicename, @Body String body);

    @POST("serv/")
    Observable<String> service(@Query("sessionid") String sessionid, @Query("servicename") String servicename, @Body String body);

    @POST("local/")
    Observable<String> local(@Query("sessionid") String sessionid, @Query("servicename") String servicename, @Body String body);

    @POST("act/")
    Observable<String> activity(@Query("sessionid") String sessionid, @Query("servicename") String servicename, @Body String body);

    @POST("rch/")
    Observable<String> recharge(@Query("sessionid") String sessionid, @Query("servicename") String servicename, @Body String body);

    @POST("confactapp/")
    Observable<String> confirmAppAction(@Query("sessionid") String sessionid, @Query("servicename") String servicename, @Body String body);
}
