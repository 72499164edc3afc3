/*
 * A MemoryAccessor over Unsafe that stores floats and doubles as their raw int and long bits.
 * Boolean and byte access goes through MemoryHelper, which is told on each call, by
 * MemoryHelper.useNative, whether to take the native path or the other one. Getters take (offset,
 * obj) while putters take (obj, offset), so keep the argument order in mind.
 */
package unnamed;

import libcore.io.Memory;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final float getFloat(long offset, Object obj) {
        // Reinterprets the stored bits rather than converting numbers: the bits 0x3F800000 read
        // back as 1.0f.
        return Float.intBitsToFloat(this.unsafe.getInt(obj, offset));
    }

    @Override
    public final double getDouble(long offset, Object obj) {
        return Double.longBitsToDouble(this.unsafe.getLong(obj, offset));
    }

    @Override
    public final void putBoolean(Object obj, long offset, boolean value) {
        if (MemoryHelper.useNative) {
            // Booleans are written as byte 1 for true and byte 0 for false.
            MemoryHelper.putByteNative(obj, offset, value ? (byte) 1 : 0);
        } else {
            MemoryHelper.putByteSafe(obj, offset, value ? (byte) 1 : 0);
        }
    }

    @Override
    public final void putByte(Object obj, long offset, byte value) {
        if (MemoryHelper.useNative) {
            MemoryHelper.putByteNative(obj, offset, value);
        } else {
            MemoryHelper.putByteSafe(obj, offset, value);
        }
    }

    @Override
    public final void putFloat(Object obj, long offset, float f) {
        this.unsafe.putInt(obj, offset, Float.floatToIntBits(f));
    }

    @Override
    public final void putDouble(Object obj, long offset, double d) {
        this.unsafe.putLong(obj, offset, Double.doubleToLongBits(d));
    }

    @Override
    public final boolean getBoolean(long offset, Object obj) {
        if (MemoryHelper.useNative) {
            return MemoryHelper.getBooleanNative(offset, obj);
        }
        return MemoryHelper.getBooleanSafe(offset, obj);
    }

    @Override // unnamed.MemoryAccessor
    public final byte getByte(long address) {
        // The long address is cast to int before the call to peekByte, which keeps only its low 32
        // bits.
        return Memory.peekByte((int) address);
    }
}
