/*
 * Reads the fields of a binary table held in a ByteBuffer. Each getter looks up its field's vtable
 * slot and reads from bb_pos plus the offset it gets back. A zero offset means the field is
 * absent, and the getter then returns 0, false or null instead of reading. Many getters read the
 * same slot as different types, so which getter is valid depends on what the table at bb_pos
 * actually holds. Nested tables are found by following a stored offset and then reading the
 * child's vtable start and size.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FlatTable extends BaseTable {
    /**
     * Set once at construction; only the getVariant methods switch on it.
     */
    public final int variant;

    public FlatTable(int i) {
        this.variant = i;
    }

    /**
     * Reads slot 4 as a 32-bit int; several other getters here read that same slot as a float,
     * short, byte, string or boolean.
     */
    public int getInt() {
        int minFilterIndex = __offset(4);
        if (minFilterIndex != 0) {
            return bb.getInt(minFilterIndex + bb_pos);
        }
        return 0;
    }

    /**
     * Reads the same four bytes as getInt but decodes them as a float, so only one of the two
     * readings can match what was written.
     */
    public float getFloat() {
        int minFilterIndex = __offset(4);
        if (minFilterIndex != 0) {
            return bb.getFloat(minFilterIndex + bb_pos);
        }
        return 0.0F;
    }

    /**
     * Returns a new TableData placed directly at the field's position, without following an offset
     * as getTableField does; an absent field yields null.
     */
    public TableData getTable() {
        TableData table = new TableData();
        int minFilterIndex = __offset(6);
        if (minFilterIndex != 0) {
            table.init(minFilterIndex + bb_pos, bb);
            return table;
        }
        return null;
    }

    public int getIntValue() {
        int minFilterIndex = __offset(6);
        if (minFilterIndex != 0) {
            return bb.getInt(minFilterIndex + bb_pos);
        }
        return 0;
    }

    /**
     * Masking with 0xFFFF maps the signed short to the range 0 to 65535, so a stored 0xFFFF reads
     * back as 65535 rather than -1.
     */
    public int getUnsignedShort() {
        int minFilterIndex = __offset(4);
        if (minFilterIndex != 0) {
            return bb.getShort(minFilterIndex + bb_pos) & 0xFFFF;
        }
        return 0;
    }

    /**
     * Reads slot 8 as an unsigned 16-bit value; magFilter reads slot 6 and wrapS, wrapT and wrapR
     * read slots 10, 12 and 14 the same way.
     */
    public int minFilter() {
        int minFilterIndex = __offset(8);
        return minFilterIndex != 0 ? bb.getShort(minFilterIndex + bb_pos) & 0xFFFF : 0;
    }

    public int magFilter() {
        int minFilterIndex = __offset(6);
        return minFilterIndex != 0 ? bb.getShort(minFilterIndex + bb_pos) & 0xFFFF : 0;
    }

    /**
     * Masking with 0xFF maps the signed byte to the range 0 to 255, so a stored byte of -1 returns
     * 255.
     */
    public int getUnsignedByte() {
        int minFilterIndex = __offset(6);
        return minFilterIndex != 0 ? bb.get(minFilterIndex + bb_pos) & 0xFF : 0;
    }

    /**
     * __string is given the field's absolute position and resolves the string stored there; an
     * absent field yields null.
     */
    public String getString() {
        int minFilterIndex = __offset(4);
        if (minFilterIndex != 0) {
            return __string(minFilterIndex + bb_pos);
        }
        return null;
    }

    /**
     * The same lookup as getString, applied to slot 8.
     */
    public String name() {
        int minFilterIndex = __offset(8);
        if (minFilterIndex != 0) {
            return __string(minFilterIndex + bb_pos);
        }
        return null;
    }

    /**
     * Identical to getString: it reads slot 4.
     */
    public String getAltString() {
        int minFilterIndex = __offset(4);
        if (minFilterIndex != 0) {
            return __string(minFilterIndex + bb_pos);
        }
        return null;
    }

    /**
     * Like getTable, but placed at slot 8.
     */
    public TableData getAltTable() {
        TableData table = new TableData();
        int minFilterIndex = __offset(8);
        if (minFilterIndex != 0) {
            table.init(minFilterIndex + bb_pos, bb);
            return table;
        }
        return null;
    }

    /**
     * Returns the raw signed byte, unlike getUnsignedByte, which masks it.
     */
    public byte getByteValue() {
        int minFilterIndex = __offset(4);
        if (minFilterIndex != 0) {
            return bb.get(minFilterIndex + bb_pos);
        }
        return 0;
    }

    /**
     * __union receives the slot offset rather than bb_pos plus that offset; when the field is
     * absent, tableField is left unchanged.
     */
    public void resolveUnion(BaseTable tableField) {
        int tableFieldIndex = __offset(6);
        if (tableFieldIndex != 0) {
            __union(tableField, tableFieldIndex);
        }
    }

    /**
     * Repositions the caller's table instead of allocating a new one, so one instance can be
     * reused across reads; an absent field leaves it unchanged.
     */
    public void getTableField(FlatTable tableField) {
        int tableFieldIndex = __offset(6);
        if (tableFieldIndex != 0) {
            // The slot holds an offset to the child table, and __indirect turns the field position
            // into the child's absolute position.
            int position = __indirect(tableFieldIndex + bb_pos);
            ByteBuffer buffer = this.bb;
            tableField.bb_pos = position;
            tableField.bb = buffer;
            // A table begins with a signed int giving the distance back to its vtable: if position
            // is 100 and that int is 12, the vtable starts at 88.
            int vtableStart = tableField.vtable_start = position - buffer.getInt(position);
            // The first short of the vtable is stored as the child's vtable_size.
            tableField.vtable_size = tableField.bb.getShort(vtableStart);
        }
    }

    // Reads the table at the given index of the vector field into a new table.
    public FlatTable getTableAt(int index) {
        // The new table is built with variant 10; when the vector field is absent, it is dropped
        // and null is returned.
        FlatTable table = new FlatTable(10);
        int vectorFieldIndex = __offset(4);
        if (vectorFieldIndex != 0) {
            // Vector elements are 4-byte offsets, so index 3 reads the offset 12 bytes past the
            // vector start and then follows it; callers must keep index below the vector length.
            int position = __indirect(index * 4 + __vector(vectorFieldIndex));
            ByteBuffer buffer = this.bb;
            table.bb_pos = position;
            table.bb = buffer;
            int vtableStart = table.vtable_start = position - buffer.getInt(position);
            table.vtable_size = table.bb.getShort(vtableStart);
            return table;
        }
        return null;
    }

    // Reads the table at the given index of the vector field into the given table.
    public void getTableAt(FlatTable table, int index) {
        // Unlike the other overload, an absent vector leaves the given table unchanged and reports
        // nothing.
        int vectorFieldIndex = __offset(4);
        if (vectorFieldIndex != 0) {
            int position = __indirect(index * 4 + __vector(vectorFieldIndex));
            ByteBuffer buffer = this.bb;
            table.bb_pos = position;
            table.bb = buffer;
            int vtableStart = table.vtable_start = position - buffer.getInt(position);
            table.vtable_size = table.bb.getShort(vtableStart);
        }
    }

    /**
     * Reads slot 10 as a float; getInt10 and getBool10 read the same slot as an int and as a
     * boolean.
     */
    public float getFloat10() {
        int minFilterIndex = __offset(10);
        if (minFilterIndex != 0) {
            return bb.getFloat(minFilterIndex + bb_pos);
        }
        return 0.0F;
    }

    public int getInt10() {
        int minFilterIndex = __offset(10);
        if (minFilterIndex != 0) {
            return bb.getInt(minFilterIndex + bb_pos);
        }
        return 0;
    }

    /**
     * Any nonzero byte counts as true, and an absent field counts as false.
     */
    public boolean getBool10() {
        int minFilterIndex = __offset(10);
        return minFilterIndex != 0 && this.bb.get(minFilterIndex + bb_pos) != 0;
    }

    /**
     * Both branches read slot 8 as a float in the same way, so variant does not change the result.
     */
    public float getVariantFloat8() {
        switch (this.variant) {
            case 19:
                int minFilterIndex = __offset(8);
                if (minFilterIndex != 0) {
                    return bb.getFloat(minFilterIndex + bb_pos);
                }
                return 0.0F;
            default:
                int minFilterIndex1 = __offset(8);
                if (minFilterIndex1 != 0) {
                    return bb.getFloat(minFilterIndex1 + bb_pos);
                }
                return 0.0F;
        }
    }

    /**
     * Case 7 and the default read slot 8 as an int in the same way, so variant does not affect the
     * value.
     */
    public int getVariantInt8() {
        switch (this.variant) {
            case 7:
                int minFilterIndex = __offset(8);
                if (minFilterIndex != 0) {
                    return bb.getInt(minFilterIndex + bb_pos);
                }
                return 0;
            default:
                int minFilterIndex1 = __offset(8);
                if (minFilterIndex1 != 0) {
                    return bb.getInt(minFilterIndex1 + bb_pos);
                }
                return 0;
        }
    }

    /**
     * Both branches treat a nonzero byte at slot 8 as true, whatever the variant.
     */
    public boolean getVariantBool8() {
        switch (this.variant) {
            case 2:
                int minFilterIndex = __offset(8);
                return minFilterIndex != 0 && this.bb.get(minFilterIndex + bb_pos) != 0;
            default:
                int minFilterIndex1 = __offset(8);
                return minFilterIndex1 != 0 && this.bb.get(minFilterIndex1 + bb_pos) != 0;
        }
    }

    /**
     * All three branches read slot 4 as a float in the same way and match getFloat.
     */
    public float getVariantFloat() {
        switch (this.variant) {
            case 18:
                int minFilterIndex = __offset(4);
                if (minFilterIndex != 0) {
                    return bb.getFloat(minFilterIndex + bb_pos);
                }
                return 0.0F;
            case 19:
                int minFilterIndex1 = __offset(4);
                if (minFilterIndex1 != 0) {
                    return bb.getFloat(minFilterIndex1 + bb_pos);
                }
                return 0.0F;
            default:
                int minFilterIndex2 = __offset(4);
                if (minFilterIndex2 != 0) {
                    return bb.getFloat(minFilterIndex2 + bb_pos);
                }
                return 0.0F;
        }
    }

    /**
     * Every branch reads slot 4 as an int and gives the same value as getInt.
     */
    public int getVariantInt() {
        switch (this.variant) {
            case 6:
                int minFilterIndex = __offset(4);
                if (minFilterIndex != 0) {
                    return bb.getInt(minFilterIndex + bb_pos);
                }
                return 0;
            case 7:
                int minFilterIndex1 = __offset(4);
                if (minFilterIndex1 != 0) {
                    return bb.getInt(minFilterIndex1 + bb_pos);
                }
                return 0;
            default:
                int minFilterIndex2 = __offset(4);
                if (minFilterIndex2 != 0) {
                    return bb.getInt(minFilterIndex2 + bb_pos);
                }
                return 0;
        }
    }

    /**
     * Each branch treats a nonzero byte at slot 4 as true, the same as value_3.
     */
    public boolean getVariantBool() {
        switch (this.variant) {
            case 1:
                int minFilterIndex = __offset(4);
                return minFilterIndex != 0 && this.bb.get(minFilterIndex + bb_pos) != 0;
            case 2:
                int minFilterIndex1 = __offset(4);
                return minFilterIndex1 != 0 && this.bb.get(minFilterIndex1 + bb_pos) != 0;
            default:
                int minFilterIndex2 = __offset(4);
                return minFilterIndex2 != 0 && this.bb.get(minFilterIndex2 + bb_pos) != 0;
        }
    }

    /**
     * Each branch reads slot 6 as a float, so the variant does not matter.
     */
    public float getVariantFloatAlt() {
        switch (this.variant) {
            case 18:
                int minFilterIndex = __offset(6);
                if (minFilterIndex != 0) {
                    return bb.getFloat(minFilterIndex + bb_pos);
                }
                return 0.0F;
            case 19:
                int minFilterIndex1 = __offset(6);
                if (minFilterIndex1 != 0) {
                    return bb.getFloat(minFilterIndex1 + bb_pos);
                }
                return 0.0F;
            default:
                int minFilterIndex2 = __offset(6);
                if (minFilterIndex2 != 0) {
                    return bb.getFloat(minFilterIndex2 + bb_pos);
                }
                return 0.0F;
        }
    }

    /**
     * Each branch reads slot 6 as an int, matching getIntValue.
     */
    public int getVariantIntAlt() {
        switch (this.variant) {
            case 6:
                int minFilterIndex = __offset(6);
                if (minFilterIndex != 0) {
                    return bb.getInt(minFilterIndex + bb_pos);
                }
                return 0;
            case 7:
                int minFilterIndex1 = __offset(6);
                if (minFilterIndex1 != 0) {
                    return bb.getInt(minFilterIndex1 + bb_pos);
                }
                return 0;
            default:
                int minFilterIndex2 = __offset(6);
                if (minFilterIndex2 != 0) {
                    return bb.getInt(minFilterIndex2 + bb_pos);
                }
                return 0;
        }
    }

    /**
     * Each branch treats a nonzero byte at slot 6 as true.
     */
    public boolean getVariantBoolAlt() {
        switch (this.variant) {
            case 1:
                int minFilterIndex = __offset(6);
                return minFilterIndex != 0 && this.bb.get(minFilterIndex + bb_pos) != 0;
            case 2:
                int minFilterIndex1 = __offset(6);
                return minFilterIndex1 != 0 && this.bb.get(minFilterIndex1 + bb_pos) != 0;
            default:
                int minFilterIndex2 = __offset(6);
                return minFilterIndex2 != 0 && this.bb.get(minFilterIndex2 + bb_pos) != 0;
        }
    }

    public int wrapS() {
        int minFilterIndex = __offset(10);
        return minFilterIndex != 0 ? bb.getShort(minFilterIndex + bb_pos) & 0xFFFF : 0;
    }

    public int wrapT() {
        int minFilterIndex = __offset(12);
        return minFilterIndex != 0 ? bb.getShort(minFilterIndex + bb_pos) & 0xFFFF : 0;
    }

    public int wrapR() {
        int minFilterIndex = __offset(14);
        return minFilterIndex != 0 ? bb.getShort(minFilterIndex + bb_pos) & 0xFFFF : 0;
    }

    /**
     * Slot 4 read as a float, the same read as getFloat.
     */
    public float value_2() {
        int minFilterIndex = __offset(4);
        if (minFilterIndex != 0) {
            return bb.getFloat(minFilterIndex + bb_pos);
        }
        return 0.0F;
    }

    /**
     * Slot 4 read as an int, the same read as getInt.
     */
    public int value() {
        int minFilterIndex = __offset(4);
        if (minFilterIndex != 0) {
            return bb.getInt(minFilterIndex + bb_pos);
        }
        return 0;
    }

    /**
     * Slot 4 read as a boolean, where any nonzero byte means true.
     */
    public boolean value_3() {
        int minFilterIndex = __offset(4);
        return minFilterIndex != 0 && this.bb.get(minFilterIndex + bb_pos) != 0;
    }
}
