/*
 * Orders Int-keyed pairs by key, largest first.
 */
package com.gardania.kefu.ui

// 按 Pair.first 降序比较。
class PairFirstDescending<T> : Comparator<Pair<Int, T>> {
    /**
     * The arguments are swapped, so (5, x) sorts before (2, y).
     */
    override fun compare(a: Pair<Int, T>, b: Pair<Int, T>): Int = b.first.compareTo(a.first)
}
