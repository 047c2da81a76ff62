/*
 * Stand-in host for the local start: there is no Android device here, so Robolectric plays the
 * device. main() starts the server stand-in (stubs/server) with its seed, points Api.BASE at it,
 * optionally logs in (-Dlogin=email:password), launches MainActivity, optionally opens a home tab
 * (-Dtab=label) and prints the texts the screen shows.
 */
package standin

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.gardania.kefu.MainActivity
import com.gardania.kefu.data.Api
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val (email, password) = (System.getProperty("login") ?: "").split(":", limit = 2) + listOf("", "")
            if (email.isNotBlank()) runBlocking { Api.login(ApplicationProvider.getApplicationContext(), email, password) }
        }
    }).around(compose)

    @Test
    fun show() {
        Thread.sleep(1_500)   // let the first requests come back
        compose.waitForIdle()
        System.getProperty("tab")?.takeIf { it.isNotBlank() }?.let { tab ->
            compose.onNode(hasText(tab) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
            Thread.sleep(1_500)
            compose.waitForIdle()
        }
        compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { n ->
                (n.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text } +
                    listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)
            }
            .forEach { println("| $it") }
    }
}

fun main() {
    val server = StandInServer()
    System.setProperty("kefu.base", server.start())
    val result = JUnitCore.runClasses(StartApp::class.java)
    result.failures.forEach { println(it.trace) }
    server.shutdown()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
