/*
 * Builds every kind of state block through overloaded constructors, each choosing a kind from its
 * argument types and a numeric code and then filling the public fields and the slots array. Each
 * constructor first calls CellUtil.setupBlock with the kind and a set of layout numbers, then
 * indexes into slots, so it relies on that call having allocated the array. Several codes often
 * fall through to one kind, and the same code can give different kinds in different constructors.
 * Many branches build child blocks recursively, store them in slots and register them with
 * CityLogic.addChild, so one constructor call can build a whole subtree. Some branches also read
 * or write state outside the block, such as the current root, the settings block,
 * CityLogic.activeBlock and CityLogic.refreshPending.
 */
import java.util.Vector;

// Generic block whose slot layout and setup are chosen by the type code passed to its constructor.
public final class StateBlock {
    /**
     * Short set directly by several layouts. Code 4 sets it to 3, codes 24, 133, 143 and 184 set
     * it to 8, and the boolean layouts store 1 for true and 0 for false.
     */
    public short flag;
    /**
     * Decides equality. equals and hashCode compare by content only when it is 71, and the
     * code-195 constructor reads it back after setup to choose between adjustOffsets and
     * finishBlock.
     */
    public short kind;
    /**
     * Set by some layouts after setup. Code 14 gives 1, code 88 gives 3 and code 192 gives the
     * caller's byte. The code-31 setup reads the passed block's mode to choose the value it
     * caches.
     */
    public short mode;
    /**
     * Per-instance storage whose elements are child blocks, arrays or other objects, depending on
     * the kind. Branches cast elements back to the type they stored, so reading a slot with a
     * different cast throws ClassCastException.
     */
    public Object[] slots;
    /**
     * Written by a few layouts: 12 for code 115, 255 for code 146 and 0 for code 112. It also
     * takes a boolean, as 1 for true in kind 84 and as 0 for true in kind 93.
     */
    public short index;
    /**
     * Written directly by many layouts. Code 115 sets 39, kinds 77, 107 and 29 take a caller's
     * byte, and kind 93 takes the 0 or 1 result of its region check.
     */
    public short phase;

    // Blocks of kind 71 compare by content, all others by identity
    public final boolean equals(Object other) {
        // Any kind other than 71 falls back to Object identity, so two separately built blocks of
        // that kind are never equal, even with identical slots.
        if (this.kind != 71) return super.equals(other);
        // The other object must be a StateBlock whose kind is also 71. instanceof is false for
        // null, so a null argument returns false before any cast.
        return other instanceof StateBlock && CellUtil.shortsEqual(((StateBlock)other).kind, (short)71) && CityLogic.bytesEqual((StateBlock)other, this);
    }

    // Equal kind-71 blocks hash alike, by their bytes; all others hash by identity
    public final int hashCode() {
        if (this.kind != 71) return super.hashCode();
        // Hashes the whole byte array in slot 0, which the kind-71 constructors fill through
        // fillBytes. A kind-71 block whose slot 0 is not a byte[] throws ClassCastException here.
        return java.util.Arrays.hashCode((byte[]) slots[0]);
    }

    /**
     * Private, so only constructors in this class call it. The kind-10 constructor builds two of
     * these, with width and height -1, for its slots 6 and 7. It always gives kind 132 and passes
     * the size to setSizeFields.
     */
    private StateBlock( int width, int height, int code ) {
        CellUtil.setupBlock((short)132, 2, 0, -1, 0, -1, 0, -1, this);
        CityLogic.setSizeFields(width, height, this);
    }

