package com.gardania.kefu.ui

// key 用 "p-<key>"
internal class PendingKeySelector : (PendingSend) -> Any {
    /**
     * Keys stay unique only while p.key is unique across pendings.
     */
    override fun invoke(p: PendingSend): Any = "p-${p.key}"
}
