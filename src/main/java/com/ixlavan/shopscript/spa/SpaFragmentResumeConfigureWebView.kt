package com.ixlavan.shopscript.spa
