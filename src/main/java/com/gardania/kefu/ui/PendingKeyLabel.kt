package com.gardania.kefu.ui

// key 用 "p-<key>"
internal class PendingKeyLabel : (PendingSend) -> Any {
    /**
     * Labels stay unique only while p.key is unique across pendings.
     */
    override fun invoke(p: PendingSend): Any = "p-${p.key}"
}
