/*
 * Retrofit endpoint with an absolute URL, so it ignores the client's base URL and always requests
 * the same fixed page.
 */
package com.talviren.ttzc.service;

import com.talviren.ttzc.bean.ResponeXianShang;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface XianShangApi {
    @GET("http://mapp.tiankong.com/search/all?key=%E9%87%91%E8%8A%B1&pageNum=4&pageSize=50")
    Observable<ResponeXianShang> getXianShang();
}
