/*
 * Retrofit declarations for two CMS endpoints, each returning an RxJava Observable of JSONObject.
 * getRecommendList sends its filters as query parameters, with tags defaulting to empty and
 * recommendNum to 9. getStarVideoList posts a StarVideoParam as the request body.
 */
package com.fenralia.app.cw

import io.reactivex.Observable

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NewCmsApi {


    /**
     * 最新推荐
     */
    @GET("api/hkkpprogram/getRecommendList")
    fun getRecommendList(
        @Query("catalogName") catalogName: String?,
        @Query("tags") tags: String? = "",
        @Query("recommendNum") recommendNum: Int = 9,
        @Query("catalogIds") catalogId: String?,
        @Query("articleType") articleType: String
    ): Observable<JSONObject>

    /**
     * 明星同款视频列表
     */
    @POST("api/hkkpprogram/getStarVideoList")
    fun getStarVideoList(
        @Body param: StarVideoParam
    ): Observable<JSONObject>


}
