/*
 * Supplies the three pages of the Sales pager, each a SpaFragment whose arguments set the web path
 * to load and the toolbar mode. The pager's state adapter creates pages on demand and may recreate
 * them later, so this argument Bundle is all the setup each page receives.
 */
package com.ixlavan.shopscript.sales

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixlavan.shopscript.spa.SpaFragment

/**
 * Фрагменты-вкладки в разделе Продажи
 */
class SalesTabAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Fixed at three pages, so positions 0 to 2 match the tab titles and the swipe lock on page 2
     * in SalesFragment.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return SpaFragment().apply {
            arguments = Bundle().apply {
                // Every branch puts toolbar_mode 1; only the path differs.
                when (position) {
                    0 -> {
                        // Вкладка Прибыль
                        putString("path", "sales/profit")
                        putInt("toolbar_mode", 1)
                    }

                    1 -> {
                        // Вкладка "Покупатели"
                        putString("path", "sales/buyers")
                        putInt("toolbar_mode", 1)
                    }

                    2 -> {
                        // Вкладка "Самые рейтинговые"
                        putString("path", "sales/bestsellers")
                        putInt("toolbar_mode", 1)
                    }

                    // Заглушка для прочих значений
                    else -> {
                        // Fallback path for any position outside 0 to 2. The item count keeps the
                        // pager from requesting such a position.
                        putString("path", "error")
                        putInt("toolbar_mode", 1)
                    }
                }
            }
        }
    }
}
