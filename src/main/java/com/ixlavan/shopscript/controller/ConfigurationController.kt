/*
 * An interface whose only member is an empty companion, which gives extensions a place to attach.
 */
package com.ixlavan.shopscript.controller

interface ConfigurationController {

    companion object

}
