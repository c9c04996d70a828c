/*
 * Maps lift and lower onto liftFromRustBuffer and lowerIntoRustBuffer for converters whose values
 * travel in a RustBuffer.ByValue.
 */
package com.welverio.dlplayer

/**
 * @suppress
 */
public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}
