/*
 * Save callback for the contact info editor. It closes the editor, then sends name, company,
 * country and email as one JSON object through patch with a saved message.
 */
package com.gardania.kefu.ui

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.gardania.kefu.data.Api
import com.gardania.kefu.data.Lang

import kotlinx.coroutines.CoroutineScope

internal class SaveInfoAction(
    private val editInfo: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val company: MutableState<String>,
    private val country: MutableState<String>,
    private val email: MutableState<String>,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val ctx: Context,
    private val contactId: String,
    private val toast: MutableState<String>,
    private val tick: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // The editor is closed at once, before patch runs, so it closes even if the save later
        // fails.
        setEditInfo(editInfo, false)
        patch(
            scope, busy, ctx, contactId, toast, tick,
            buildString {
                append("{\"real_name\":"); append(Api.jq(getName(name)))
                append(",\"company\":"); append(Api.jq(getCompany(company)))
                append(",\"country\":"); append(Api.jq(getCountry(country)))
                append(",\"email\":"); append(Api.jq(getEmail(email)))
                append("}")
            },
            Lang.t("已保存")
        )
    }
}
