import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Vector;

// Slot layout, accessors, resets, flags, byte values and links of StateBlock. A block's shorts are
// the short[] that setupBlock put in slot 0, its ints the int[] in slot 0 unless a method names
// another slot.
public final class CellUtil {
    private CellUtil() {
    }

    // Layout and accessors

    public static void setupBlock(short kind, int slotCount, int shortCount, int shortSlot, int intCount, int intSlot, int byteCount, int byteSlot, StateBlock b) {
        b.kind = kind;
        b.slots = new Object[slotCount];
        if (shortSlot >= 0) b.slots[shortSlot] = new short[shortCount];
        if (intSlot >= 0) b.slots[intSlot] = new int[intCount];
        if (byteSlot >= 0) b.slots[byteSlot] = new byte[byteCount];
    }

    public static void setSlotShort(int i, short v, StateBlock b) {
        ((short[]) b.slots[0])[i] = v;
    }

    public static short getSlotShort(int i, StateBlock b) {
        return ((short[]) b.slots[0])[i];
    }

    public static void initTable(int n, StateBlock b) {
        CityLogic.resetChildren(n, b);
    }

    public static void initSlots(int n, StateBlock b) {
        CityLogic.resetChildren(n, b);
    }

    public static int getSlotValue(int i, StateBlock b) {
        return ((int[]) b.slots[0])[i];
    }

    public static void setSlotValue(int i, short v, StateBlock b) {
        CityLogic.setIntAt(i, v, b);
    }

    public static int getSlotCount(int i, StateBlock b) {
        return ((int[]) b.slots[6])[i];
    }

    // Kind 42 keeps its ints in slot 5
    public static void setIntSlot(int i, int v, StateBlock b) {
        ((int[]) b.slots[5])[i] = v;
    }

    // Kind 207 keeps its ints in slot 1
    public static void setFlagSlot(int i, int v, StateBlock b) {
        ((int[]) b.slots[1])[i] = v;
    }

    public static void setInterval(int ms, StateBlock b) {
        CityLogic.setIntAt(0, ms, b);
    }

    /**
     * values needs at least as many entries as the block has shorts, and extras are ignored. Each
     * int keeps only its low 16 bits, so 70000 becomes 4464.
     */
    public static void loadInts(int[] values, StateBlock b) {
        short[] shorts = (short[]) b.slots[0];
        for (int i = 0; i < shorts.length; ++i) {
            shorts[i] = (short) values[i];
        }
    }

    public static void copySlotsFrom(StateBlock src, StateBlock b) {
        short[] shorts = (short[]) b.slots[0];
        // Copies as many shorts as b holds, so src must hold at least as many.
        System.arraycopy((short[]) src.slots[0], 0, shorts, 0, shorts.length);
    }

    public static void setByteValue(byte v, StateBlock b) {
        b.mode = v;
    }

    // Resets: -1 is "none", a counter starts at 0

    public static void clearTable(StateBlock b) {
        Arrays.fill((int[]) b.slots[0], -1);
    }

    public static void resetTree(StateBlock b) {
        clearTable(b);
    }

    public static void resetAndSetStateFor(StateBlock b) {
        clearTable(b);
        b.phase = 1;
    }

    public static void clearSlots(StateBlock b) {
        Arrays.fill((short[]) b.slots[0], (short)-1);
    }

    public static void resetCounter(StateBlock b) {
        CityLogic.setIntAt(0, 0, b);
    }

    public static void resetSelection(StateBlock b) {
        CityLogic.setIntAt(0, -1, b);
    }

    public static void initFirst(StateBlock b) {
        resetSelection(b);
    }

    // No head and no tail
    public static void initLinked(StateBlock b) {
        CityLogic.setIntAt(0, -1, b);
        CityLogic.setIntAt(1, -1, b);
    }

    // Flags: the flag field is a block's on/off state

    public static void setEnabled(boolean on, StateBlock b) {
        CityLogic.setFlag(on, b);
    }

    public static void markDirty(StateBlock b) {
        b.flag = 1;
    }

    public static void setSlotFlag(int v, StateBlock b) {
        b.flag = (short) v;
    }

    public static boolean isFlagged(StateBlock b) {
        return b.flag != 0;
    }

    public static void finishSetup(StateBlock b) {
        // This does not clear refreshPending, so every later finishSetup refreshes too until
        // something resets it.
        if (CityLogic.refreshPending) refreshAll(b);
    }

    public static void finishBlock(StateBlock b) {
        finishSetup(b);
    }

    /**
     * Only blocks held directly in a slot are marked, not blocks inside arrays or inside the
     * children Vector.
     */
    public static void refreshAll(StateBlock b) {
        markDirty(b);
        for (Object slot : b.slots) {
            if (slot instanceof StateBlock) markDirty((StateBlock) slot);
        }
    }

    // Byte values: kind 71 holds its bytes as a byte[] in slot 0

