/*
 * Shares one cached conversation page process-wide; put stamps its write time and clear drops
 * both.
 */
package com.gardania.kefu.data

/**
 * 会话列表快照缓存：保存最近一页及其写入时间，在 TTL 内视为新鲜。
 */
object ConvStore {
    private const val TTL_MS = 25_000L

    var page: ConvPage? = null
        private set
    var at: Long = 0L
        private set

    /**
     * False after clear; otherwise true for under 25 seconds after the last put.
     */
    fun fresh(): Boolean =
        page != null && System.currentTimeMillis() - at < TTL_MS

    fun put(p: ConvPage) {
        page = p
        at = System.currentTimeMillis()
    }

    fun clear() {
        page = null
        at = 0L
    }
}