    /**
     * Switches on code, and codes that fall through together share one kind. Some branches build
     * children through this same constructor: for example, code 4 builds a kind-13 child and a
     * kind-2 child. Any code not listed reaches the default branch, which builds kind 207.
     */
    public StateBlock( int code ) {
        StateBlock child;
        switch (code) {
            case 0:
                CellUtil.setupBlock((short)0, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 2:
                // Codes 4, 58, 147 and 199 each create a kind-2 child, then write themselves into
                // its slot 5, so the kind-2 layout must provide at least six slots.
                CellUtil.setupBlock((short)2, 6, 5, 0, 0, -1, 0, -1, this);
                CityLogic.setTypeOne(this);
                CellUtil.setSlotShort(2, (short)-1, this);
                break;
            case 3:
                CellUtil.setupBlock((short)3, 1, 0, -1, 0, -1, 0, -1, this);
                break;
            case 4:
                CellUtil.setupBlock((short)4, 6, 0, -1, 1, 0, 0, -1, this);
                // Code 4 sets flag 3 and int 0 to 8. It then stores a kind-13 child in slot 1,
                // which holds 40 null entries, and a kind-2 child in slot 4.
                flag = 3;
                CityLogic.setIntAt(0, 8, this);
                child = new StateBlock(13);
                slots[1] = child;
                // The kind-2 child goes into slot 4 and then receives this block in its slot 5, so
                // the two blocks refer to each other.
                child = new StateBlock(2);
                slots[4] = child;
                ((StateBlock) slots[4]).slots[5] = this;
                break;
            case 5:
            case 29:
            case 34:
            case 36:
            case 37:
            case 52:
            case 69:
            case 77:
            case 79:
            case 93:
            case 152:
            case 165:
            case 168:
            case 181:
                // These fourteen codes all reach the same kind-168 setupBlock call with the same
                // arguments and set nothing else.
                CellUtil.setupBlock((short)168, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 6:
            case 129:
                // Code 129 lands here as kind 6. The (boolean, int) constructor handles code 129
                // differently, giving kind 129 with three registered children.
                CellUtil.setupBlock((short)6, 10, 1, 9, 6, 0, 0, -1, this);
                CityLogic.resetTable0(this);
                break;
            case 7:
            case 12:
            case 20:
            case 31:
            case 66:
            case 124:
            case 196:
            case 197:
            case 205:
                // The kind a code gives depends on the constructor. Here code 7 and code 12 give
                // kind 197, but with an extra int code 7 gives kind 66 and code 12 gives kind 12.
                CellUtil.setupBlock((short)197, 6, 5, 0, 0, -1, 0, -1, this);
                CellUtil.markDirty(this);
                break;
            case 8:
                CellUtil.setupBlock((short)8, 3, 0, -1, 0, -1, 0, -1, this);
                CityLogic.initNodes(this);
                break;
            case 9:
            case 43:
                // Codes 9 and 43 both give kind 43, with int 0 at -1. In the (StateBlock, int)
                // constructor, code 9 instead gives a kind-9 block attached to a parent.
                CellUtil.setupBlock((short)43, 2, 0, -1, 1, 0, 0, -1, this);
                CityLogic.setIntAt(0, -1, this);
                break;
            case 11:
            case 44:
            case 57:
            case 150:
                // Codes 11, 44, 57 and 150 give kind 150 through setTypeOne. In the (StateBlock,
                // int) constructor, codes 11 and 57 wrap a block instead.
                CellUtil.setupBlock((short)150, 3, 1, 0, 0, -1, 0, -1, this);
                CityLogic.setTypeOne(this);
                break;
            case 13:
                CellUtil.setupBlock((short)13, 5, 0, -1, 0, -1, 0, -1, this);
                // Slot 1 is cleared and then replaced by a 40-element StateBlock array, with every
                // entry starting as null.
                slots[1] = null;
                slots[1] = new StateBlock[40];
                break;
            case 14: {
                CellUtil.setupBlock((short)14, 2, 0, -1, 0, -1, 0, -1, this);
                mode = 1;
                child = new StateBlock(18);
                slots[1] = child;
                // Reads entry 0 of the Entry array in the game state's slot 1, so that slot must
                // already hold a non-empty Entry[]. An empty array throws
                // ArrayIndexOutOfBoundsException.
                Entry entry = ((Entry[]) CellUtil.getGameState().slots[1])[0];
                slots[0] = entry;
                CellUtil.setEnabled(true, this);
                StateBlock settings = CityLogic.getSettings();
                // Forces the settings block's mode to 1, which changes state shared beyond this
                // block. The check only avoids rewriting a value that is already 1.
                if (settings.mode != 1) {
                    settings.mode = 1;
                }
                break;
            }
            case 16:
            case 128:
            case 140:
            case 156:
            case 161:
            case 167:
                // Codes 16, 128, 140, 156, 161 and 167 all give kind 16 with no further setup.
                // Code 128 also has its own meaning in the two-boolean constructor.
                CellUtil.setupBlock((short)16, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 17:
                CellUtil.setupBlock((short)17, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 18:
                CellUtil.setupBlock((short)18, 3, 0, -1, 0, -1, 0, -1, this);
                break;
            case 21:
            case 35:
            case 177:
                CellUtil.setupBlock((short)177, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 22:
                CellUtil.setupBlock((short)22, 2, 0, -1, 0, -1, 0, -1, this);
                slots[0] = null;
                // Slot 0 becomes eight booleans, all false by Java default.
                slots[0] = new boolean[8];
                break;
            case 23:
                // Kinds 23 and 47 go through identical setup, with 14 slots and initAuxTable, and
                // differ only in kind. Kind 112 uses one more slot and also sets index.
                CellUtil.setupBlock((short)23, 14, 1, 9, 11, 0, 0, -1, this);
                CityLogic.initAuxTable(this);
                break;
            case 24:
                CellUtil.setupBlock((short)24, 2, 0, -1, 2, 0, 0, -1, this);
                // Kinds 24, 133, 143 and 184 share this layout: two slots, slot 1 null and flag 8.
                slots[1] = null;
                flag = 8;
                break;
            case 25:
                CellUtil.setupBlock((short)25, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 26:
                CellUtil.setupBlock((short)26, 3, 0, -1, 0, -1, 0, -1, this);
                // Slot 1 gets a new empty String, and slot 0 is left null.
                slots[1] = new String();
                slots[0] = null;
                break;
            case 28:
                // Code 28 builds and registers three children in order. First a kind-128 block
                // with both booleans true goes into slot 10. Next comes a kind-161 rectangle at
                // (0, -96), 2 by 1, with this block as parent, which is registered but not stored.
                // Last a kind-74 block goes into slot 9.
                CellUtil.setupBlock((short)28, 11, 0, -1, 5, 0, 0, -1, this);
                CellUtil.resetCounter(this);
                child = new StateBlock(true, true, 128);
                slots[10] = child;
                CityLogic.addChild((StateBlock) slots[10], this);
                CityLogic.addChild(new StateBlock(this, 0, -96, 2, 1, 161), this);
                child = new StateBlock(74);
                slots[9] = child;
                CityLogic.addChild((StateBlock) slots[9], this);
                break;
            case 30:
                CellUtil.setupBlock((short)30, 10, 0, -1, 11, 0, 0, -1, this);
                CityLogic.initStorageSlot(this);
                break;
            case 32:
                CellUtil.setupBlock((short)32, 24, 11, 0, 2, 5, 0, -1, this);
                CellUtil.clearSlots(this);
                // Clears refreshPending on CityLogic, so building a kind-32 block changes shared
                // state. finishSetup runs last, after clearSlots.
                CityLogic.refreshPending = false;
                CellUtil.finishSetup(this);
                break;
            case 33:
                CellUtil.setupBlock((short)33, 8, 9, 0, 4, 6, 0, -1, this);
                // Same as the (boolean, int) constructor with code 33 and enabled true.
                CityLogic.setFlagAndAttach(true, this);
                break;
            case 39:
                CellUtil.setupBlock((short)39, 2, 0, -1, 14, 0, 0, -1, this);
                CellUtil.resetTree(this);
                break;
            case 40:
                // Slots 13 and 14 become six-element StateBlock arrays. Only slot 14 is filled,
                // with six separate kind-71 blocks, so slot 13 stays all null. Slot 15 gets a
                // kind-176 block, and int 6 starts at -1.
                CellUtil.setupBlock((short)40, 16, 0, -1, 7, 0, 0, -1, this);
                CellUtil.clearTable(this);
                slots[14] = null;
                slots[13] = null;
                CityLogic.setIntAt(6, -1, this);
                slots[14] = new StateBlock[6];
                slots[13] = new StateBlock[6];
                child = new StateBlock(176);
                slots[15] = child;
                for (int i = 0; i < 6; ++i) {
                    ((StateBlock[]) slots[14])[i] = new StateBlock(71);
                }
                // Same child sequence as code 28, but the kind-128 block goes into slot 12: a
                // kind-128 block, a 2 by 1 rectangle at (0, -96), then a kind-74 block in slot 9,
                // each registered.
                child = new StateBlock(true, true, 128);
                slots[12] = child;
                CityLogic.addChild((StateBlock) slots[12], this);
                CityLogic.addChild(new StateBlock(this, 0, -96, 2, 1, 161), this);
                child = new StateBlock(74);
                slots[9] = child;
                CityLogic.addChild((StateBlock) slots[9], this);
                break;
            case 41:
                CellUtil.setupBlock((short)41, 5, 5, 0, 0, -1, 0, -1, this);
                CityLogic.setTypeOne(this);
                // Kinds 2, 41 and 83 all set slot short 2 to -1 after setTypeOne. Kind 41 asks
                // setupBlock for five slots instead of six.
                CellUtil.setSlotShort(2, (short)-1, this);
                break;
            case 42:
                // Kind 42 sets ints 2 and 3 to -1, slot short 8 to 1 and slot short 5 to 0, after
                // resetFlags.
                CellUtil.setupBlock((short)42, 10, 9, 0, 4, 5, 0, -1, this);
                CityLogic.resetFlags(this);
                CellUtil.setIntSlot(2, -1, this);
                CellUtil.setIntSlot(3, -1, this);
                CellUtil.setSlotShort(8, (short)1, this);
                CellUtil.setSlotShort(5, (short)0, this);
                break;
            case 46:
                CellUtil.setupBlock((short)46, 7, 0, -1, 6, 0, 0, -1, this);
                // Kind 46 fixes the interval at 3000. The (int, int) constructor with code 46 or
                // 164 passes the caller's value instead and gives kind 164.
                CellUtil.setInterval(3000, this);
                break;
            case 47:
                CellUtil.setupBlock((short)47, 14, 1, 9, 11, 0, 0, -1, this);
                CityLogic.initAuxTable(this);
                break;
            case 48:
                CellUtil.setupBlock((short)48, 1, 0, -1, 0, -1, 0, -1, this);
                break;
            case 49:
            case 117:
            case 193:
                CellUtil.setupBlock((short)193, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 50:
                CellUtil.setupBlock((short)50, 13, 0, -1, 11, 0, 0, -1, this);
                CityLogic.initStorageSlot(this);
                break;
            case 53:
                CellUtil.setupBlock((short)53, 9, 0, -1, 5, 0, 0, -1, this);
                CellUtil.resetCounter(this);
                break;
            case 54:
                CellUtil.setupBlock((short)54, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 55:
                // Slots 4 to 8 each become a zero-filled five-int array, and slot 1 holds seven
                // null StateBlock entries. Slots 0, 2 and 3 keep whatever setupBlock left.
                CellUtil.setupBlock((short)55, 9, 0, -1, 0, -1, 0, -1, this);
                slots[5] = null;
                slots[6] = null;
                slots[4] = null;
                slots[8] = null;
                slots[7] = null;
                slots[1] = null;
                slots[5] = new int[5];
                slots[6] = new int[5];
                slots[1] = new StateBlock[7];
                slots[8] = new int[5];
                slots[7] = new int[5];
                slots[4] = new int[5];
                break;
            case 56:
                CellUtil.setupBlock((short)56, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                // Slot 1 becomes 240 null StateBlock entries.
                slots[1] = new StateBlock[240];
                break;
            case 58:
                CellUtil.setupBlock((short)58, 10, 0, -1, 6, 0, 0, -1, this);
                slots[9] = null;
                phase = 0;
                mode = 1;
                // Kind 58 sets ints 1 to 5 to -1, with phase 0 and mode 1, before any child is
                // built.
                CityLogic.setIntAt(4, -1, this);
                CityLogic.setIntAt(5, -1, this);
                CityLogic.setIntAt(1, -1, this);
                CityLogic.setIntAt(2, -1, this);
                CityLogic.setIntAt(3, -1, this);
                // The build order follows the dependencies. Slot 6 (kind 59) must exist before
                // slot 5 (kind 11) and slot 3 (kind 57) wrap it. Those must exist before slots 7
                // and 8 wrap them as kind-21 blocks. Slot 4 is a kind-2 child linked back to this
                // block.
                child = new StateBlock(13);
                slots[1] = child;
                child = new StateBlock(59);
                slots[6] = child;
                child = new StateBlock((StateBlock) slots[6], 11);
                slots[5] = child;
                child = new StateBlock((StateBlock) slots[6], 57);
                slots[3] = child;
                child = new StateBlock((StateBlock) slots[5], 21);
                slots[7] = child;
                child = new StateBlock((StateBlock) slots[3], 21);
                slots[8] = child;
                // Slot 9 becomes three zero ints. It was set to null at the start of this branch.
                slots[9] = new int[3];
                child = new StateBlock(2);
                slots[4] = child;
                ((StateBlock) slots[4]).slots[5] = this;
                break;
            case 59:
                CellUtil.setupBlock((short)59, 2, 0, -1, 14, 0, 0, -1, this);
                CellUtil.resetTree(this);
                break;
            case 60:
                // Kind 60 gives slots 34, 16 and 15 three-element arrays and slot 28 a
                // five-element array. Slot 26 is nulled and stays null. Slot 20 gets a kind-128
                // child (first true, second false), which is registered. Slot 27 gets a kind-33
                // child, which is not registered.
                CellUtil.setupBlock((short)60, 36, 5, 0, 3, 6, 0, -1, this);
                CityLogic.resetChildren(39, this);
                slots[34] = null;
                slots[16] = null;
                slots[15] = null;
                slots[28] = null;
                slots[26] = null;
                slots[34] = new StateBlock[3];
                slots[16] = new StateBlock[3];
                slots[15] = new StateBlock[3];
                slots[28] = new StateBlock[5];
                child = new StateBlock(true, false, 128);
                slots[20] = child;
                CityLogic.addChild((StateBlock) slots[20], this);
                child = new StateBlock(33);
                slots[27] = child;
                break;
            case 61:
                CellUtil.setupBlock((short)61, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 64:
                CellUtil.setupBlock((short)64, 6, 0, -1, 6, 0, 0, -1, this);
                // Kind 64 sets mode to 0 after setupBlock.
                mode = 0;
                break;
            case 65:
            case 110:
            case 127:
            case 138:
            case 141:
            case 162:
                // Codes 65, 110, 127, 138, 141 and 162 give kind 162. In the (StateBlock, int)
                // constructor, 65, 110, 127, 138 and 141 give copy-from-source handlers.
                CellUtil.setupBlock((short)162, 4, 3, 0, 0, -1, 0, -1, this);
                CityLogic.setTypeOne(this);
                break;
            case 67: {
                CellUtil.setupBlock((short)67, 3, 0, -1, 0, -1, 0, -1, this);
                slots[2] = null;
                slots[0] = null;
                StateBlock key = new StateBlock(71);
                // Passes the block found under the name "gamelib", together with a kind-71 key
                // filled with zero bytes, to cloneBuffer. The result is wrapped as a kind-106
                // block in slot 1, which copies it into its own kind-71 child and builds tables.
                StateBlock library = new StateBlock(CityLogic.cloneBuffer(CellUtil.findByName("gamelib"), key), 106);
                slots[1] = library;
                slots[2] = new StateBlock[6];
                // Slot 0 becomes 75 zero bytes, and slot 2 becomes six StateBlock entries filled
                // below.
                slots[0] = new byte[75];
                // Entry 0 always gets byte 1. Entries 1 to 5 copy config bytes 0 to 4, so entry
                // i takes values[i - 1]. For example, entry 5 takes values[4].
                StateBlock first = new StateBlock(27, 182);
                // Each entry is a kind-182 block from the (int, int) constructor. Entry 0 holds
                // parallel arrays of length 27, and entries 1 to 5 hold arrays of length 48.
                CellUtil.setByteValue((byte)1, first);
                ((StateBlock[]) slots[2])[0] = first;
                // The config byte array must hold at least five bytes, because the loop reads
                // values[0] to values[4]. A shorter array throws ArrayIndexOutOfBoundsException.
                byte[] values = (byte[]) CellUtil.getConfig(CityLogic.getCurrentRoot()).slots[0];
                for (int i = 1; i < 6; ++i) {
                    StateBlock item = new StateBlock(48, 182);
                    CellUtil.setByteValue(values[i - 1], item);
                    ((StateBlock[]) slots[2])[i] = item;
                }
                break;
            }
            case 68:
                // Kinds 68 and 145 share this layout: slot 1 null and int 0 set to 32.
                CellUtil.setupBlock((short)68, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                CityLogic.setIntAt(0, 32, this);
                break;
            case 70:
            case 178:
                CellUtil.setupBlock((short)178, 9, 0, -1, 6, 0, 0, -1, this);
                CellUtil.clearTable(this);
                break;
            case 71:
                CellUtil.setupBlock((short)71, 1, 0, -1, 0, -1, 0, -1, this);
                // A kind-71 block built from a code alone holds no bytes. fillBytes gets a
                // one-byte buffer with offset 0 and count 0.
                CellUtil.fillBytes(new byte[]{0}, 0, 0, this);
                break;
            case 72:
                CellUtil.setupBlock((short)72, 9, 0, -1, 9, 0, 0, -1, this);
                CellUtil.clearTable(this);
                break;
            case 73:
                CellUtil.setupBlock((short)73, 8, 0, -1, 6, 0, 0, -1, this);
                // Kinds 73, 82 and 144 all finish through initLinked and differ in kind and in the
                // layout numbers.
                CellUtil.initLinked(this);
                break;
            case 74:
                CellUtil.setupBlock((short)74, 3, 0, -1, 0, -1, 0, -1, this);
                break;
            case 75:
                CellUtil.setupBlock((short)75, 1, 0, -1, 1, 0, 0, -1, this);
                // Kind 75 sets int 0 to 0.
                CityLogic.setIntAt(0, 0, this);
                break;
            case 76:
                CellUtil.setupBlock((short)76, 5, 0, -1, 0, -1, 0, -1, this);
                slots[1] = null;
                // Slot 1 becomes 40 null Node entries.
                slots[1] = new Node[40];
                break;
            case 78:
                // Kind 78 sets slot short 2 to 0 and slot short 4 to 1, and puts a kind-71 child
                // in slot 4. The eight-argument constructor also builds kind 78 and sets short 4
                // to 1.
                CellUtil.setupBlock((short)78, 7, 6, 0, 0, -1, 0, -1, this);
                CityLogic.setTypeOne(this);
                CellUtil.setSlotShort(2, (short)0, this);
                child = new StateBlock(71);
                slots[4] = child;
                CellUtil.setSlotShort(4, (short)1, this);
                break;
            case 80:
                CellUtil.setupBlock((short)80, 10, 7, 0, 2, 5, 0, -1, this);
                CityLogic.resetFlags(this);
                break;
            case 82:
                CellUtil.setupBlock((short)82, 7, 0, -1, 5, 0, 0, -1, this);
                CellUtil.initLinked(this);
                break;
            case 83:
                CellUtil.setupBlock((short)83, 6, 5, 0, 0, -1, 0, -1, this);
                CityLogic.setTypeOne(this);
                CellUtil.setSlotShort(2, (short)-1, this);
                break;
            case 84:
            case 109:
                // Code 84 gives kind 109 here. Kind 84 itself only comes from the fallback branch
                // of the (boolean, int) constructor.
                CellUtil.setupBlock((short)109, 10, 2, 9, 6, 0, 0, -1, this);
                CityLogic.resetTable(this);
                break;
            case 85:
            case 164:
                // Kind 85 uses resetSelection with phase 1. Kind 111 sets phase 2, kind 121 sets
                // phase 3, and kinds 149 and 169 set no phase.
                CellUtil.setupBlock((short)85, 7, 0, -1, 5, 0, 0, -1, this);
                CellUtil.resetSelection(this);
                phase = 1;
                break;
            case 87:
                CellUtil.setupBlock((short)87, 6, 0, -1, 1, 0, 0, -1, this);
                // Slot 4 is a Vector with initial capacity 0 that grows by 32 elements at a time.
                slots[4] = new Vector(0, 32);
                break;
            case 88: {
                CellUtil.setupBlock((short)88, 1, 0, -1, 0, -1, 0, -1, this);
                slots[0] = null;
                mode = 3;
                // Copies the five bytes 7, 3, 4, 5 and 8 into a new array in slot 0, so slot 0
                // does not share the local array. Mode becomes 3.
                byte[] order = new byte[5];
                order[0] = 7;
                order[1] = 3;
                order[2] = 4;
                order[3] = 5;
                order[4] = 8;
                slots[0] = new byte[5];
                for (int i = 0; i < 5; ++i) {
                    ((byte[]) slots[0])[i] = order[i];
                }
                break;
            }
            case 89:
                CellUtil.setupBlock((short)89, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 90:
                CellUtil.setupBlock((short)90, 10, 1, 9, 6, 0, 0, -1, this);
                CellUtil.getChild3(this);
                break;
            case 91:
                // Kind 91 calls setIntAtSix with 3 at position 1, 5 at 3, 6 at 2 and 4 at 4. Only
                // after that are slots 10 and 13 sized through getSlotCount(2) and
                // getSlotCount(4). Slot 9 gets three null entries.
                CellUtil.setupBlock((short)91, 16, 6, 0, 5, 6, 0, -1, this);
                CellUtil.markDirty(this);
                slots[7] = null;
                CityLogic.setIntAtSix(1, 3, this);
                slots[10] = null;
                slots[9] = null;
                slots[13] = null;
                CityLogic.setIntAtSix(3, 5, this);
                CityLogic.setIntAtSix(2, 6, this);
                CityLogic.setIntAtSix(4, 4, this);
                slots[10] = new StateBlock[CellUtil.getSlotCount(2, this)];
                slots[13] = new StateBlock[CellUtil.getSlotCount(4, this)];
                slots[9] = new StateBlock[3];
                break;
            case 95:
                CellUtil.setupBlock((short)95, 4, 0, -1, 1, 0, 0, -1, this);
                // Kinds 95 and 98 both finish through initFirst.
                CellUtil.initFirst(this);
                break;
            case 96:
                CellUtil.setupBlock((short)96, 4, 0, -1, 0, -1, 0, -1, this);
                break;
            case 97:
                CellUtil.setupBlock((short)97, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 98:
                CellUtil.setupBlock((short)98, 3, 0, -1, 1, 0, 0, -1, this);
                CellUtil.initFirst(this);
                break;
            case 99:
                CellUtil.setupBlock((short)99, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 102:
                CellUtil.setupBlock((short)102, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 104:
                CellUtil.setupBlock((short)104, 2, 0, -1, 3, 0, 0, -1, this);
                // Kind 104 sets int 1 to 65536 and int 0 to 0, and gets a Vector with capacity
                // increment 32 in slot 1. The kind-93 setup builds one of these.
                CityLogic.setIntAt(1, 65536, this);
                CityLogic.setIntAt(0, 0, this);
                slots[1] = new Vector(0, 32);
                break;
            case 105:
                CellUtil.setupBlock((short)105, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 108:
                CellUtil.setupBlock((short)108, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 111:
                CellUtil.setupBlock((short)111, 7, 0, -1, 5, 0, 0, -1, this);
                CellUtil.resetSelection(this);
                phase = 2;
                break;
            case 112:
                CellUtil.setupBlock((short)112, 15, 1, 9, 11, 0, 0, -1, this);
                CityLogic.initAuxTable(this);
                index = 0;
                break;
            case 113:
                // Kind 113 sets slot shorts 2 and 9 to -1.
                CellUtil.setupBlock((short)113, 6, 10, 0, 0, -1, 0, -1, this);
                CityLogic.setTypeOne(this);
                CellUtil.setSlotShort(2, (short)-1, this);
                CellUtil.setSlotShort(9, (short)-1, this);
                break;
            case 114:
                CellUtil.setupBlock((short)114, 20, 5, 0, 4, 6, 0, -1, this);
                // Kinds 114 and 185 call initTable with 47. The (int, int) default passes the
                // caller's value and gives kind 20.
                CellUtil.initTable(47, this);
                break;
            case 115:
                CellUtil.setupBlock((short)115, 0, 0, -1, 0, -1, 0, -1, this);
                // Kind 115 only sets index 12, flag 5 and phase 39.
                index = 12;
                flag = 5;
                phase = 39;
                break;
            case 116:
                // Kind 116 puts a kind-168 child in slot 5, calls setTriple(75, 0, -1) and sets
                // slot short 5 to 0. Kind 158 builds one of these in its slot 0.
                CellUtil.setupBlock((short)116, 9, 8, 0, 4, 6, 0, -1, this);
                CityLogic.resetStateTable(this);
                child = new StateBlock(168);
                slots[5] = child;
                CityLogic.setTriple(75, 0, -1, this);
                CellUtil.setSlotShort(5, (short)0, this);
                break;
            case 120:
                CellUtil.setupBlock((short)120, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 121:
                // Slot 14 gets the current root's child, and slot 16 a kind-202 block. Slot 11
                // gets a kind-165 child, which builds its own kind-91 block. Slot 13 gets a
                // kind-166 child, which must exist before slot 20 wraps it as kind 21 and passes
                // that wrapper to handleClose.
                CellUtil.setupBlock((short)121, 21, 2, 8, 5, 0, 0, -1, this);
                CellUtil.resetSelection(this);
                phase = 3;
                child = CellUtil.getRootChild(CityLogic.getCurrentRoot());
                slots[14] = child;
                child = new StateBlock(202);
                slots[16] = child;
                child = new StateBlock(this, 165);
                slots[11] = child;
                child = new StateBlock(this, 166);
                slots[13] = child;
                child = new StateBlock((StateBlock) slots[13], 21);
                slots[20] = child;
                CityLogic.handleClose((StateBlock) slots[20]);
                // A kind-140 rectangle at (-109, -11), 9 by 8, is stored in slot 12 and is the
                // only child this branch registers.
                child = new StateBlock(this, -109, -11, 9, 8, 140);
                slots[12] = child;
                CityLogic.addChild((StateBlock) slots[12], this);
                break;
            case 122:
                CellUtil.setupBlock((short)122, 8, 7, 0, 4, 6, 0, -1, this);
                CityLogic.resetStateTable(this);
                break;
            case 123:
                CellUtil.setupBlock((short)123, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 126:
                // Kind 126 calls initSlots with 50. It then gives slots 20 and 22 three entries,
                // slots 16, 17 and 23 six, and slots 18 and 26 nine. It registers a kind-158 child
                // from slot 15.
                CellUtil.setupBlock((short)126, 27, 5, 0, 2, 6, 0, -1, this);
                CellUtil.initSlots(50, this);
                slots[20] = null;
                slots[26] = null;
                slots[18] = null;
                slots[17] = null;
                slots[23] = null;
                slots[16] = null;
                slots[22] = null;
                slots[20] = new StateBlock[3];
                slots[26] = new StateBlock[9];
                slots[18] = new StateBlock[9];
                slots[17] = new StateBlock[6];
                slots[23] = new StateBlock[6];
                slots[16] = new StateBlock[6];
                slots[22] = new StateBlock[3];
                child = new StateBlock(158);
                slots[15] = child;
                CityLogic.addChild((StateBlock) slots[15], this);
                break;
            case 130:
                CellUtil.setupBlock((short)130, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 131:
                CellUtil.setupBlock((short)131, 3, 0, -1, 1, 0, 0, -1, this);
                break;
            case 133:
                CellUtil.setupBlock((short)133, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                flag = 8;
                break;
            case 134:
                // Kind 134 uses the same clearSlots as kind 32, but leaves refreshPending alone
                // and skips finishSetup.
                CellUtil.setupBlock((short)134, 10, 11, 0, 2, 5, 0, -1, this);
                CellUtil.clearSlots(this);
                break;
            case 137:
                CellUtil.setupBlock((short)137, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 139:
                CellUtil.setupBlock((short)139, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 142: {
                CellUtil.setupBlock((short)142, 2, 0, -1, 0, -1, 0, -1, this);
                slots[1] = null;
                child = new StateBlock(153);
                slots[0] = child;
                // Writes this block into slot 2 of CityLogic.activeBlock, so that field must be
                // non-null before a kind-142 block is built. Otherwise this line throws
                // NullPointerException.
                CityLogic.activeBlock.slots[2] = this;
                // Slot 1 ends as a one-element Entry array built with Entry(4). Slot 0 holds a
                // kind-153 child.
                Entry[] entries = new Entry[1];
                for (int i = 0; i < 1; ++i) {
                    entries[i] = new Entry(4);
                }
                slots[1] = entries;
                break;
            }
            case 143:
                CellUtil.setupBlock((short)143, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                flag = 8;
                break;
            case 144:
                CellUtil.setupBlock((short)144, 8, 0, -1, 5, 0, 0, -1, this);
                CellUtil.initLinked(this);
                break;
            case 145:
                CellUtil.setupBlock((short)145, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                CityLogic.setIntAt(0, 32, this);
                break;
            case 146:
                CellUtil.setupBlock((short)146, 1, 0, -1, 0, -1, 0, -1, this);
                // Kind 146 sets index to 255.
                index = 255;
                break;
            case 147:
                CellUtil.setupBlock((short)147, 5, 0, -1, 0, -1, 0, -1, this);
                child = new StateBlock(2);
                slots[4] = child;
                ((StateBlock) slots[4]).slots[5] = this;
                break;
            case 148:
                // Kind 148 leaves slot 1 null, sets mode 1 and sets int 1 to 0.
                CellUtil.setupBlock((short)148, 2, 0, -1, 3, 0, 0, -1, this);
                slots[1] = null;
                mode = 1;
                CityLogic.setIntAt(1, 0, this);
                break;
            case 149:
                CellUtil.setupBlock((short)149, 7, 0, -1, 5, 0, 0, -1, this);
                CellUtil.resetSelection(this);
                break;
            case 153:
                CellUtil.setupBlock((short)153, 3, 0, -1, 1, 0, 0, -1, this);
                // Slots 1 and 2 are parallel four-element arrays, one of null StateBlock entries
                // and one of zero ints.
                slots[1] = new StateBlock[4];
                slots[2] = new int[4];
                break;
            case 154:
                CellUtil.setupBlock((short)154, 7, 3, 0, 1, 4, 0, -1, this);
                CityLogic.setTypeOne(this);
                // Slot 6 becomes a single zero int.
                slots[6] = new int[1];
                break;
            case 157:
                CellUtil.setupBlock((short)157, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 158:
                CellUtil.setupBlock((short)158, 2, 0, -1, 0, -1, 0, -1, this);
                child = new StateBlock(116);
                slots[0] = child;
                break;
            case 159:
            case 166:
                CellUtil.setupBlock((short)159, 7, 5, 0, 0, -1, 0, -1, this);
                // Codes 159 and 166 give kind 159 through initCell201. In the (StateBlock, int)
                // constructor, code 166 gives kind 166 with extra children.
                CityLogic.initCell201(this);
                break;
            case 160:
                CellUtil.setupBlock((short)160, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 163:
                CellUtil.setupBlock((short)163, 0, 0, -1, 0, -1, 0, -1, this);
                // Kind 163 sets flag to 1.
                flag = 1;
                break;
            case 169:
                CellUtil.setupBlock((short)169, 8, 0, -1, 5, 0, 0, -1, this);
                CellUtil.resetSelection(this);
                break;
            case 170:
                CellUtil.setupBlock((short)170, 4, 0, -1, 0, -1, 0, -1, this);
                // Kind 170 runs initNodes like kind 8, then adds a kind-130 child in slot 3.
                CityLogic.initNodes(this);
                child = new StateBlock(130);
                slots[3] = child;
                break;
            case 171:
                CellUtil.setupBlock((short)171, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 172:
                CellUtil.setupBlock((short)172, 16, 5, 0, 2, 6, 0, -1, this);
                // Kind 172 calls resetChildren with 36 and registers a kind-128 child, with both
                // booleans false, from slot 14. The (int, int) constructor with code 172 gives
                // kind 66 instead.
                CityLogic.resetChildren(36, this);
                child = new StateBlock(false, false, 128);
                slots[14] = child;
                CityLogic.addChild((StateBlock) slots[14], this);
                break;
            case 173:
                CellUtil.setupBlock((short)173, 1, 0, -1, 2, 0, 0, -1, this);
                flag = 0;
                // Kind 173 sets flag 0 and int 0 to 3.
                CityLogic.setIntAt(0, 3, this);
                break;
            case 175:
                CellUtil.setupBlock((short)175, 1, 0, -1, 1, 0, 0, -1, this);
                break;
            case 176:
                CellUtil.setupBlock((short)176, 0, 0, -1, 0, -1, 0, -1, this);
                break;
            case 179:
                CellUtil.setupBlock((short)179, 2, 0, -1, 0, -1, 0, -1, this);
                // Always passes true. The (boolean, int) constructor with code 179 passes the
                // caller's boolean.
                CityLogic.initState(true, this);
                break;
            case 180:
                CellUtil.setupBlock((short)180, 5, 0, -1, 5, 0, 0, -1, this);
                slots[2] = null;
                // Kind 180 leaves slot 2 null and sets int 1 to 0 and int 2 to 5. Kind 189 builds
                // two of these.
                CityLogic.setIntAt(1, 0, this);
                CityLogic.setIntAt(2, 5, this);
                break;
            case 183:
                CellUtil.setupBlock((short)183, 12, 1, 9, 6, 0, 0, -1, this);
                CellUtil.resetAndSetStateFor(this);
                child = new StateBlock(false, true, 128);
                slots[11] = child;
                // Kind 183 registers the 9 by 3 rectangle at (0, -15) before the kind-128 child in
                // slot 11. Codes 28 and 188 register the kind-128 child first.
                CityLogic.addChild(new StateBlock(this, 0, -15, 9, 3, 161), this);
                CityLogic.addChild((StateBlock) slots[11], this);
                child = new StateBlock(74);
                slots[10] = child;
                CityLogic.addChild((StateBlock) slots[10], this);
                break;
            case 184:
                CellUtil.setupBlock((short)184, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                flag = 8;
                break;
            case 185:
                CellUtil.setupBlock((short)185, 20, 5, 0, 4, 6, 0, -1, this);
                CellUtil.initTable(47, this);
                break;
            case 186:
                CellUtil.setupBlock((short)186, 1, 0, -1, 11, 0, 0, -1, this);
                CellUtil.refreshAll(this);
                break;
            case 187:
                // Kind 187 gives slots 10, 19, 20 and 21 nine-element arrays, and the loop leaves
                // every entry null. Phase becomes 2.
                CellUtil.setupBlock((short)187, 25, 0, -1, 6, 0, 0, -1, this);
                CellUtil.clearTable(this);
                slots[10] = null;
                slots[21] = null;
                slots[20] = null;
                slots[19] = null;
                phase = 2;
                slots[10] = new Node[9];
                slots[21] = new StateBlock[9];
                slots[20] = new StateBlock[9];
                slots[19] = new StateBlock[9];
                for (int i = 0; i < 9; ++i) {
                    ((Node[]) slots[10])[i] = null;
                    ((StateBlock[]) slots[21])[i] = null;
                    ((StateBlock[]) slots[20])[i] = null;
                    ((StateBlock[]) slots[19])[i] = null;
                }
                // Registers three children: a kind-128 block in slot 16, a kind-161 rectangle at
                // (-109, -103), 9 by 1, in slot 17, and a kind-158 block in slot 9.
                child = new StateBlock(true, true, 128);
                slots[16] = child;
                CityLogic.addChild((StateBlock) slots[16], this);
                child = new StateBlock(this, -109, -103, 9, 1, 161);
                slots[17] = child;
                CityLogic.addChild((StateBlock) slots[17], this);
                child = new StateBlock(158);
                slots[9] = child;
                CityLogic.addChild((StateBlock) slots[9], this);
                break;
            case 188:
                // Kind 188 calls getChild3, then registers a kind-128 child from slot 10 and an
                // unstored 9 by 1 rectangle at (0, -96).
                CellUtil.setupBlock((short)188, 11, 1, 9, 6, 0, 0, -1, this);
                CellUtil.getChild3(this);
                child = new StateBlock(true, true, 128);
                slots[10] = child;
                CityLogic.addChild((StateBlock) slots[10], this);
                CityLogic.addChild(new StateBlock(this, 0, -96, 9, 1, 161), this);
                break;
            case 189:
                CellUtil.setupBlock((short)189, 3, 0, -1, 1, 0, 0, -1, this);
                // Kind 189 sets int 0 to 3 and stores two separate kind-180 children in slots 1
                // and 2.
                CityLogic.setIntAt(0, 3, this);
                child = new StateBlock(180);
                slots[1] = child;
                child = new StateBlock(180);
                slots[2] = child;
                break;
            case 191:
                // Kind 191 ends with flag 2, phase 2, int 0 at 3 and int 1 at 1. Slot 1 is a
                // one-byte array whose only entry is 0, because the loop writes i.
                CellUtil.setupBlock((short)191, 3, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                flag = 2;
                phase = 2;
                CityLogic.setIntAt(0, 3, this);
                slots[1] = new byte[1];
                for (int i = 0; i < 1; ++i) {
                    ((byte[]) slots[1])[i] = (byte) i;
                }
                CityLogic.setIntAt(1, 1, this);
                break;
            case 194:
                CellUtil.setupBlock((short)194, 10, 1, 9, 6, 0, 0, -1, this);
                // Kind 194 finishes through resetAndSetStateFor.
                CellUtil.resetAndSetStateFor(this);
                break;
            case 198:
                CellUtil.setupBlock((short)198, 4, 2, 0, 0, -1, 0, -1, this);
                CityLogic.setTypeOne(this);
                // Slot 3 becomes three zero shorts.
                slots[3] = new short[3];
                break;
            case 199:
                // Kind 199 puts a kind-2 child in slot 1, linked back to this block through its
                // slot 5. Slot 2 ends as twelve zero ints.
                CellUtil.setupBlock((short)199, 3, 0, -1, 4, 0, 0, -1, this);
                slots[2] = null;
                CityLogic.setIntAt(0, 0, this);
                child = new StateBlock(2);
                slots[1] = child;
                ((StateBlock) slots[1]).slots[5] = this;
                slots[2] = new int[12];
                break;
            case 201:
                CellUtil.setupBlock((short)201, 15, 5, 0, 0, -1, 0, -1, this);
                CellUtil.markDirty(this);
                slots[9] = null;
                // Slot 9 becomes twelve null StateBlock entries.
                slots[9] = new StateBlock[12];
                break;
            case 202:
                CellUtil.setupBlock((short)202, 2, 0, -1, 1, 0, 0, -1, this);
                // Slot 1 becomes five null StateBlock entries.
                slots[1] = new StateBlock[5];
                break;
            case 206: {
                CellUtil.setupBlock((short)206, 5, 0, -1, 10, 0, 0, -1, this);
                slots[1] = null;
                slots[3] = null;
                slots[4] = null;
                slots[2] = null;
                // Slots 2, 3 and 4 hold five-int arrays that all end at zero.
                slots[3] = new int[5];
                slots[4] = new int[5];
                int[] table = new int[5];
                for (int i = 0; i < 5; ++i) {
                    table[i] = 0;
                }
                slots[2] = table;
                // Slot 1 holds 500 separate Cell objects, one new instance for each index.
                slots[1] = new Cell[500];
                for (int i = 0; i < 5; ++i) {
                    ((int[]) slots[2])[i] = 0;
                }
                for (int i = 0; i < 500; ++i) {
                    ((Cell[]) slots[1])[i] = new Cell();
                }
                break;
            }
            default:
                // Any unmatched code gives kind 207 with flag 0 and phase 3. Slot short 0 is 41,
                // and flag slots 0, 2 and 3 are -1. Slot 4 holds three shorts, and slot 3 a 3 by
                // 200 grid of null StateBlock entries. Slot 2 gets a kind-145 child.
                CellUtil.setupBlock((short)207, 5, 1, 0, 4, 1, 0, -1, this);
                slots[3] = null;
                slots[4] = null;
                CellUtil.setFlagSlot(0, -1, this);
                flag = 0;
                phase = 3;
                CellUtil.setSlotShort(0, (short)41, this);
                CellUtil.setFlagSlot(2, -1, this);
                CellUtil.setFlagSlot(3, -1, this);
                slots[4] = new short[3];
                slots[3] = new StateBlock[3][200];
                child = new StateBlock(145);
                slots[2] = child;
                break;
        }
    }

    /**
     * The second argument selects the layout, and the first is a parameter passed into that
     * layout's setup. Unlisted codes become kind 20, using value as the table parameter.
     */
    public StateBlock( int value, int code ) {
        StateBlock child;
        switch (code) {
            case 7:
            case 60:
            case 66:
            case 172:
                // Codes 7, 60, 66 and 172 give kind 66, passing the caller's value to
                // resetChildren.
                CellUtil.setupBlock((short)66, 12, 5, 0, 2, 6, 0, -1, this);
                CityLogic.resetChildren(value, this);
                break;
            case 12:
            case 91:
                // Codes 12 and 91 give kind 12, with the caller's value written by setIntAtSix at
                // position 1.
                CellUtil.setupBlock((short)12, 8, 5, 0, 2, 6, 0, -1, this);
                CellUtil.markDirty(this);
                slots[7] = null;
                CityLogic.setIntAtSix(1, value, this);
                break;
            case 46:
            case 164:
                CellUtil.setupBlock((short)164, 7, 0, -1, 6, 0, 0, -1, this);
                CellUtil.setInterval(value, this);
                break;
            case 70:
                // Kind 70 puts the caller's value at int 6 and a kind-123 child in slot 14, and
                // sets phase 2. It registers a kind-128 child from slot 11 and a 9 by 4 rectangle
                // at (-109, 11) from slot 12. In the single-int constructor, code 70 gives kind
                // 178.
                CellUtil.setupBlock((short)70, 15, 0, -1, 7, 0, 0, -1, this);
                CellUtil.clearTable(this);
                CityLogic.setIntAt(6, value, this);
                child = new StateBlock(123);
                slots[14] = child;
                phase = 2;
                child = new StateBlock(true, true, 128);
                slots[11] = child;
                CityLogic.addChild((StateBlock) slots[11], this);
                child = new StateBlock(this, -109, 11, 9, 4, 161);
                slots[12] = child;
                CityLogic.addChild((StateBlock) slots[12], this);
                break;
            case 71: {
                CellUtil.setupBlock((short)71, 1, 0, -1, 0, -1, 0, -1, this);
                byte[] digits = new byte[16];
                // encodeValue writes the digits at the end of a 16-byte buffer and returns where
                // they start, which becomes the fill offset. The bytes from there to the end become
                // the count. For example, a start of 13 gives offset 13 and count 3.
                int start = CellUtil.encodeValue(digits, value);
                CellUtil.fillBytes(digits, start, 16 - start, this);
                break;
            }
            case 126:
            case 205:
                // Codes 126 and 205 give kind 205, passing the caller's value to initSlots. The
                // single-int constructor passes a fixed 50.
                CellUtil.setupBlock((short)205, 13, 5, 0, 2, 6, 0, -1, this);
                CellUtil.initSlots(value, this);
                break;
            case 182:
                CellUtil.setupBlock((short)182, 2, 0, -1, 0, -1, 0, -1, this);
                slots[1] = null;
                slots[0] = null;
                mode = 0;
                // Both arrays in slots 1 and 0 are value long, so their indexes line up. A negative
                // value throws NegativeArraySizeException.
                slots[1] = new StateBlock[value];
                slots[0] = new byte[value];
                break;
            case 196:
                // Kind 196 calls resetChildren with 41, writes the caller's value at position 2
                // through setIntAtSix, and registers a kind-128 child with both booleans false.
                CellUtil.setupBlock((short)196, 15, 5, 0, 3, 6, 0, -1, this);
                CityLogic.resetChildren(41, this);
                CityLogic.setIntAtSix(2, value, this);
                child = new StateBlock(false, false, 128);
                slots[12] = child;
                CityLogic.addChild((StateBlock) slots[12], this);
                break;
            default:
                CellUtil.setupBlock((short)20, 19, 5, 0, 4, 6, 0, -1, this);
                CellUtil.initTable(value, this);
                break;
        }
    }

    /**
     * Code 155 gives kind 155 with three slots. Any other code gives kind 119 with two. Both pass
     * the caller's ints to loadInts.
     */
    public StateBlock( int[] values, int code ) {
        if (code != 155) {
            CellUtil.setupBlock((short)119, 2, 3, 0, 0, -1, 0, -1, this);
            CellUtil.loadInts(values, this);
            return;
        }
        CellUtil.setupBlock((short)155, 3, 3, 0, 0, -1, 0, -1, this);
        CellUtil.loadInts(values, this);
    }

    /**
     * Code 140 gives kind 140 with nine slots. Every other code gives kind 161 with eight. Both
     * hand parent, position and size unchanged to setupRect. Layouts in this class use code 161
     * for rectangles such as (0, -96), 2 by 1.
     */
    public StateBlock( StateBlock parent, int x, int y, int width, int height, int code ) {
        if (code != 140) {
            CellUtil.setupBlock((short)161, 8, 0, -1, 4, 1, 0, -1, this);
            CellUtil.setupRect(parent, x, y, width, height, this);
            return;
        }
        CellUtil.setupBlock((short)140, 9, 0, -1, 4, 1, 0, -1, this);
        CellUtil.setupRect(parent, x, y, width, height, this);
    }

    /**
     * Kind 71 from raw bytes. The count passed to fillBytes comes from measureBytes, not from the
     * array length.
     */
    public StateBlock( byte[] bytes ) {
        CellUtil.setupBlock((short)71, 1, 0, -1, 0, -1, 0, -1, this);
        CellUtil.fillBytes(bytes, 0, CellUtil.measureBytes(bytes), this);
    }

    public StateBlock( boolean enabled, int code ) {
        StateBlock child;
        // Code 179 and code 33 use enabled as a setup flag. Code 129 stores it as 1 or 0 in value
        // slot 1. Any other code gives kind 84 with enabled stored as 1 or 0 in index.
        if (code == 179) {
            CellUtil.setupBlock((short)179, 2, 0, -1, 0, -1, 0, -1, this);
            CityLogic.initState(enabled, this);
        } else if (code == 129) {
            CellUtil.setupBlock((short)129, 13, 2, 9, 6, 0, 0, -1, this);
            CityLogic.resetTable0(this);
            // Kind 129 registers three children in order: a kind-128 block in slot 11, a 9 by 1
            // rectangle at (0, -96) in slot 12, and a kind-74 block in slot 10. enabled is written
            // between the second and third.
            child = new StateBlock(true, true, 128);
            slots[11] = child;
            CityLogic.addChild((StateBlock) slots[11], this);
            child = new StateBlock(this, 0, -96, 9, 1, 161);
            slots[12] = child;
            CityLogic.addChild((StateBlock) slots[12], this);
            CellUtil.setSlotValue(1, (short)(enabled ? 1 : 0), this);
            child = new StateBlock(74);
            slots[10] = child;
            CityLogic.addChild((StateBlock) slots[10], this);
        } else if (code == 33) {
            CellUtil.setupBlock((short)33, 8, 9, 0, 4, 6, 0, -1, this);
            CityLogic.setFlagAndAttach(enabled, this);
        } else {
            CellUtil.setupBlock((short)84, 14, 3, 9, 6, 0, 0, -1, this);
            CityLogic.resetTable(this);
            index = (short)(enabled ? 1 : 0);
            // Kind 84 stores the kind-128 child and a 2 by 2 rectangle at (0, 0) before
            // registering either, then registers a kind-74 child from slot 10 last.
            child = new StateBlock(false, true, 128);
            slots[11] = child;
            child = new StateBlock(this, 0, 0, 2, 2, 161);
            slots[13] = child;
            CityLogic.addChild((StateBlock) slots[11], this);
            CityLogic.addChild((StateBlock) slots[13], this);
            child = new StateBlock(74);
            slots[10] = child;
            CityLogic.addChild((StateBlock) slots[10], this);
        }
    }

    public StateBlock( boolean firstOn, boolean secondOn, int code ) {
        if (code != 128) {
            // Any code but 128 gives kind 7. It calls resetChildren with 36, stores the booleans
            // as slot shorts 5 and 6 (1 for true), and makes slot 12 seven null entries.
            CellUtil.setupBlock((short)7, 13, 7, 0, 2, 6, 0, -1, this);
            CityLogic.resetChildren(36, this);
            slots[12] = null;
            CellUtil.setSlotShort(5, (short)(firstOn ? 1 : 0), this);
            CellUtil.setSlotShort(6, (short)(secondOn ? 1 : 0), this);
            slots[12] = new StateBlock[7];
            return;
        }
        // Code 128 gives kind 128, with the booleans in flag and mode and int 1 at 0. Many layouts
        // build this as a child through new StateBlock(x, y, 128).
        CellUtil.setupBlock((short)128, 8, 0, -1, 2, 0, 0, -1, this);
        slots[6] = null;
        flag = (short)(firstOn ? 1 : 0);
        mode = (short)(secondOn ? 1 : 0);
        CityLogic.setIntAt(1, 0, this);
    }

    public StateBlock( byte value, int code ) {
        // Code 71 encodes the byte into trailing digits, as the int and short versions do. Code
        // 192 keeps it as mode, and any other code gives kind 204 with it in flag and mode 6.
        if (code == 71) {
            CellUtil.setupBlock((short)71, 1, 0, -1, 0, -1, 0, -1, this);
            byte[] digits = new byte[16];
            int start = CellUtil.encodeValue(digits, value);
            CellUtil.fillBytes(digits, start, 16 - start, this);
        } else if (code == 192) {
            CellUtil.setupBlock((short)192, 0, 0, -1, 0, -1, 0, -1, this);
            mode = value;
        } else {
            CellUtil.setupBlock((short)204, 1, 0, -1, 6, 0, 0, -1, this);
            flag = value;
            mode = 6;
        }
    }

    public StateBlock( byte phaseValue, int width, int height ) {
        // Kind 107 passes the size to setSizeFields and keeps the caller's byte as phase.
        CellUtil.setupBlock((short)107, 2, 0, -1, 0, -1, 0, -1, this);
        CityLogic.setSizeFields(width, height, this);
        phase = phaseValue;
    }

    public StateBlock( short value ) {
        // Kind 71 from a short, using the same trailing-digit fill as the (int, int) constructor
        // with code 71.
        CellUtil.setupBlock((short)71, 1, 0, -1, 0, -1, 0, -1, this);
        byte[] digits = new byte[16];
        int start = CellUtil.encodeValue(digits, value);
        CellUtil.fillBytes(digits, start, 16 - start, this);
    }

    /**
     * Builds kind 10 around the given block. The int at 0 is value offset by 9, so a value of 0
     * stores 9.
     */
    public StateBlock( int value, StateBlock block, boolean enabled ) {
        CellUtil.setupBlock((short)10, 10, 0, -1, 3, 0, 0, -1, this);
        slots[2] = null;
        slots[1] = null;
        CityLogic.setIntAt(0, 9 + value, this);
        slots[4] = block;
        CityLogic.setIntAt(1, -1, this);
        CityLogic.setIntAt(2, -1, this);
        flag = (short)(enabled ? 1 : 0);
        mode = 1;
        // Slots 2 and 1 are parallel 6816-element arrays. Every tile byte starts at 102 and every
        // flag at false.
        byte[] tiles = new byte[6816];
        slots[2] = tiles;
        boolean[] tileFlags = new boolean[6816];
        slots[1] = tileFlags;
        for (int i = 0; i < 6816; ++i) {
            tiles[i] = 102;
        }
        for (int i = 0; i < tileFlags.length; ++i) {
            tileFlags[i] = false;
        }
        // Slot 5 gets a kind-94 child that holds this block in its slot 1. Slots 6 and 7 get two
        // separate kind-132 blocks, both with width and height -1.
        StateBlock child = new StateBlock(this, 94);
        slots[5] = child;
        child = new StateBlock(-1, -1, 132);
        slots[6] = child;
        child = new StateBlock(-1, -1, 132);
        slots[7] = child;
    }

    public StateBlock( StateBlock first, StateBlock second, Cell2 cell ) {
        // first goes into slot 6, second into slot 5 and cell into slot 4. Slot 7 then holds -8i +
        // 4j and slot 8 holds -2i - 8j, so entry [2][3] is -4 in slot 7 and -28 in slot 8.
        CellUtil.setupBlock((short)44, 9, 2, 0, 1, 3, 0, -1, this);
        CityLogic.setTypeOne(this);
        slots[7] = null;
        slots[8] = null;
        slots[6] = first;
        slots[5] = second;
        slots[4] = cell;
        slots[7] = new int[5][5];
        slots[8] = new int[5][5];
        for (int i = 0; i < 5; ++i) {
            for (int j = 0; j < 5; ++j) {
                ((int[][]) slots[7])[i][j] = -i * 8 + j * 4;
                ((int[][]) slots[8])[i][j] = -i * 2 - j * 8;
            }
        }
    }

    public StateBlock( StateBlock block, boolean enabled, int code ) {
        switch (code) {
            case 174:
                // Passes the caller's boolean to initFromSource. The (StateBlock, int) constructor
                // with code 174 always passes true.
                CellUtil.setupBlock((short)174, 3, 0, -1, 0, -1, 0, -1, this);
                CellUtil.initFromSource(block, enabled, this);
                break;
            case 135:
                CellUtil.setupBlock((short)135, 8, 0, -1, 6, 0, 0, -1, this);
                // Kind 135 stores block in slot 5. It builds its six children only when enabled is
                // true. Otherwise slots 1 to 4, 6 and 7 keep whatever setupBlock left.
                slots[5] = block;
                // Kind 135 sets int 1 to 8000, phase 9, flag 1 and int 5 to 16 whether or not
                // enabled is true.
                CityLogic.setIntAt(1, 8000, this);
                phase = 9;
                flag = 1;
                CityLogic.setIntAt(5, 16, this);
                if (enabled) {
                    // Slot 1 gets kind 55, slot 6 kind 173, slot 7 kind 56 and slot 4 kind 191.
                    // Slot 3 gets kind 179, built through the single-int constructor, which passes
                    // true to initState.
                    StateBlock child = new StateBlock(55);
                    slots[1] = child;
                    child = new StateBlock(173);
                    slots[6] = child;
                    child = new StateBlock(56);
                    slots[7] = child;
                    child = new StateBlock(191);
                    slots[4] = child;
                    // The kind-174 child is built from the same block this block is built around.
                    child = new StateBlock(block, 174);
                    slots[2] = child;
                    child = new StateBlock(179);
                    slots[3] = child;
                }
                break;
            default: {
                // setBuildingTenant runs before slot 3 is read as a short array. Element 0 of that
                // array becomes 0, so slot 3 must hold a short[] with at least one entry after
                // setup.
                CellUtil.setupBlock((short)93, 4, 1, 3, 2, 0, 0, -1, this);
                CityLogic.setBuildingTenant(block, this);
                ((short[])slots[3])[0] = 0;
                // index is 0 when enabled is true and 1 when it is false. The region check below
                // runs only in the true case.
                index = (short)(enabled ? 0 : 1);

                // child and node are computed in both cases, so these lookups on the current root
                // run even when enabled is false.
                StateBlock child = CellUtil.getRootChild(CityLogic.getCurrentRoot());
                StateBlock node = CellUtil.getNodeAt(CellUtil.getParentNode(child));
                // A kind-9 block is built around a new kind-104 block, and its reference is not
                // kept. Any effect comes through attachChild during its construction.
                new StateBlock(new StateBlock(104), 9);

                // When enabled is false, phase keeps whatever value setupBlock left.
                if ((byte)index != 0) break;

                StateBlock nodeRoot = CityLogic.getRootOf(node);
                StateBlock firstChild = CityLogic.getFirstChild(CellUtil.getOtherNode(CityLogic.getChild3(child)));

                short blockShort = CellUtil.getBlockShort(nodeRoot);
                int blockInt = CellUtil.getBlockInt(nodeRoot);
                int extra = CityLogic.getExtra(nodeRoot);
                // copyRegion fills a new kind-145 block from the root's short, int and extra
                // values and the first child. Phase becomes 1 when isFlagged returns false and 0
                // when it returns true.
                StateBlock region = new StateBlock(145);
                CellUtil.copyRegion(region, (byte)4, true, blockShort, blockInt, extra, firstChild);
                int result;
                if (!CellUtil.isFlagged(region)) {
                    result = 1;
                } else {
                    result = 0;
                }
                phase = (short)result;
                break;
            }
        }
    }

    public StateBlock( StateBlock building, byte tier, int code ) {
        // Code 36 gives kind 36 with four int slots. Anything else gives kind 77, with tier stored
        // in phase.
        if (code != 36) {
            CellUtil.setupBlock((short)77, 3, 0, -1, 2, 0, 0, -1, this);
            CityLogic.setBuildingTenant(building, this);
            phase = tier;
            return;
        }
        CellUtil.setupBlock((short)36, 3, 0, -1, 4, 0, 0, -1, this);
        CityLogic.setBuildingTenant(building, this);
        // Phase ends at 6 for kind 36, whatever the tier. Int 2 is reset to -1 before the tier
        // switch.
        phase = 15;
        CityLogic.setIntAt(2, -1, this);
        phase = 6;
        // A tier of 0 sets 2000 and 2. A tier of 1 or 2 sets 5000 and 3 or 4. Any other value
        // leaves the int at 2 as -1 and the int at 3 untouched.
        switch (tier) {
            case 0:
                CityLogic.setIntAt(3, 2000, this);
                CityLogic.setIntAt(2, 2, this);
                break;
            case 1:
            case 2:
                CityLogic.setIntAt(3, 5000, this);
                int result;
                if (tier == 1) {
                    result = 3;
                } else {
                    result = 4;
                }
                CityLogic.setIntAt(2, result, this);
                break;
            default:
                break;
        }
    }

    public StateBlock( StateBlock block, int code ) {
        StateBlock child;
        switch (code) {
            case 5:
                CellUtil.setupBlock((short)5, 3, 0, -1, 2, 0, 0, -1, this);
                // Codes 5, 52, 69, 79, 152, 181 and the group giving kind 34 all use three slots
                // and setBuildingTenant. They differ only in kind.
                CityLogic.setBuildingTenant(block, this);
                break;
            case 9:
                CellUtil.setupBlock((short)9, 4, 0, -1, 2, 0, 0, -1, this);
                // Matches the (StateBlock, int, int) constructor with any code but 62 and a
                // position of -1.
                CityLogic.attachChild(block, -1, this);
                break;
            case 11:
                // Kind 11 stores block in slot 5 and 910 in element 0 of slot 3, so slot 3 must be
                // an int array. Slot 4 ends as four null Cell2 entries.
                CellUtil.setupBlock((short)11, 10, 1, 0, 1, 3, 0, -1, this);
                CityLogic.setTypeOne(this);
                slots[4] = null;
                slots[5] = block;
                ((int[])slots[3])[0] = 910;
                CityLogic.setFlag(false, this);
                slots[4] = new Cell2[4];
                break;
            case 21:
                CellUtil.setupBlock((short)21, 1, 0, -1, 0, -1, 0, -1, this);
                // Kind 21 only wraps block in slot 0 and sets mode 1. Codes 58 and 121 use it to
                // hold a second reference to another child.
                slots[0] = block;
                mode = 1;
                break;
            case 29:
            case 34:
            case 36:
            case 77:
            case 93:
                CellUtil.setupBlock((short)34, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.setBuildingTenant(block, this);
                break;
            case 31: {
                CellUtil.setupBlock((short)31, 23, 5, 0, 4, 6, 0, -1, this);
                CellUtil.initTable(48, this);
                slots[20] = null;
                slots[19] = null;
                slots[21] = block;
                slots[20] = new Node[8];
                slots[19] = new Node[1];

                // The current root supplies everything: its root child's child3 gives child,
                // child's slot 4 gives owner, and the root's slot 23 is the settings block whose
                // value slot 1 holds the cache.
                StateBlock root = CityLogic.getCurrentRoot();
                int value = -1;
                child = CityLogic.getChild3(CellUtil.getRootChild(root));
                StateBlock owner = (StateBlock) child.slots[4];
                StateBlock settings = (StateBlock) root.slots[23];

                // Settings slot 1 caches the computed value across blocks. It is worked out from
                // block.mode only while it is -1, and the result is written back.
                if (CellUtil.getSlotValue(1, settings) != -1) {
                    value = CellUtil.getSlotValue(1, settings);
                } else {
                    switch ((byte)block.mode) {
                        case 0:
                            value = 1;
                            break;
                        case 1:
                            value = 3;
                            break;
                        case 2:
                            value = 2;
                            break;
                        case 3:
                            // Mode 3 gives 18 plus twice owner's phase as a byte, so phase 2 gives
                            // 22. Mode 4 uses the child code instead and adds 1, so code 2 gives
                            // 23.
                            value = 18 + (byte)owner.phase * 2 + 0;
                            break;
                        case 4:
                            value = 18 + CellUtil.getChildCode(owner) * 2 + 1;
                            break;
                        case 5:
                            // Mode 5 gives 20 when the child's node type has at least one child,
                            // and 21 when it has none.
                            if (CellUtil.countChildren(CellUtil.getNodeType(child)) > 0) {
                                value = 20;
                            } else {
                                value = 21;
                            }
                            break;
                        default:
                            // Any other mode leaves value at -1 and stores -1. The cache stays
                            // unset, so the next block computes it again.
                            break;
                    }

                    CityLogic.setIntAt(1, value, settings);
                }

                // The chosen or cached value is written at position 2 through setIntAtSix. It is
                // -1 when the mode was unknown.
                CityLogic.setIntAtSix(2, value, this);
                break;
            }
            case 37:
                CellUtil.setupBlock((short)37, 2, 0, -1, 3, 0, 0, -1, this);
                // Kind 37 sets ints 0, 1 and 2 to -1 before linking the two blocks.
                CityLogic.setIntAt(0, -1, this);
                CityLogic.setIntAt(2, -1, this);
                CityLogic.setIntAt(1, -1, this);
                slots[1] = block;
                // Links the two blocks both ways: this block holds the given block in slot 1, and
                // that block holds this one in its slot 5. It needs at least six slots.
                block.slots[5] = this;
                break;
            case 45:
                // Same as the five-argument constructor with code 45, frame -1 and position (0,
                // 0). Codes 92 and 125 follow the same pattern.
                CellUtil.setupBlock((short)45, 5, 0, -1, 2, 2, 0, -1, this);
                CellUtil.applyFrame(block, (short)-1, 0, 0, this);
                break;
            case 52:
                CellUtil.setupBlock((short)52, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.setBuildingTenant(block, this);
                break;
            case 57:
                // Kind 57 stores block in slot 4 after setTypeOne.
                CellUtil.setupBlock((short)57, 7, 1, 0, 0, -1, 0, -1, this);
                CityLogic.setTypeOne(this);
                slots[4] = block;
                break;
            case 65:
                CellUtil.setupBlock((short)65, 4, 3, 0, 0, -1, 0, -1, this);
                // Kinds 65, 110, 127, 138 and 141 copy slots from block. The kind-35 constructor
                // builds four of these as handlers for its buttons.
                CellUtil.copySlotsFrom(block, this);
                break;
            case 69:
                CellUtil.setupBlock((short)69, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.setBuildingTenant(block, this);
                break;
            case 71: {
                CellUtil.setupBlock((short)71, 1, 0, -1, 0, -1, 0, -1, this);
                // Copies the byte content of a kind-71 source, with the count measured from the
                // source's slot 0. The source must hold a byte array there.
                byte[] bytes = (byte[])block.slots[0];
                CellUtil.fillBytes(bytes, 0, CellUtil.measureBytes(bytes), this);
                break;
            }
            case 79:
                CellUtil.setupBlock((short)79, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.setBuildingTenant(block, this);
                break;
            case 92:
                CellUtil.setupBlock((short)92, 7, 1, 5, 3, 2, 0, -1, this);
                CellUtil.applyFrame(block, (short)-1, 0, 0, this);
                break;
            case 94:
                CellUtil.setupBlock((short)94, 3, 0, -1, 3, 0, 0, -1, this);
                // Kind 94 stores block in slot 1, sets ints 0, 1 and 2 to 23, 13 and 500, and sets
                // flag 0 and mode 5. The kind-10 constructor builds one around itself.
                slots[1] = block;
                CityLogic.setIntAt(0, 23, this);
                CityLogic.setIntAt(1, 13, this);
                flag = 0;
                mode = 5;
                CityLogic.setIntAt(2, 500, this);
                break;
            case 106:
                CellUtil.setupBlock((short)106, 3, 0, -1, 0, -1, 0, -1, this);
                slots[2] = null;
                // Slot 1 gets a kind-71 copy of block's bytes, so block must hold a byte array in
                // slot 0. initTables runs after that.
                child = new StateBlock(block, 71);
                slots[1] = child;
                CityLogic.initTables(this);
                break;
            case 110:
                CellUtil.setupBlock((short)110, 7, 3, 0, 0, -1, 0, -1, this);
                CellUtil.copySlotsFrom(block, this);
                break;
            case 117: {
                CellUtil.setupBlock((short)117, 4, 0, -1, 5, 0, 0, -1, this);
                slots[1] = new byte[4];
                child = new StateBlock(71);
                slots[2] = child;

                StateBlock dest = (StateBlock) slots[2];
                // The path is built by joining the name block with a '/' byte node, then joining a
                // '.' byte node in front. The result is copied into the kind-71 block in slot 2.
                StateBlock path = CityLogic.cloneBuffer(block, CityLogic.createByteNode((byte)47));
                CellUtil.copyTo(CityLogic.cloneBuffer(CityLogic.createByteNode((byte)46), path), dest);
                // When hasData holds, two ints are read in order. The first is replaced by the
                // second when it is 0 or larger than the second: (0, 40) and (50, 40) give 40,
                // while (30, 40) keeps 30.
                CellUtil.setSlotFlag(0, this);
                if (CityLogic.hasData(this)) {
                    CityLogic.setIntAt(1, 4096, this);
                    CityLogic.setIntAt(4, CellUtil.getSlotValue(1, this), this);
                    int first = CityLogic.readInt(this);
                    int second = CityLogic.readInt(this);
                    CityLogic.setIntAt(2, CellUtil.getSlotValue(2, this) + 8, this);
                    if (first == 0 || second < first) {
                        first = second;
                    }
                    // The kept value goes to ints 4 and 3, and the second value to int 1. Int 2
                    // has already grown by 8. seekTo(0) is called last.
                    CityLogic.setIntAt(4, first, this);
                    CityLogic.setIntAt(1, second, this);
                    CityLogic.setIntAt(3, first, this);
                    CityLogic.seekTo(0, this);
                }
                break;
            }
            case 124:
                CellUtil.setupBlock((short)124, 22, 5, 0, 4, 6, 0, -1, this);
                // Kind 124 calls initTable with 46 and stores block in slot 19.
                CellUtil.initTable(46, this);
                slots[19] = block;
                break;
            case 125:
                CellUtil.setupBlock((short)125, 5, 0, -1, 3, 2, 0, -1, this);
                CellUtil.applyFrame(block, (short)-1, 0, 0, this);
                break;
            case 127:
                CellUtil.setupBlock((short)127, 4, 3, 0, 0, -1, 0, -1, this);
                CellUtil.copySlotsFrom(block, this);
                break;
            case 138:
                CellUtil.setupBlock((short)138, 4, 3, 0, 0, -1, 0, -1, this);
                CellUtil.copySlotsFrom(block, this);
                break;
            case 140:
            case 156:
            case 161:
                // Codes 140, 156 and 161 all give kind 156 through linkChild. In the rectangle
                // constructor, codes 140 and 161 give rectangle kinds instead.
                CellUtil.setupBlock((short)156, 1, 0, -1, 0, -1, 0, -1, this);
                CellUtil.linkChild(block, this);
                break;
            case 141:
                CellUtil.setupBlock((short)141, 4, 3, 0, 0, -1, 0, -1, this);
                CellUtil.copySlotsFrom(block, this);
                break;
            case 151:
                CellUtil.setupBlock((short)151, 3, 0, -1, 0, -1, 0, -1, this);
                // Kind 151 only stores block in slot 1.
                slots[1] = block;
                break;
            case 152:
                CellUtil.setupBlock((short)152, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.setBuildingTenant(block, this);
                break;
            case 165:
                // Kind 165 stores block in slot 2, sets int 0 to -101 and mode 1, and makes slot 3
                // eleven ints. Its kind-91 child in slot 1 is linked back through its slot 5
                // before resetAndSetState runs.
                CellUtil.setupBlock((short)165, 4, 0, -1, 2, 0, 0, -1, this);
                slots[3] = null;
                slots[2] = block;
                CityLogic.setIntAt(0, -101, this);
                mode = 1;
                slots[3] = new int[11];
                child = new StateBlock(91);
                slots[1] = child;
                ((StateBlock) slots[1]).slots[5] = this;
                CityLogic.resetAndSetState(this);
                break;
            case 166:
                // Kind 166 sets slot shorts 7 and 5 to 1 and makes slot 18 four shorts. Slot 7
                // (kind 39) must exist before slot 10 (kind 11) and slot 8 (kind 57) wrap it.
                CellUtil.setupBlock((short)166, 19, 9, 0, 0, -1, 0, -1, this);
                CityLogic.initCell201(this);
                CellUtil.setSlotShort(7, (short)1, this);
                CellUtil.setSlotShort(5, (short)1, this);
                slots[18] = new short[4];
                child = new StateBlock(39);
                slots[7] = child;
                child = new StateBlock((StateBlock) slots[7], 11);
                slots[10] = child;
                child = new StateBlock((StateBlock) slots[7], 57);
                slots[8] = child;
                break;
            case 167:
                CellUtil.setupBlock((short)167, 4, 0, -1, 0, -1, 0, -1, this);
                CellUtil.linkChild(block, this);
                break;
            case 174:
                CellUtil.setupBlock((short)174, 3, 0, -1, 0, -1, 0, -1, this);
                // Always passes true. The three-argument constructor with code 174 lets the caller
                // choose.
                CellUtil.initFromSource(block, true, this);
                break;
            case 181:
                CellUtil.setupBlock((short)181, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.setBuildingTenant(block, this);
                break;
            default:
                // Unlisted codes give kind 41 attached to block as its owner.
                CellUtil.setupBlock((short)41, 5, 5, 0, 0, -1, 0, -1, this);
                CityLogic.setTypeOne(this);
                CellUtil.setSlotShort(2, (short)-1, this);
                CellUtil.attachOwner(block, this);
                break;
        }
    }

    public StateBlock( StateBlock building, byte phaseValue, StateBlock first, StateBlock second ) {
        // Kind 29 stores second in slot 5 and first in slot 6, sets index 3 and the caller's
        // phase, and writes -1 to element 0 of slot 3, so slot 3 must hold a short array.
        CellUtil.setupBlock((short)29, 7, 1, 3, 2, 0, 0, -1, this);
        CityLogic.setBuildingTenant(building, this);
        index = 3;
        phase = phaseValue;
        ((short[])slots[3])[0] = -1;
        slots[5] = second;
        slots[6] = first;
    }

    public StateBlock( StateBlock block, int at, int code ) {
        if (code != 62) {
            // Any code but 62 gives kind 9 attached to block at the given position. Code 62 stores
            // block in slot 5, the position in int 0 and mode 2.
            CellUtil.setupBlock((short)9, 4, 0, -1, 2, 0, 0, -1, this);
            CityLogic.attachChild(block, at, this);
            return;
        }
        CellUtil.setupBlock((short)62, 6, 0, -1, 1, 0, 0, -1, this);
        slots[5] = block;
        mode = 2;
        CityLogic.setIntAt(0, at, this);
    }

    public StateBlock( StateBlock owner, boolean firstOn, boolean secondOn, int code ) {
        // Kind 35 keeps owner in slot 1 and the booleans in flag and mode. It builds four kind-41
        // buttons in slot 2 and four handlers in slot 0.
        CellUtil.setupBlock((short)35, 3, 0, -1, 0, -1, 0, -1, this);
        slots[2] = null;
        slots[0] = null;
        slots[1] = owner;
        flag = (short)(firstOn ? 1 : 0);
        mode = (short)(secondOn ? 1 : 0);
        slots[2] = new StateBlock[4];
        slots[0] = new StateBlock[4];
        StateBlock[] buttons = (StateBlock[]) slots[2];
        StateBlock[] handlers = (StateBlock[]) slots[0];
        StateBlock first = new StateBlock(41);
        CityLogic.setFlag(firstOn, first);
        buttons[0] = first;
        StateBlock second = new StateBlock(41);
        CityLogic.setFlag(secondOn, second);
        buttons[1] = second;
        // The third and fourth buttons are stored crosswise, at indexes 3 and 2. Only the first
        // two get setFlag, from firstOn and secondOn.
        StateBlock third = new StateBlock(41);
        buttons[3] = third;
        StateBlock fourth = new StateBlock(41);
        buttons[2] = fourth;
        // linkGroup runs once all four buttons are placed and before any handler exists.
        CellUtil.linkGroup(this);
        // Each handler sits at the same index as the button it copies from, so handler i and
        // button i always belong together in the loop below.
        handlers[0] = new StateBlock(first, 110);
        handlers[1] = new StateBlock(second, 65);
        handlers[3] = new StateBlock(third, 127);
        handlers[2] = new StateBlock(fourth, 138);
        // For each index, the handler is finished, then its button is given owner and registered.
        for (int i = 0; i < 4; ++i) {
            CellUtil.finishSetup(handlers[i]);
            StateBlock button = buttons[i];
            CellUtil.attachOwner(owner, button);
            CityLogic.registerBlock(button);
        }
    }

    public StateBlock( StateBlock owner, Entry entry, StateBlock source, short x, short y, short width, short height, byte value ) {
        // Kind 78 always sets slot short 4 to 1, attaches owner and applies the bounds before the
        // entry, source and byte are compared.
        CellUtil.setupBlock((short)78, 7, 6, 0, 0, -1, 0, -1, this);
        CityLogic.setTypeOne(this);
        CellUtil.setSlotShort(4, (short)1, this);
        CellUtil.attachOwner(owner, this);
        CityLogic.setBounds(x, y, width, height, this);
        // The entry is compared by reference. Only a different entry triggers refreshTarget, sets
        // the dirty flag when slot short 1 is 0, and marks the current root as changed.
        if (slots[3] != entry) {
            slots[3] = entry;
            CityLogic.refreshTarget(this);
            if (CellUtil.getSlotShort(1, this) == 0) {
                CityLogic.setDirtyFlag(true, this);
            }
            CityLogic.markChanged(true, CityLogic.getCurrentRoot());
        }
        CellUtil.setSource(source, this);
        // The byte is compared against slot short 2 cast to a byte. Only a different value is
        // stored and marks the current root as changed.
        if ((byte) CellUtil.getSlotShort(2, this) != value) {
            CellUtil.setSlotShort(2, value, this);
            CityLogic.markChanged(true, CityLogic.getCurrentRoot());
        }
    }

    public StateBlock( int value, StateBlock block, byte modeValue ) {
        // Kind 118 stores block in slot 1, the caller's int in int 0 and the byte in mode.
        CellUtil.setupBlock((short)118, 2, 0, -1, 1, 0, 0, -1, this);
        slots[1] = block;
        CityLogic.setIntAt(0, value, this);
        mode = modeValue;
    }

    public StateBlock( StateBlock block, byte phaseValue, byte flagValue, int offset, boolean enabled, boolean keepOffset ) {
        CellUtil.setupBlock((short)195, 2, 0, -1, 1, 0, 0, -1, this);
        slots[1] = block;
        phase = phaseValue;
        flag = flagValue;
        CityLogic.setIntAt(0, offset, this);
        mode = (short)(enabled ? 1 : 0);

        // When keepOffset is true, setup stops after the fields are set.
        if (keepOffset) return;

        // setupBlock was just called with 195, so adjustOffsets runs when kind reads back as 195
        // and finishBlock runs otherwise.
        if (kind == 195) {
            CityLogic.adjustOffsets(this);
        } else {
            CellUtil.finishBlock(this);
        }
    }

    public StateBlock( StateBlock parent, byte at, int value, int code ) {
        // Always gives kind 49, handing parent, position and value to attachChildAt together with
        // true.
        CellUtil.setupBlock((short)49, 4, 0, -1, 4, 0, 0, -1, this);
        CityLogic.attachChildAt(parent, at, value, true, this);
    }

    public StateBlock( StateBlock source, short frame, int x, int y, int code ) {
        // Codes 45, 51 and 125 each give their own kind, and any other code gives kind 92. Every
        // branch then calls applyFrame with the caller's frame and position. Kinds 45 and 51 share
        // one layout, and 125 and 92 differ from it.
        switch (code) {
            case 45:
                CellUtil.setupBlock((short)45, 5, 0, -1, 2, 2, 0, -1, this);
                CellUtil.applyFrame(source, frame, x, y, this);
                break;
            case 51:
                CellUtil.setupBlock((short)51, 5, 0, -1, 2, 2, 0, -1, this);
                CellUtil.applyFrame(source, frame, x, y, this);
                break;
            case 125:
                CellUtil.setupBlock((short)125, 5, 0, -1, 3, 2, 0, -1, this);
                CellUtil.applyFrame(source, frame, x, y, this);
                break;
            default:
                CellUtil.setupBlock((short)92, 7, 1, 5, 3, 2, 0, -1, this);
                CellUtil.applyFrame(source, frame, x, y, this);
                break;
        }
    }
}
