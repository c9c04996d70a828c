/*
 * A fragment with no behavior of its own that only inflates fragment_loading_tmp.
 */
package com.ixlavan.shopscript

import androidx.fragment.app.Fragment

class FragmentLoadingTmp: Fragment(R.layout.fragment_loading_tmp)