    // Writes v in decimal at the end of buf and returns the index of its first byte
    public static int encodeValue(byte[] buf, int v) {
        // buf must fit the text or arraycopy throws, and bytes before the returned index are left
        // as they were. For -5 in an 8-byte buf, "-5" fills bytes 6 and 7 and 6 is returned.
        byte[] text = Integer.toString(v).getBytes();
        System.arraycopy(text, 0, buf, buf.length - text.length, text.length);
        return buf.length - text.length;
    }

    public static void fillBytes(byte[] src, int off, int n, StateBlock b) {
        // Slot 0 gets its own copy. When off + n runs past src, the copy is padded with zeros: off
        // 1 and n 4 on 3 bytes gives 2 bytes and then two 0s.
        b.slots[0] = Arrays.copyOfRange(src, off, off + n);
    }

    // The index of the first 0 byte, or the length when there is none
    public static int measureBytes(byte[] a) {
        int n = 0;
        while (n < a.length && a[n] != 0) ++n;
        return n;
    }

    public static boolean shortsEqual(short a, short c) {
        return a == c;
    }

    public static void copyTo(StateBlock src, StateBlock dest) {
        // A copy, so later writes to either block's bytes don't reach the other.
        dest.slots[0] = ((byte[]) src.slots[0]).clone();
    }

    // A kind-71 block holding the whole class-path resource, empty when there is none
    public static StateBlock findByName(String name) {
        StateBlock found = new StateBlock(71);
        // The leading / makes name relative to the class-path root rather than to this class's
        // package.
        try (InputStream in = CellUtil.class.getResourceAsStream("/" + name)) {
            if (in != null) found.slots[0] = in.readAllBytes();
        } catch (IOException e) {
            // An unreadable resource counts as none: the block stays empty
        }
        return found;
    }

    // Links between blocks: attached children are a Vector in slot 1

    public static void linkChild(StateBlock parent, StateBlock b) {
        CityLogic.addChild(b, parent);
    }

    public static int countChildren(StateBlock b) {
        // The Vector is made on the first attach, so a null slot means no children.
        return b.slots[1] == null ? 0 : ((Vector) b.slots[1]).size();
    }

    public static void attachOwner(StateBlock owner, StateBlock b) {
        b.slots[1] = owner;
    }

    public static void initFromSource(StateBlock src, boolean on, StateBlock b) {
        attachOwner(src, b);
        CityLogic.setFlag(on, b);
    }

    public static void setSource(StateBlock src, StateBlock b) {
        b.slots[2] = src;
    }

    /**
     * Slot 1 must already hold an int[] of at least 4.
     */
    public static void setupRect(StateBlock parent, int x, int y, int w, int h, StateBlock b) {
        b.slots[0] = parent;
        int[] rect = (int[]) b.slots[1];
        rect[0] = x;
        rect[1] = y;
        rect[2] = w;
        rect[3] = h;
    }

    public static void applyFrame(StateBlock src, short frame, int x, int y, StateBlock b) {
        b.slots[1] = src;
        b.index = frame;
        ((int[]) b.slots[2])[0] = x;
        ((int[]) b.slots[2])[1] = y;
    }

    // Every button of a group keeps the group in its slot 3
    public static void linkGroup(StateBlock b) {
        // Slot 2 must hold a StateBlock[] with no null entries.
        for (StateBlock button : (StateBlock[]) b.slots[2]) {
            button.slots[3] = b;
        }
    }

    public static StateBlock getChild3(StateBlock b) {
        return CityLogic.getChild3(b);
    }

    // Kinds 4, 58 and 147 keep their kind-2 node in slot 4, kind 57 the block it was built around
    public static StateBlock getParentNode(StateBlock b) {
        return (StateBlock) b.slots[4];
    }

    public static StateBlock getOtherNode(StateBlock b) {
        return getParentNode(b);
    }

    public static StateBlock getNodeType(StateBlock b) {
        return getParentNode(b);
    }

    // The block that a node points back at
    public static StateBlock getNodeAt(StateBlock b) {
        return (StateBlock) b.slots[5];
    }

    public static short getBlockShort(StateBlock b) {
        return b.phase;
    }

    public static int getBlockInt(StateBlock b) {
        return getSlotValue(0, b);
    }

    public static short getChildCode(StateBlock b) {
        return b.index;
    }

    // The region is flagged when there is no source to copy from
    public static void copyRegion(StateBlock dest, byte size, boolean copy, short s, int x, int y, StateBlock src) {
        dest.slots[1] = src;
        dest.index = s;
        CityLogic.setIntAt(0, x, dest);
        CityLogic.setIntAt(1, y, dest);
        dest.flag = (short)(src == null ? 1 : 0);
    }

    // The world

    public static StateBlock getRootChild(StateBlock root) {
        return (StateBlock) root.slots[3];
    }

    public static StateBlock getConfig(StateBlock root) {
        return (StateBlock) root.slots[4];
    }

    // The kind-142 block registers itself in slot 2 of the active block
    public static StateBlock getGameState() {
        // This is null until a kind-142 block has registered, and it throws when activeBlock is
        // unset.
        return (StateBlock) CityLogic.activeBlock.slots[2];
    }
}
