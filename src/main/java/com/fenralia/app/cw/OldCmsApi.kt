/*
 * Declares a Retrofit endpoint that form-posts a revelation-list query and delivers the raw JSON
 * response through an RxJava Observable.
 */
package com.fenralia.app.cw

import io.reactivex.Observable
import org.json.JSONObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OldCmsApi {
    /**
     * Only tenantId is required; the paging and filter fields fall back to their defaults and are
     * still sent.
     */
    @FormUrlEncoded
    @POST("/api/com/revelation/getRevelationList")
    fun getRevelationList(
        @Field("tenantId") tenantId: String,
        @Field("page") page: Int=1,
        @Field("pagesize") pagesize: Int=15,
        @Field("catalogids") catalogids: String = "",
        @Field("keyword") keyword: String = "",
        @Field("attentionuids") attentionuids: String = "",
        @Field("types") types: String = ""

    ): Observable<JSONObject>
}
