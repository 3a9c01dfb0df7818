package com.talviren.ttzclib.entity.http

/** The API's envelope: code 200 is success, else msg tells why. */
class HttpRootResult<T>(val code: Int, val msg: String, val data: T?)

class HttpList<T>(val list: List<T>)
