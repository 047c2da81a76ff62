/*
 * Drives the customers tab and the lead pool of MainActivity: keyword search, stage and tag filter
 * chips, multi-select with bulk tagging, the contact page with its edits, and the leads screen.
 * Each test signs in, launches the activity and opens a tab matched by text and Role.Tab. Every
 * list loads from the server asynchronously, so the tests wait on text before acting. Results are
 * checked in the server store through contact, and failures are caused by deleting rows from that
 * store. LenientViewRootImpl keeps layout requests made off the main thread from failing.
 */
package com.gardania.kefu

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gardania.kefu.data.Api
import com.gardania.kefu.data.ConvStore
import com.gardania.kefu.data.Lang
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewRootImpl
import standin.str
import standin.strings

/** Customers and leads: search, filters, multi-select and bulk tag, the contact page, the lead pool. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [LenientViewRootImpl::class])
class CustomersTest {
    /**
     * The outer rule, so the server store that contact reads stays up around the compose rule.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val ui = createEmptyComposeRule()

    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Clears ConvStore before each test so that no list cached by an earlier test appears.
     */
    @Before fun noCachedList() = ConvStore.clear()

    /** Logs in, starts MainActivity and opens the customers tab. */
    private fun customers() {
        runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }
        ActivityScenario.launch(MainActivity::class.java)
        // Matches Role.Tab as well as the text, so the bottom tab is clicked and not another node
        // with the same label.
        ui.onNode(hasText(Lang.t("客户")) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        waitFor("Alice Chen")
    }

    /** Opens a customer's page from the list. */
    private fun open(name: String) {
        customers()
        ui.onNodeWithText(name).performClick()
        // Waits for a section that appears only on the contact page, so the page has loaded.
        waitFor(Lang.t("跟进记录"))
    }

    private fun shows(text: String) = ui.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = ui.waitUntil(5_000) { shows(text) }
    /**
     * Limits the match to nodes inside a dialog, since the same tag text can also appear on the
     * page behind it.
     */
    private fun inDialog(text: String) = ui.onNode(hasText(text) and hasAnyAncestor(isDialog()))
    /**
     * The !! fails the test at once if the contact row is missing.
     */
    private fun contact(id: String) = standIn.server.store.find("contacts", id)!!

    @Test fun searchFindsCustomersByKeyword() {
        customers()
        ui.onNode(hasSetTextAction()).performTextInput("tan trading")
        // The IME action submits the keyword; typing alone does not start the search.
        ui.onNode(hasSetTextAction()).performImeAction()
        ui.waitUntil(5_000) { !shows("Alice Chen") && shows("Bob Tan") }
    }

    @Test fun stageAndTagChipsFilterAndAllClears() {
        customers()
        // onFirst picks the filter chip over any stage pills with the same text further down.
        ui.onAllNodesWithText(Lang.t("有效客户")).onFirst().performClick()
        ui.waitUntil(5_000) { !shows("Alice Chen") && shows("Carla Diaz") }
        ui.onAllNodesWithText(Lang.t("有效客户")).onFirst().performClick()   // tapped again: cleared
        waitFor("Alice Chen")
        // The chip row is found as the node with a horizontal scroll range, then scrolled to reach
        // chips off screen.
        val chips = ui.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
        chips.performScrollToNode(hasText("#Wholesale"))
        ui.onNodeWithText("#Wholesale").performClick()
        // The Wholesale tag keeps Bob and Farid and hides Alice.
        ui.waitUntil(5_000) { !shows("Alice Chen") && shows("Bob Tan") && shows("Farid Khan") }
        chips.performScrollToNode(hasText(Lang.t("全部")))
        ui.onNodeWithText(Lang.t("全部")).performClick()
        waitFor("Alice Chen")
    }

    @Test fun multiSelectPicksRowsAndCancelClearsThem() {
        customers()
        ui.onNodeWithText(Lang.t("多选")).performClick()
        ui.onNodeWithText("Alice Chen").performClick()
        ui.onNodeWithText("Bob Tan").performClick()
        ui.onNodeWithText(Lang.t("已选 {0} 位", 2)).assertExists()
        ui.onNodeWithText("Bob Tan").performClick()
        ui.onNodeWithText(Lang.t("已选 {0} 位", 1)).assertExists()
        // Cancel leaves multi-select; entering it again shows 0 picked, so the picks were cleared.
        ui.onNodeWithText(Lang.t("取消")).performClick()
        ui.onNodeWithText(Lang.t("多选")).performClick()
        ui.onNodeWithText(Lang.t("已选 {0} 位", 0)).assertExists()
    }

    @Test fun bulkTagAddsTheTagToThePickedCustomersAndARefusalKeepsThePicks() {
        customers()
        ui.onNodeWithText(Lang.t("多选")).performClick()
        ui.onNodeWithText("Bob Tan").performClick()
        ui.onNodeWithText("Emma Rossi").performClick()
        ui.onNodeWithText(Lang.t("打标签")).performClick()
        inDialog("#常用").performClick()   // a parent tag: the server refuses it
        waitFor("只能打二级标签：常用")
        // The picked count is still 2 after the refusal, so the picks were kept.
        ui.onNodeWithText(Lang.t("已选 {0} 位", 2)).assertExists()
        inDialog("#Interested").performClick()
        waitFor(Lang.t("已给 {0} 位客户 +{1}", 2, "Interested"))
        // The multi-select button is back, so a successful bulk tag leaves selection mode.
        ui.onNodeWithText(Lang.t("多选")).assertExists()
        // The reloaded list shows the stage the tag led to: the chip and three pills.
        ui.waitUntil(5_000) { ui.onAllNodesWithText(Lang.t("潜在客户")).fetchSemanticsNodes().size == 4 }
        // The tag is added after Bob's existing tag, which is kept.
        assertEquals(listOf("t-wholesale", "t-interested"), contact("ct-bob").strings("tag_ids"))
    }

    @Test fun openingACustomerShowsProfileFollowUpsAndConversations() {
        open("Alice Chen")
        ui.onNodeWithText("Bloom Florist").assertExists()
        ui.onNodeWithText("alice@bloom.test").assertExists()
        ui.onNodeWithText("Wants white roses for a wedding.").assertExists()
        ui.onNodeWithText("#Interested").assertExists()
        ui.onNodeWithText("Confirmed the wedding date.").performScrollTo()
        ui.onNodeWithText("Do you ship to Singapore?").performScrollTo().performClick()   // onOpenConv: AppNav's chatId
    }

    @Test fun editInfoNoteAndStageEachSaveAndReload() {
        open("Alice Chen")
        // Edit buttons are found by index: 0 is the info section, and 1 and 2 are used below for
        // the note and the tags.
        ui.onAllNodesWithText(Lang.t("编辑"))[0].performClick()
        ui.onNode(hasSetTextAction() and hasText("Bloom Florist")).performTextReplacement("Bloom & Co")
        ui.onNodeWithText(Lang.t("保存")).performClick()
        waitFor("Bloom & Co")
        ui.onNodeWithText(Lang.t("已保存")).assertExists()
        ui.onAllNodesWithText(Lang.t("编辑"))[1].performScrollTo().performClick()
        ui.onNode(hasSetTextAction()).performTextReplacement("Call back on Monday.")
        ui.onNodeWithText(Lang.t("保存")).performClick()
        waitFor("Call back on Monday.")
        ui.onNodeWithText(Lang.t("已成交")).performScrollTo().performClick()
        ui.waitUntil(5_000) { ui.onAllNodesWithText(Lang.t("已成交")).fetchSemanticsNodes().size == 2 }   // chip and pill
        // The new stage is saved on the contact.
        assertEquals("won", contact("ct-alice").str("stage"))
        // The same stage is also written to the contact's lead record.
        assertEquals("won", standIn.server.store.find("leads", "ld-alice")!!.str("stage_key"))
    }

    @Test fun editTagsSavesThePickedTags() {
        open("Bob Tan")
        ui.onAllNodesWithText(Lang.t("编辑"))[2].performScrollTo().performClick()
        ui.waitUntil(5_000) { ui.onAllNodes(hasText("#Sample sent") and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        inDialog("#Sample sent").performClick()
        inDialog("#Wholesale").performClick()
        inDialog(Lang.t("保存")).performClick()
        waitFor(Lang.t("已保存"))
        // Sample sent is now on the page and Wholesale, which was toggled off, is gone.
        ui.waitUntil(5_000) { shows("#Sample sent") && !shows("#Wholesale") }
        assertEquals(listOf("t-sample"), contact("ct-bob").strings("tag_ids"))
        // Saving the tags moves the stage to valid, as the server store shows.
        assertEquals("valid", contact("ct-bob").str("stage"))
        ui.onNodeWithContentDescription(Lang.t("返回")).performClick()
        ui.waitUntil(5_000) { !shows(Lang.t("跟进记录")) }
    }

    @Test fun aFailedSaveShowsTheServerMessage() {
        open("Alice Chen")
        // The contact is deleted on the server before the save, so the save fails.
        standIn.server.store.list("contacts").removeIf { it.str("id") == "ct-alice" }
        ui.onAllNodesWithText(Lang.t("编辑"))[1].performScrollTo().performClick()
        ui.onNodeWithText(Lang.t("保存")).performScrollTo().performClick()
        waitFor("客户不存在")
    }

    @Test fun leadsShowTheStatsAndTheLeadCards() {
        runBlocking { Api.login(ctx, "owner@kefu.test", "kefu-pass") }
        ActivityScenario.launch(MainActivity::class.java)
        ui.onNode(hasText(Lang.t("我的")) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        ui.onNodeWithText(Lang.t("线索池")).performScrollTo().performClick()
        waitFor("Carla Diaz")
        ui.onNodeWithText(Lang.t("线索总数")).assertExists()
        // The total shows as 3.
        ui.onNodeWithText("3").assertExists()
        ui.onNodeWithText(Lang.t("已成交")).assertExists()
        // A lead card shows its owner and the time, written as one string.
        ui.onNodeWithText("Owner Lin · 2025-05-21T08:00:00Z").assertExists()
        // onNode needs exactly one match, so the back control must be the only clickable Button
        // outside a dialog.
        ui.onNode(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasAnyAncestor(isDialog())).performClick()   // back
        ui.waitUntil(5_000) { !shows(Lang.t("线索总数")) }
    }
}

/**
 * The test's effects resume on the thread that finished the request (OkHttp's), so a recomposition
 * can run there and ask the views for a layout; on a device they run on the main thread.
 */
@Implements(className = "android.view.ViewRootImpl", isInAndroidSdk = false)
class LenientViewRootImpl : ShadowViewRootImpl() {
    /**
     * An empty checkThread replaces the one that throws when views are touched from a thread other
     * than the one that created them.
     */
    @Implementation protected fun checkThread() {}
}
