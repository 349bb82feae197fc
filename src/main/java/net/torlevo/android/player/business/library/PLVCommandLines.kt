/*
 * Runs a shell command and returns its output as text. It reads the whole error stream first and
 * falls back to standard output only when that is empty.
 */
@file:Suppress("DEPRECATION_ERROR")

package net.torlevo.android.player.business.library

import java.io.ByteArrayOutputStream
import java.io.InputStream
import okio.Okio
import okio.Sink

/**
 * 读取Stream并返回其内容字符串
 */
internal suspend fun readStreamAsString(input: InputStream): String {
    val outputStream = ByteArrayOutputStream()
    outputStream.use {
        val sink: Sink = Okio.sink(it)
        Okio.buffer(Okio.source(input)).readAll(sink)
        sink.flush()
    }
    return outputStream.toString()
}

/**
 * 读取系统日志
 * @param cmd 执行的命令
 */
suspend fun readSystemLog(cmd: String = "logcat -d -v time -t 60 IJKMEDIA:I *:E"): String {
    val process = Runtime.getRuntime().exec(cmd)
    var log = readStreamAsString(process.errorStream)
    if (log.isEmpty()) {
        log = readStreamAsString(process.inputStream)
    }
    // Waits for the process only after its output has been read.
    process.waitFor()
    return log
}
