/*
 * Declares four Retrofit endpoints. Each is a form-url-encoded POST whose parameters are sent as
 * form fields named by their @Field keys, with paths resolved against the base URL of the Retrofit
 * instance that creates the service. Calls return RxJava Observables for the caller to subscribe
 * to.
 */
package com.pelvelin.api

import com.pelvelin.bean.EnableBean
import com.pelvelin.bean.UpdateBean
import com.pelvelin.bean.XingBean
import com.pelvelin.bean.ZhanBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every method wraps its own bean type in HttpResult, so callers unwrap the same envelope for all
 * four endpoints.
 */
interface ApiService {

    /**
     * 占星接口
     */
    @FormUrlEncoded
    @POST("Cons/get_result_by_cons")
    fun xing(@Field("type")type:Int, @Field("sig")sig:String, @Field("app_name")app_name:String):Observable<HttpResult<XingBean>>

    /**
     * 占卜接口
     * 输入姓名、性别和生日
     */
    @FormUrlEncoded
    @POST("Cons/get_zb_result")
    fun zhanBu(@Field("sig")sig:String, @Field("app_name")app_name: String, @Field("name")name:String,
               @Field("sex")sex:Int, @Field("birth")birth:String,
               @Field("type")type: Int):Observable<HttpResult<ZhanBean>>

    /**
     * 取app是否可用接口
     * @param clientName 客户端包名
     * @param platform 平台
     */
    @FormUrlEncoded
    @POST("api/isActivityEnabled")
    fun enable(@Field("clientName")clientName:String, @Field("platform")platform:String):
        Observable<HttpResult<EnableBean>>



    /**
     * app版本获取接口
     * @param clientName 客户端包名
     * @param platform 平台
     * @param version 当前版本号
     */
    @FormUrlEncoded
    @POST("api/checkVersion")
    fun update(@Field("clientName")clientName:String, @Field("platform")platform:String,
               @Field("version")version:Int):Observable<HttpResult<UpdateBean>>

}
