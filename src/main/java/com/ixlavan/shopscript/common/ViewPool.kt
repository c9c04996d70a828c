/*
 * A RecycledViewPool subclass that adds no behavior of its own.
 */
package com.ixlavan.shopscript.common

import androidx.recyclerview.widget.RecyclerView

class ViewPool: RecyclerView.RecycledViewPool()
