package com.ixlavan.shopscript.order_list
