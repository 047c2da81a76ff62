/*
 * Creates one shared composable lambda object for each piece of MoreScreens content when this
 * object is first accessed, and keeps it in its own property. Each property passes a same-named
 * holder's content, such as SpareRetryButtonLabel.content, to composableLambdaInstance with a
 * fixed key and tracking off, then casts the result to a function type. That type decides where
 * the lambda fits. RowScope receivers fill button content slots and LazyItemScope receivers fill
 * lazy list items. Function2 fills slots that have no receiver, and the Broadcast and CallItem
 * variants take a row's data item as their first argument.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.gardania.kefu.data.Broadcast
import com.gardania.kefu.data.CallItem

// Shared composable lambda instances used by the MoreScreens UI, each under its own group key.
internal object MoreScreensComposableSingletons {
  /**
   * Each number is the Compose group key for this lambda's slot. It must stay stable and unique
   * within this object, or composition state tied to the slot is not reused. tracked = false
   * leaves the instance untracked for recomposition, so it only suits lambdas that capture nothing
   * that changes. The cast is unchecked: the declared signature must match MoreScreensRefreshButtonLabel's
   * parameters, or a mismatch surfaces only when it is invoked.
   */
  internal var moreScreensRefreshButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1484336476, tracked = false, MoreScreensRefreshButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Wraps a different holder and key from moreScreensRetryButtonLabel, so the two retry labels get
   * separate slot identities even when they show the same content.
   */
  internal var spareRetryButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1184674286, tracked = false, SpareRetryButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  /**
   * The LazyItemScope receiver means this goes in as the content of one item in a lazy list; it
   * cannot be passed where a RowScope lambda is expected.
   */
  internal var dueFollowUpsTitleItem: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1439009175, tracked = false, DueFollowUpsTitleItem.content) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Busy, offline and online each have their own key. The online one is declared further down,
   * which does not matter: each key is a literal, so declaration order never changes it.
   */
  internal var statusBusyButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1500820207, tracked = false, StatusBusyButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  internal var statusOfflineButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-675259609, tracked = false, StatusOfflineButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  internal var newRuleButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1872157408, tracked = false, NewRuleButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Negative keys such as this one work as well as positive ones. Only their stability and
   * uniqueness count.
   */
  internal var queuesTitleItem: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1045213605, tracked = false, QueuesTitleItem.content) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * emptyRowContent and spareEmptyRowContent wrap different holders under different keys, so
   * swapping one for the other at a call site also changes which slot the content occupies.
   */
  internal var emptyRowContent: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-231563899, tracked = false, EmptyRowContent.content) as Function3<RowScope, Composer, Int, Unit>

  internal var spareEmptyRowContent: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1041391805, tracked = false, SpareEmptyRowContent.content) as Function3<RowScope, Composer, Int, Unit>

  internal var newRuleCancelButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(19937229, tracked = false, NewRuleCancelButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  internal var markAllReadButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1196857969, tracked = false, MarkAllReadButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Function2 has no receiver, so this fits a plain composable slot such as a text field label,
   * where no RowScope or LazyItemScope is in scope. The Composer and Int are the only arguments.
   */
  internal var ruleNameFieldLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-805483231, tracked = false, RuleNameFieldLabel.content) as Function2<Composer, Int, Unit>

  internal var ruleKeywordsFieldLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1858625910, tracked = false, RuleKeywordsFieldLabel.content) as Function2<Composer, Int, Unit>

  /**
   * The Broadcast comes in as the first argument at each call. The row's data therefore arrives
   * through that argument and not through captured state, which matches the untracked instance.
   */
  internal var broadcastListRow: Function3<Broadcast, Composer, Int, Unit> =
      composableLambdaInstance(-483955037, tracked = false, BroadcastListRow.content) as Function3<Broadcast, Composer, Int, Unit>

  internal var queueSaveButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-2124914663, tracked = false, QueueSaveButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  internal var queueClearButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1015031638, tracked = false, QueueClearButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Spacer content for a lazy list item. Like the other spacer properties, it holds no data and
   * takes only the item scope.
   */
  internal var smallGapSpacer: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(628496361, tracked = false, SmallGapSpacer.content) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var billingRefreshButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1195943119, tracked = false, BillingRefreshButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  /**
   * A separate key from spareRetryButtonLabel's, and it wraps MoreScreensRetryButtonLabel.content,
   * so changing one retry label leaves the other as it was.
   */
  internal var moreScreensRetryButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1403508419, tracked = false, MoreScreensRetryButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  internal var myHooksEmptyHintItem: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1686410713, tracked = false, MyHooksEmptyHintItem.content) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var hookDeliveriesButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1304948012, tracked = false, HookDeliveriesButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  /**
   * myHooksBottomSpacer, automationWebhookBottomSpacer and ticketOpsBottomSpacer each wrap their
   * own holder. Changing the spacing of one leaves the other two lists unchanged.
   */
  internal var myHooksBottomSpacer: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(662737589, tracked = false, MyHooksBottomSpacer.content) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var opsWebhookRefreshButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(601679492, tracked = false, OpsWebhookRefreshButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  internal var automationWebhookBottomSpacer: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1273112995, tracked = false, AutomationWebhookBottomSpacer.content) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var ticketOpsBottomSpacer: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(248035671, tracked = false, TicketOpsBottomSpacer.content) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Takes a CallItem as its first argument, the same way broadcastListRow takes a Broadcast.
   */
  internal var callListRow: Function3<CallItem, Composer, Int, Unit> =
      composableLambdaInstance(-208200117, tracked = false, CallListRow.content) as Function3<CallItem, Composer, Int, Unit>

  /**
   * Queue edit and delete labels sit next to each other but use unrelated keys. Adding a queue
   * label needs a fresh key that differs from every other key in this object.
   */
  internal var queueEditButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-228997014, tracked = false, QueueEditButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  internal var queueDeleteButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1631301139, tracked = false, QueueDeleteButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  internal var ticketReplyButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1771424664, tracked = false, TicketReplyButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  internal var csatSummaryTitleItem: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-951075139, tracked = false, CsatSummaryTitleItem.content) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var ticketCloseButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-88903275, tracked = false, TicketCloseButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  internal var ticketSubmitButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-353550765, tracked = false, TicketSubmitButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Same Function2 shape as the rule field labels. Passing one of the RowScope properties here
   * would not compile against a slot that expects no receiver.
   */
  internal var ticketTitleFieldLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-2140536402, tracked = false, TicketTitleFieldLabel.content) as Function2<Composer, Int, Unit>

  internal var statusOnlineButtonLabel: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1751693783, tracked = false, StatusOnlineButtonLabel.content) as Function3<RowScope, Composer, Int, Unit>

  /**
   * The last property in the object. A new entry added after it needs its own holder, a fresh key,
   * and a cast that matches that holder's parameters.
   */
  internal var ticketBodyFieldLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1267921746, tracked = false, TicketBodyFieldLabel.content) as Function2<Composer, Int, Unit>
}
