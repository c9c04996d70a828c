package com.ixlavan.shopscript.products

import androidx.fragment.app.Fragment

/**
 * Fragment that only inflates its placeholder layout and adds no behaviour.
 */
class ProductsPlaceholderFragment : Fragment(R.layout.fragment_products_placeholder)
