/*
 * Retrofit interface with two GET requests that both return WallPapersInfo: one keyed by a tag,
 * one on the v2 list path.
 */
package com.prisanex.wau.api;

import com.prisanex.wau.bean.hd.WallPapersInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TagWallpaperApi {
    /**
     * Sends a short parameter set: the tag id under the key tag_id, then vga, aid, count and
     * offset for paging, mcc and appv. None of the locale or device fields are sent.
     */
    @GET("/tag")
    Call<WallPapersInfo> loadTagWallpapers(
            @Query("tag_id") String tagId,
            @Query("vga") String vga,

            @Query("aid") String aid,

            @Query("count") String count,
            @Query("offset") String offset,
            @Query("mcc") String mcc,
            @Query("appv") String appv);

    /**
     * Uses the same path and parameters as CategoryApi.loadWallpaperList, except that wid takes
     * the place of cid.
     */
    @GET("/v2/list/get")
    Call<WallPapersInfo> loadWallpaperList(
            @Query("pid") String pid,

            @Query("lan") String lan,
            @Query("app_lan") String app_lan,
            @Query("net") String net,

            @Query("aid") String aid,

            @Query("brand") String brand,
            @Query("model") String model,

            @Query("osv") String osv,
            @Query("api_level") String api_level,
            @Query("appv") String appv,
            @Query("mcc") String mcc,
            @Query("mnc") String mnc,

            @Query("vga") String vga,

            @Query("pos") String pos,
            @Query("wid") String wid,

            @Query("count") String count,
            @Query("offset") String offset);
}
