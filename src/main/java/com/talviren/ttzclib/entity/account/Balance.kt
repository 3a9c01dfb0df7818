package com.talviren.ttzclib.entity.account

class Balance(val coin: Double)

/** The version the server offers. */
class UpdateInfo(val versionCode: Int, val versionName: String, val android_download: String, val is_must: Int)
