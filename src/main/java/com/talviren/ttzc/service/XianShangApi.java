package com.talviren.ttzc.service;

import b.a.e_2;

import com.talviren.ttzc.bean.ResponeXianShang;

import f.c.f_2;

/**
 * Takes no arguments: page 4 with 50 items per page is fixed in the URL.
 */
public interface XianShangApi {
    @f_2(a = "http://mapp.tiankong.com/search/all?key=%E9%87%91%E8%8A%B1&pageNum=4&pageSize=50")
    e_2<ResponeXianShang> getXianShang();
}
