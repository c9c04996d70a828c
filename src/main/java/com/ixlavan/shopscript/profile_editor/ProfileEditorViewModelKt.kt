package com.ixlavan.shopscript.profile_editor
