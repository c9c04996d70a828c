/*
 * Empty generic class that is open, so it can be subclassed.
 */
package com.ixlavan.x.common

open class SingletonHolder<A, T>
