package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.gardania.kefu.data.Broadcast
import com.gardania.kefu.data.CallItem

// Shared composable lambda instances used by the MoreScreens UI, each under its own group key.
internal object `ComposableSingletons$MoreScreensKt` {
  /**
   * Each number is the Compose group key for this lambda's slot. It must stay stable and unique
   * within this object, or composition state tied to the slot is not reused. tracked = false
   * leaves the instance untracked for recomposition, so it only suits lambdas that capture nothing
   * that changes. The cast is unchecked: the declared signature must match MoreScreensLambda1's
   * parameters, or a mismatch surfaces only when it is invoked.
   */
  internal var lambda_1: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1484336476, tracked = false, MoreScreensLambda1.lambda1) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Property numbers do not follow MoreScreensLambda numbers (lambda_2 holds MoreScreensLambda12,
   * lambda_10 holds MoreScreensLambda2, lambda_4 holds MoreScreensLambda30). Find a target by its
   * initializer, not by its name.
   */
  internal var lambda_2: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1184674286, tracked = false, MoreScreensLambda12.lambda12) as Function3<RowScope, Composer, Int, Unit>

  /**
   * LazyItemScope entries supply item content inside a lazy list. RowScope entries supply content
   * laid out in a row.
   */
  internal var lambda_3: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1439009175, tracked = false, MoreScreensLambda23.lambda23) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var lambda_4: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1500820207, tracked = false, MoreScreensLambda30.lambda30) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_5: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-675259609, tracked = false, MoreScreensLambda31.lambda31) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_6: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1872157408, tracked = false, MoreScreensLambda32.lambda32) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_7: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1045213605, tracked = false, MoreScreensLambda33.lambda33) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var lambda_8: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-231563899, tracked = false, MoreScreensLambda34.lambda34) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_9: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1041391805, tracked = false, MoreScreensLambda35.lambda35) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_10: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(19937229, tracked = false, MoreScreensLambda2.lambda2) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_11: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1196857969, tracked = false, MoreScreensLambda3.lambda3) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Function2 entries take no receiver, only the Composer and the changed-flags Int.
   */
  internal var lambda_12: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-805483231, tracked = false, MoreScreensLambda4.lambda4) as Function2<Composer, Int, Unit>

  internal var lambda_13: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1858625910, tracked = false, MoreScreensLambda5.lambda5) as Function2<Composer, Int, Unit>

  /**
   * The first parameter is a Broadcast value rather than a scope, so every invocation must pass
   * one.
   */
  internal var lambda_14: Function3<Broadcast, Composer, Int, Unit> =
      composableLambdaInstance(-483955037, tracked = false, MoreScreensLambda6.lambda6) as Function3<Broadcast, Composer, Int, Unit>

  internal var lambda_15: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-2124914663, tracked = false, MoreScreensLambda7.lambda7) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_16: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1015031638, tracked = false, MoreScreensLambda8.lambda8) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_17: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(628496361, tracked = false, MoreScreensLambda9.lambda9) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var lambda_18: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1195943119, tracked = false, MoreScreensLambda10.lambda10) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_19: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1403508419, tracked = false, MoreScreensLambda11.lambda11) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_20: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1686410713, tracked = false, MoreScreensLambda13.lambda13) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var lambda_21: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1304948012, tracked = false, MoreScreensLambda14.lambda14) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_22: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(662737589, tracked = false, MoreScreensLambda15.lambda15) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var lambda_23: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(601679492, tracked = false, MoreScreensLambda16.lambda16) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_24: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1273112995, tracked = false, MoreScreensLambda17.lambda17) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var lambda_25: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(248035671, tracked = false, MoreScreensLambda18.lambda18) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Takes a CallItem as its first argument, the same way lambda_14 takes a Broadcast.
   */
  internal var lambda_26: Function3<CallItem, Composer, Int, Unit> =
      composableLambdaInstance(-208200117, tracked = false, MoreScreensLambda19.lambda19) as Function3<CallItem, Composer, Int, Unit>

  internal var lambda_27: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-228997014, tracked = false, MoreScreensLambda20.lambda20) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_28: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1631301139, tracked = false, MoreScreensLambda21.lambda21) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_29: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1771424664, tracked = false, MoreScreensLambda22.lambda22) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_30: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-951075139, tracked = false, MoreScreensLambda24.lambda24) as Function3<LazyItemScope, Composer, Int, Unit>

  internal var lambda_31: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-88903275, tracked = false, MoreScreensLambda25.lambda25) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_32: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-353550765, tracked = false, MoreScreensLambda26.lambda26) as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_33: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-2140536402, tracked = false, MoreScreensLambda27.lambda27) as Function2<Composer, Int, Unit>

  internal var lambda_34: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1751693783, tracked = false, MoreScreensLambda28.lambda28) as Function3<RowScope, Composer, Int, Unit>

  /**
   * These are vars, so assigning a new instance replaces it for every later reader of the
   * property.
   */
  internal var lambda_35: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1267921746, tracked = false, MoreScreensLambda29.lambda29) as Function2<Composer, Int, Unit>
}
