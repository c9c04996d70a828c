package com.ixlavan.shopscript;

import androidx.databinding.BindingBuildInfo;

//A class whose responsibility is to inform the Data Binding Library to start compile-time code generation.
//!!! DO NOT DELETE THIS FILE !!!
@BindingBuildInfo
public class DataBindingTriggerClass { }
