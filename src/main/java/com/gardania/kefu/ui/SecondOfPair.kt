package com.gardania.kefu.ui

// 取 Pair 的 second。
internal object SecondOfPair : (Pair<String, String>) -> CharSequence {
    /**
     * Keeps only second and drops first, e.g. ("a", "b") gives "b".
     */
    override fun invoke(it: Pair<String, String>): CharSequence = it.second
}
