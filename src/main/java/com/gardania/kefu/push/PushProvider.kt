package com.gardania.kefu.push

/**
 * 推送提供方抽象。
 */
interface PushProvider {
    /** 提供方名称，如 ws。 */
    val name: String

    /** 当前连通状态。 */
    val connected: Boolean

    /**
     * 启动收取。把收到的推送事件通过 [onMessage] 回调。
     */
    fun start(onMessage: (PushEvent) -> Unit)

    /** 停止收取并释放资源。 */
    fun stop()
}
