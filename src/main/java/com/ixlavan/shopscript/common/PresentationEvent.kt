/*
 * A sealed set of events that can be matched exhaustively; only ShowSnackbar carries data: a
 * resource id (-1 when unset), text, duration and delay.
 */
package com.ixlavan.shopscript.common

import com.google.android.material.snackbar.Snackbar

sealed class PresentationEvent {

  class NavigateUp() : PresentationEvent()

  class Navigate() : PresentationEvent()

	class ShowDialog : PresentationEvent()

  class ShowSnackbar(
    val msgResId: Int = -1,
    val msg: String? = null,
    val duration: Int = Snackbar.LENGTH_SHORT,
    val delay: Long = 0,
  ) : PresentationEvent()
}
