/*
 * Checks two rules of the order list without any screen: how toHashParam turns typed text into a
 * search hash, and that the sort menu's items match, in order, the SortTypes that have a menu id,
 * each with its own field-and-direction parameter.
 */
package com.ixlavan.shopscript.order_list

import android.view.MenuInflater
import android.widget.PopupMenu
import com.ixlavan.shopscript.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the order list rests on: a typed query's search hash and the sorts of its menu. */
@RunWith(RobolectricTestRunner::class)
class OrderListRulesTest {

    @Test
    fun aTypedQueryBecomesTheSearchHashOfItsKind() {
        // Null or blank text gives an empty hash, and text already starting with search/ passes
        // through unchanged.
        assertEquals("", OrderListViewModel.toHashParam(null))
        assertEquals("", OrderListViewModel.toHashParam(" "))
        assertEquals("search/state_id=paid", OrderListViewModel.toHashParam("search/state_id=paid"))
        // A leading # is dropped for the id search; a bare number and A-17 also search by id,
        // while a name of Cyrillic and Latin words searches contact.name.
        assertEquals("search/id*=7", OrderListViewModel.toHashParam("#7"))
        assertEquals("search/id*=42", OrderListViewModel.toHashParam("42"))
        assertEquals("search/contact.name*=Анна Smirnova", OrderListViewModel.toHashParam("Анна Smirnova"))
        assertEquals("search/id*=A-17", OrderListViewModel.toHashParam("A-17"))
    }

    @Test
    fun eachSortOfTheMenuIsOneSortTypeWithItsOwnApiParameter() {
        val menu = PopupMenu(RuntimeEnvironment.getApplication(), null).menu
        MenuInflater(RuntimeEnvironment.getApplication()).inflate(R.menu.m_main_sort, menu)
        // The search item shares the menu but is not a sort, so it is removed before comparing.
        val sortItems = (0 until menu.size()).map { menu.getItem(it).itemId }.filter { it != R.id.menu__search }
        val chosen = SortTypes.values().filter { it.resId != null }
        assertEquals(sortItems, chosen.map { it.resId })
        // Each parameter must be a word, a space and asc or desc, and all distinct: with n chosen
        // sorts, the filtered distinct list must still hold n entries.
        assertEquals(chosen.size, chosen.map { it.param }.filter { Regex("""\w+ (asc|desc)""").matches(it) }.distinct().size)
        // EMPTY's empty parameter would fail the pattern above, so the test only passes if EMPTY
        // has no menu id and stays out of the chosen sorts.
        assertEquals(SortTypes.EMPTY, SortTypes.values()[0])
        assertEquals("", SortTypes.EMPTY.param)
    }
}
