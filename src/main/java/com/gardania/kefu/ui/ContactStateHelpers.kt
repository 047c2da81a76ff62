package com.gardania.kefu.ui

import androidx.compose.runtime.MutableState
import com.gardania.kefu.data.TagItem

// Accessors the contact page's pieces use for its state.

fun setEditInfo(s: MutableState<Boolean>, v: Boolean) { s.value = v }

fun setEditNote(s: MutableState<Boolean>, v: Boolean) { s.value = v }

fun setEditTags(s: MutableState<Boolean>, v: Boolean) { s.value = v }

fun setToast(s: MutableState<String>, v: String) { s.value = v }

fun setName(s: MutableState<String>, v: String) { s.value = v }

fun setNote(s: MutableState<String>, v: String) { s.value = v }

fun getName(s: MutableState<String>): String = s.value

fun getCompany(s: MutableState<String>): String = s.value

fun getCountry(s: MutableState<String>): String = s.value

fun getEmail(s: MutableState<String>): String = s.value

fun setAllTags(s: MutableState<List<TagItem>>, v: List<TagItem>) { s.value = v }
