/*
 * Returns the given provider string converted to upper case.
 */
package com.gardania.kefu.ui

internal object ProviderUpperCase : (String) -> String {

    override fun invoke(s: String): String = s.uppercase()

}
