package app.api;

import ll.a_2;
import ll.o_2;
import ll.t_2;

import rx.Observable;

public interface ApiService {
    @o_2(a = "login/")
    Observable<String> login(@t_2(a = "sessionid") String sessionid, @t_2(a = "servicename") String servicename, @a_2 String body);

    @o_2(a = "serv/")
    Observable<String> service(@t_2(a = "sessionid") String sessionid, @t_2(a = "servicename") String servicename, @a_2 String body);

    @o_2(a = "local/")
    Observable<String> local(@t_2(a = "sessionid") String sessionid, @t_2(a = "servicename") String servicename, @a_2 String body);

    @o_2(a = "act/")
    Observable<String> activity(@t_2(a = "sessionid") String sessionid, @t_2(a = "servicename") String servicename, @a_2 String body);

    @o_2(a = "rch/")
    Observable<String> recharge(@t_2(a = "sessionid") String sessionid, @t_2(a = "servicename") String servicename, @a_2 String body);

    @o_2(a = "confactapp/")
    Observable<String> confirmAppAction(@t_2(a = "sessionid") String sessionid, @t_2(a = "servicename") String servicename, @a_2 String body);
}
