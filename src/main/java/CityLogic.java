import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

// The world StateBlock lives in: the current root, the active block, the shared settings, links
// between blocks and the kind-117 data reader.
public final class CityLogic {
    // Set by the caller before it builds kind 142; the game state registers itself in its slot 2
    public static StateBlock activeBlock;
    // Set when a block marks the root changed; finishSetup then refreshes
    public static boolean refreshPending;

    private static StateBlock root;

    private CityLogic() {
    }

    // The world: built on first call and kept

    public static StateBlock getCurrentRoot() {
        // Built once and kept in a static field, so changes to the root or to its slots 3, 4 and
        // 23 last for the rest of the run.
        if (root == null) {
            root = new StateBlock(32);
            root.slots[3] = new StateBlock(58);
            root.slots[4] = new StateBlock(88);
            root.slots[23] = new StateBlock(72);
        }
        return root;
    }

    public static StateBlock getSettings() {
        return (StateBlock) getCurrentRoot().slots[23];
    }

    // Layout and accessors: short 0 is the block's type

    public static void setTypeOne(StateBlock b) {
        resetChildren(1, b);
    }

    public static void initCell201(StateBlock b) {
        resetChildren(201, b);
    }

    public static void resetChildren(int n, StateBlock b) {
        // An n above 32767 wraps when cast, so 40000 is stored as -25536.
        CellUtil.setSlotShort(0, (short) n, b);
    }

    public static void setIntAt(int i, int v, StateBlock b) {
        ((int[]) b.slots[0])[i] = v;
    }

    public static void setIntAtSix(int i, int v, StateBlock b) {
        ((int[]) b.slots[6])[i] = v;
    }

    public static void setTriple(int a, int c, int d, StateBlock b) {
        setIntAtSix(0, a, b);
        setIntAtSix(1, c, b);
        setIntAtSix(2, d, b);
    }

    public static void setSizeFields(int w, int h, StateBlock b) {
        // Both are cast to short, so values past 32767 wrap.
        b.index = (short) w;
        b.mode = (short) h;
    }

    // Resets: -1 is "none"

    public static void resetTable0(StateBlock b) {
        CellUtil.clearTable(b);
    }

    public static void resetTable(StateBlock b) {
        CellUtil.clearTable(b);
    }

    public static void initAuxTable(StateBlock b) {
        CellUtil.clearTable(b);
    }

    public static void resetStateTable(StateBlock b) {
        Arrays.fill((int[]) b.slots[6], -1);
    }

    // Kind 165 keeps its -101 in ints@0: only the table in slot 3 is reset
    public static void resetAndSetState(StateBlock b) {
        Arrays.fill((int[]) b.slots[3], -1);
        b.phase = 1;
    }

    public static void resetFlags(StateBlock b) {
        Arrays.fill((short[]) b.slots[0], (short)0);
        b.flag = 0;
    }

    public static void initNodes(StateBlock b) {
        b.slots[1] = new Vector(0, 32);
    }

    public static void initStorageSlot(StateBlock b) {
        initNodes(b);
    }

    // Flags

    public static void setFlag(boolean on, StateBlock b) {
        b.flag = (short)(on ? 1 : 0);
    }

    public static void setDirtyFlag(boolean on, StateBlock b) {
        setFlag(on, b);
    }

    public static void initState(boolean on, StateBlock b) {
        b.mode = (short)(on ? 1 : 0);
    }

    public static void setFlagAndAttach(boolean on, StateBlock b) {
        setFlag(on, b);
        registerBlock(b);
    }

    // Kind 21 opens with mode 1
    public static void handleClose(StateBlock b) {
        b.mode = 0;
    }

    public static void adjustOffsets(StateBlock b) {
        // Int 0 grows by phase, so 10 with phase 2 becomes 12.
        setIntAt(0, CellUtil.getSlotValue(0, b) + b.phase, b);
    }

    public static void markChanged(boolean on, StateBlock b) {
        setDirtyFlag(on, b);
        // A false call clears the block's flag but never clears refreshPending.
        if (on) refreshPending = true;
    }

    // Byte values: kind 71 holds its bytes as a byte[] in slot 0

    public static boolean bytesEqual(StateBlock a, StateBlock c) {
        // Two blocks with null in slot 0 compare equal.
        return Arrays.equals((byte[]) a.slots[0], (byte[]) c.slots[0]);
    }

