/*
 * Exposes account and study endpoints as RxJava Observables over one Retrofit service. The enum's
 * single instance builds that service from RetrofitHolder's Retrofit when first used. Each public
 * method packs its arguments into a request bean or a map, reading the stored user id where the
 * server needs it, and passes the call through onMain. Retrofit sends nothing until someone
 * subscribes, and every new subscription sends the request again.
 */
package com.kj2100.xhkjtk.api;

import com.kj2100.xhkjtk.data.bean.AnswerStateBean;
import com.kj2100.xhkjtk.data.bean.ClassRoomBean;
import com.kj2100.xhkjtk.data.bean.DirectoryBean;
import com.kj2100.xhkjtk.data.remote.http.BaseResponse;
import com.kj2100.xhkjtk.data.remote.http.RetrofitHolder;
import com.kj2100.xhkjtk.data.requestbean.AnswerStateRequestBean;
import com.kj2100.xhkjtk.data.requestbean.ClassRoomRequestBean;
import com.kj2100.xhkjtk.data.requestbean.DirectorRequestBean;
import com.kj2100.xhkjtk.data.requestbean.FindPwdRequestBean;
import com.kj2100.xhkjtk.data.requestbean.RegisterRequestBean;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 账户相关接口（Retrofit + RxJava），结果已切换到主线程
 */
public enum AccountApi {
    INSTANCE;

    private final Service service;

    AccountApi() {
        // Runs once, on first use of INSTANCE, so RetrofitHolder must already be able to hand out
        // its Retrofit at that point.
        service = RetrofitHolder.INSTANCE.getRetrofit().create(Service.class);
    }

    interface Service {
        @POST("Register")
        Observable<BaseResponse<String>> register(@Body RegisterRequestBean bean);

        @POST("FindPwd")
        Observable<BaseResponse<String>> findPwd(@Body FindPwdRequestBean bean);

        @POST("ChangeUserName")
        Observable<BaseResponse<String>> changeUserName(@Body Map<String, String> body);

        @POST("GetClassRoomList")
        Observable<BaseResponse<List<ClassRoomBean>>> getClassRoomList(@Body ClassRoomRequestBean bean);

        @POST("GetAnswerState")
        Observable<BaseResponse<AnswerStateBean>> getAnswerState(@Body AnswerStateRequestBean bean);

        @POST("GetDirectory")
        Observable<BaseResponse<DirectoryBean>> getDirectory(@Body DirectorRequestBean bean);

        @POST("UnlockChapter")
        Observable<BaseResponse<String>> unlockChapter(@Body Map<String, String> body);
    }

    //注册
    public Observable<BaseResponse<String>> register(String phone, String pwd, String code) {
        // RegisterRequestBean takes phone, code and pwd in that order, which differs from this
        // method's phone, pwd, code.
        return onMain(service.register(new RegisterRequestBean(phone, code, pwd)));
    }

    //找回密码
    public Observable<BaseResponse<String>> findPwd(String mobile, String pwd, String code) {
        // FindPwdRequestBean takes the arguments in this method's own order: mobile, pwd, code.
        return onMain(service.findPwd(new FindPwdRequestBean(mobile, pwd, code)));
    }

    //修改用户名
    public Observable<BaseResponse<String>> changeUserName(String name) {
        Map<String, String> body = new HashMap<>();
        // The user id is read when the Observable is built, not when it is subscribed. So a stored
        // Observable keeps whatever id was current at build time.
        body.put("UserID", SharedPreferencesUtil.getUserId());
        body.put("UserName", name);
        return onMain(service.changeUserName(body));
    }

    //试听课程列表
    public Observable<BaseResponse<List<ClassRoomBean>>> getClaasRoomList(String qpid) {
        return onMain(service.getClassRoomList(new ClassRoomRequestBean(qpid)));
    }

    //答题统计
    public Observable<BaseResponse<AnswerStateBean>> getAnswerState() {
        return onMain(service.getAnswerState(new AnswerStateRequestBean()));
    }

    //章节目录
    public Observable<BaseResponse<DirectoryBean>> getDirectory(String ecIDs) {
        return onMain(service.getDirectory(new DirectorRequestBean(SharedPreferencesUtil.getUserId(), ecIDs)));
    }

    //分享后解锁章节
    public Observable<BaseResponse<String>> unlockChapter(String chapterId) {
        Map<String, String> body = new HashMap<>();
        body.put("UserID", SharedPreferencesUtil.getUserId());
        body.put("ChapterID", chapterId);
        return onMain(service.unlockChapter(body));
    }

    private static <T> Observable<T> onMain(Observable<T> observable) {
        // subscribeOn runs the network call on the io scheduler, and observeOn delivers results
        // and errors on the Android main thread, so subscribers can touch views directly.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
