/*
 * Declares WebAppTeaser and a nested Builder class, both without any members.
 */
package com.ixlavan.shopscript.common

class WebAppTeaser {
    class Builder
}