    // A new kind-71 block holding a's bytes followed by c's
    public static StateBlock cloneBuffer(StateBlock a, StateBlock c) {
        byte[] head = (byte[]) a.slots[0];
        byte[] tail = (byte[]) c.slots[0];
        // copyOf pads head with zeros that the tail then overwrites, so "ab" and "cd" give "abcd".
        byte[] both = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, both, head.length, tail.length);
        StateBlock joined = new StateBlock(71);
        joined.slots[0] = both;
        return joined;
    }

    public static StateBlock createByteNode(byte v) {
        return new StateBlock(new byte[] { v });
    }

    // Kind 106: one kind-71 block a line of the library in slot 1, as a table in slot 2
    public static void initTables(StateBlock b) {
        // split drops trailing empty strings, so a final newline adds no line, while empty bytes
        // still give one empty line.
        String[] lines = new String((byte[]) ((StateBlock) b.slots[1]).slots[0]).split("\n");
        StateBlock[] table = new StateBlock[lines.length];
        for (int i = 0; i < lines.length; ++i) {
            table[i] = new StateBlock(lines[i].getBytes());
        }
        b.slots[2] = table;
    }

    // The data reader, kind 117: slot 1 is its 4-byte buffer, slot 2 its path, slot 3 its stream

    // The path is relative to the working directory; File drops its trailing '/'
    public static boolean hasData(StateBlock b) {
        File file = new File(new String((byte[]) ((StateBlock) b.slots[2]).slots[0]));
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            // An empty file counts as no data and leaves slot 3 as it was.
            if (data.length == 0) return false;
            b.slots[3] = new ByteArrayInputStream(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Big-endian; bytes past the end read as 0
    public static int readInt(StateBlock b) {
        byte[] buf = (byte[]) b.slots[1];
        // Cleared first so that a short read leaves zeros: with only 00 00 01 left, the int read
        // is 256, and at the end it is 0.
        Arrays.fill(buf, (byte)0);
        ((ByteArrayInputStream) b.slots[3]).read(buf, 0, 4);
        return ByteBuffer.wrap(buf).getInt();
    }

    public static void seekTo(int pos, StateBlock b) {
        ByteArrayInputStream in = (ByteArrayInputStream) b.slots[3];
        // reset goes back to the mark, which is the start of the data when mark was never called,
        // so pos counts from the start; skip stops at the end.
        in.reset();
        in.skip(pos);
        setIntAt(2, pos, b);
    }

    // Links between blocks: attached children are a Vector in slot 1

    public static void addChild(StateBlock child, StateBlock parent) {
        // The Vector is made on the first attach and grows 32 at a time.
        if (parent.slots[1] == null) initNodes(parent);
        attachChild(parent, -1, child);
    }

    // Inserts b at `at`; -1 is the end
    public static void attachChild(StateBlock parent, int at, StateBlock b) {
        Vector children = (Vector) parent.slots[1];
        // Any other at below 0 or above the size throws ArrayIndexOutOfBoundsException.
        children.insertElementAt(b, at == -1 ? children.size() : at);
    }

    public static void attachChildAt(StateBlock parent, byte at, int value, boolean on, StateBlock b) {
        attachChild(parent, at, b);
        setIntAt(0, value, b);
        setFlag(on, b);
    }

    public static void registerBlock(StateBlock b) {
        addChild(b, getCurrentRoot());
    }

    public static StateBlock getFirstChild(StateBlock b) {
        return CellUtil.countChildren(b) == 0 ? null : (StateBlock) ((Vector) b.slots[1]).firstElement();
    }

    public static void setBuildingTenant(StateBlock building, StateBlock b) {
        CellUtil.attachOwner(building, b);
    }

    // Kind 78
    public static void setBounds(short x, short y, short w, short h, StateBlock b) {
        b.slots[5] = new short[] { x, y, w, h };
    }

    // Kind 78: short 3 takes the code of the Entry in slot 3
    public static void refreshTarget(StateBlock b) {
        // Slot 3 must hold an Entry, and its code is cast to short.
        CellUtil.setSlotShort(3, (short) ((Entry) b.slots[3]).code, b);
    }

    public static StateBlock getChild3(StateBlock b) {
        return (StateBlock) b.slots[3];
    }

    // Follows slot 5 while the block has a sixth slot holding a block
    public static StateBlock getRootOf(StateBlock b) {
        // A chain of slot-5 links that loops back never ends this walk.
        while (b.slots.length > 5 && b.slots[5] instanceof StateBlock) {
            b = (StateBlock) b.slots[5];
        }
        return b;
    }

    public static int getExtra(StateBlock b) {
        return CellUtil.getSlotValue(1, b);
    }
}
