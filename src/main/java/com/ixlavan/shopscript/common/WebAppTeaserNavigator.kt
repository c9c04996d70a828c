/*
 * A navigator interface that declares no members.
 */
package com.ixlavan.shopscript.common

interface WebAppTeaserNavigator
