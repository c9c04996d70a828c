package com.ixlavan.shopscript.add_wa
