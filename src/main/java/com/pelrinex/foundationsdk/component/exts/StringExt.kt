/*
 * Adds string helpers for Base64, which is URL-safe and unwrapped by default, plus resource lookup
 * and rewriting URL query parameters through OkHttp's HttpUrl builder.
 */
package com.pelrinex.foundationsdk.component.exts

import android.support.annotation.StringRes
import android.util.Base64
import com.pelrinex.foundationsdk.utils.PLVAppUtils
import java.nio.charset.Charset
import okhttp3.HttpUrl.Companion.toHttpUrl

fun String.decodeBase64(
    flags: Int = Base64.URL_SAFE or Base64.NO_WRAP
): String {
    if (this.isEmpty()) {
        return this;
    }
    // Decoded bytes are read as UTF-8, matching toByteArray, which encodes as UTF-8 in Kotlin.
    return String(Base64.decode(toByteArray(), flags), Charset.forName("UTF-8"))
}

fun String.encodeToBase64(
    flags: Int = Base64.URL_SAFE or Base64.NO_WRAP
): String {
    if (this.isEmpty()) {
        return this;
    }
    return Base64.encodeToString(toByteArray(), flags)
}

fun getString(@StringRes id: Int): String {
    return PLVAppUtils.getString(id) ?: throw NullPointerException()
}

/**
 * 设置query参数
 * @param kvPairs 需要设置的query参数(k, v)对
 *
 * @return 返回设置query参数后的url
 */
fun String.setQueryParameter(vararg kvPairs: Pair<String, String>): String {
    // toHttpUrl throws IllegalArgumentException for a string that is not a valid http or https
    // URL.
    val httpUrlBuilder = this.toHttpUrl().newBuilder()

    // 设置query
    kvPairs.forEach { (key, value) ->
        if (key.isNotBlank() && value.isNotBlank()) {
            httpUrlBuilder.setQueryParameter(key, value)
        }
    }

    return httpUrlBuilder.build().toString()
}
