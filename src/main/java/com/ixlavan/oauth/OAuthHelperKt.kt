package com.ixlavan.oauth
