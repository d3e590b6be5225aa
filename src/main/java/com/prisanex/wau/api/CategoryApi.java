/*
 * Retrofit interface declaring three GET requests, one returning a category list and two returning
 * a WallPapersInfo page. Each request sends the same device, locale, network and app query
 * parameters, plus count and offset for paging. Only the v2 list call adds cid. Every parameter is
 * a String, and Retrofit leaves out a query parameter whose argument is null. A returned Call
 * sends nothing until it is executed or enqueued.
 */
package com.prisanex.wau.api;

import com.prisanex.wau.bean.hd.Categories;
import com.prisanex.wau.bean.hd.WallPapersInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CategoryApi {

    /**
     * The v2 category path returns a Categories body. Count and offset are passed through as
     * given, so the caller works out any paging arithmetic.
     */
    @GET("/v2/category/get")
    Call<Categories> loadCategories(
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


            @Query("count") String count,
            @Query("offset") String offset);

    /**
     * Takes the same parameters as loadCategories plus cid, and calls the v2 list path, whose body
     * is parsed into WallPapersInfo.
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
            @Query("cid") String cid,

            @Query("count") String count,
            @Query("offset") String offset);

    /**
     * Takes the loadCategories parameter set without cid and calls the v3 list path. It shares the
     * WallPapersInfo response type with the v2 call.
     */
    @GET("/v3/list/get")
    Call<WallPapersInfo> loadWallpaperListV3(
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


            @Query("count") String count,
            @Query("offset") String offset);
}
