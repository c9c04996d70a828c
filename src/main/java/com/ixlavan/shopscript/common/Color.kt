package com.ixlavan.shopscript.common
