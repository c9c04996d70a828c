package com.ixlavan.shopscript.view.common
