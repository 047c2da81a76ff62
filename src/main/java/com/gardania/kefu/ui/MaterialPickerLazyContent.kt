/*
 * Fills a material picker LazyColumn with one item per material in the current list, passing the
 * picked-ID set through to each item so rows can reflect selection.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.Material

/**
 * 物料选择对话框中 LazyColumn 的列表内容：按物料逐项渲染，并关联已选中集合。
 */
internal class MaterialPickerLazyContent(
    private val listState: MutableState<List<Material>>,
    private val pickedState: MutableState<Set<String>>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Read once, so the key, content type and item content all index the same list snapshot;
        // an empty list yields no items.
        val list = listState.value
        scope.items(
            count = list.size,
            key = MaterialItemKey(MaterialIdSelector, list),
            contentType = MaterialItemContentType(MaterialNullContentType, list),
            itemContent = { index ->
                MaterialPickerItem(index, list, pickedState)
            },
        )
    }
}
