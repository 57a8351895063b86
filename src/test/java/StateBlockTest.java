/*
 * Checks, through their fields, slots and links, the blocks that StateBlock's constructors build
 * for each type code and each argument pattern. Every test reads results through the small slot
 * helpers below instead of repeating casts. The tests share static state in CityLogic: the root is
 * built once and then kept, and activeBlock, refreshPending, the root's flag and child list, and
 * the settings block all persist between tests. JUnit does not fix test order, so a test that
 * depends on that state sets it first, for example clearing refreshPending or writing -1 into the
 * settings cache before it builds.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

// One test for each kind of block that StateBlock builds, then the rules and branches they rest on.
public class StateBlockTest {
    /**
     * Casts the given slot, so it only works on slots that hold an int[]; per CellUtil, most kinds
     * keep their ints in slot 0, kind 42 in slot 5 and kind 207 in slot 1.
     */
    private static int[] ints(StateBlock b, int slot) {
        return (int[]) b.slots[slot];
    }

    private static short[] shorts(StateBlock b) {
        return (short[]) b.slots[0];
    }

    /**
     * Decodes slot 0 with the platform default charset, which is enough for the ASCII text and
     * digits compared here.
     */
    private static String text(StateBlock b) {
        return new String((byte[]) b.slots[0]);
    }

    /**
     * Null when nothing has been attached yet, because CityLogic.addChild creates the Vector only
     * on first use.
     */
    private static Vector children(StateBlock b) {
        return (Vector) b.slots[1];
    }

    // The tree that the root child's kind 57 was built around
    private static StateBlock rootTree() {
        // Root slot 3 holds the kind-58 block, getChild3 reads that block's slot 3, and slot 4 of
        // the result is the tree; tests clear or grow its child Vector to steer codes 31 and 93.
        return (StateBlock) CityLogic.getChild3(CellUtil.getRootChild(CityLogic.getCurrentRoot())).slots[4];
    }

    // Type-code blocks
    @Test
    public void typeCodesBuildTheirKindsAndWireTheirChildren() {
        // Different codes can share a kind: 5 and 29 both give 168.
        assertEquals(168, new StateBlock(5).kind);
        assertEquals(168, new StateBlock(29).kind);
        assertEquals(197, new StateBlock(7).kind);

        StateBlock four = new StateBlock(4);
        assertEquals(13, ((StateBlock) four.slots[1]).kind);
        // The kind-2 node in slot 4 points back at its owner through slot 5, which is the pair
        // CellUtil.getParentNode and getNodeAt read.
        StateBlock node = (StateBlock) four.slots[4];
        assertEquals(2, node.kind);
        assertSame(four, node.slots[5]);

        StateBlock forty = new StateBlock(40);
        for (StateBlock value : (StateBlock[]) forty.slots[14]) {
            assertEquals(71, value.kind);
            assertEquals(0, ((byte[]) value.slots[0]).length);
        }
        // The order is checked as well as the count: the attached children must be exactly the
        // blocks in slots 12 and 9, with the kind-161 block between them pointing back at its
        // parent.
        Vector attached = children(forty);
        assertEquals(3, attached.size());
        assertSame(forty.slots[12], attached.get(0));
        assertEquals(128, ((StateBlock) attached.get(0)).kind);
        assertEquals(161, ((StateBlock) attached.get(1)).kind);
        assertSame(forty, ((StateBlock) attached.get(1)).slots[0]);
        assertSame(forty.slots[9], attached.get(2));
        assertEquals(74, ((StateBlock) attached.get(2)).kind);

        StateBlock ninetyOne = new StateBlock(91);
        assertEquals(6, ((StateBlock[]) ninetyOne.slots[10]).length);
        assertEquals(4, ((StateBlock[]) ninetyOne.slots[13]).length);
        assertArrayEquals(new byte[] { 7, 3, 4, 5, 8 }, (byte[]) new StateBlock(88).slots[0]);
        Cell[] cells = (Cell[]) new StateBlock(206).slots[1];
        assertEquals(500, cells.length);
        assertTrue(Arrays.stream(cells).allMatch(cell -> cell != null));
    }

    // Parameterized blocks
    @Test
    public void parametersReachTheLayoutTheCodePicks() {
        // The first argument ends up in ints@6 index 1.
        assertEquals(9, ints(new StateBlock(9, 12), 6)[1]);
        // A second argument of 999 is not one that picks a layout, yet the test expects kind 20
        // with the first argument 3 kept as short 0.
        StateBlock table = new StateBlock(3, 999);
        assertEquals(20, table.kind);
        assertEquals(3, shorts(table)[0]);
        StateBlock entry = new StateBlock(27, 182);
        assertEquals(27, ((byte[]) entry.slots[0]).length);
        assertEquals(27, ((StateBlock[]) entry.slots[1]).length);

        StateBlock panel = new StateBlock(true, 84);
        assertEquals(1, panel.index);
        assertEquals(3, children(panel).size());
        StateBlock toggle = new StateBlock(true, false, 128);
        assertEquals(1, toggle.flag);
        assertEquals(0, toggle.mode);

        // The byte is stored as the flag unchanged, so a negative value survives: -5 stays -5.
        StateBlock small = new StateBlock((byte) -5, 204);
        assertEquals(-5, small.flag);
        assertEquals(6, small.mode);
        StateBlock sized = new StateBlock((byte) 3, 10, 20);
        assertEquals(107, sized.kind);
        assertEquals(3, sized.phase);
        assertEquals(10, sized.index);
        assertEquals(20, sized.mode);
        // Only as many ints as the block has shorts are copied, cast to short: four values in,
        // three shorts out, as CellUtil.loadInts does.
        assertArrayEquals(new short[] { 1, 2, 3 }, shorts(new StateBlock(new int[] { 1, 2, 3, 4 }, 155)));
    }

    // Value blocks and their equality, with the value blocks of a negative number
    @Test
    public void valueBlocksHoldTheirBytesAndDecimalText() {
        // The value stops at the first 0 byte, so "ab\0cd" keeps only "ab", the length
        // CellUtil.measureBytes would report.
        StateBlock bytes = new StateBlock("ab\0cd".getBytes());
        assertEquals("ab", text(bytes));
        // An int, a short and a byte of the same value all give the same decimal text, sign
        // included.
        assertEquals("-5", text(new StateBlock(-5, 71)));
        assertEquals("-5", text(new StateBlock((short) -5)));
        assertEquals("-5", text(new StateBlock((byte) -5, 71)));

        StateBlock copy = new StateBlock(bytes, 71);
        assertEquals("ab", text(copy));
        // The copy is a different object but compares equal, because kind-71 blocks compare by
        // their bytes.
        assertEquals(bytes, copy);
    }

    @Test
    public void onlyKind71ComparesByContent() {
        // Equal kind-71 blocks must also hash alike, or they would misbehave as keys in hash-based
        // collections.
        assertEquals(new StateBlock(-5, 71), new StateBlock((short) -5));
        assertEquals(new StateBlock(-5, 71).hashCode(), new StateBlock((short) -5).hashCode());
        assertNotEquals(new StateBlock(-5, 71), new StateBlock(5, 71));
        // A block of kind 71 and one of another kind are never equal.
        assertNotEquals(new StateBlock(71), new StateBlock(0));
        StateBlock grid = new StateBlock(207);
        // Blocks of other kinds compare by identity: two fresh kind-207 blocks differ, and a block
        // is equal only to itself.
        assertNotEquals(grid, new StateBlock(207));
        assertEquals(grid, grid);
    }

    // Rectangles and frames
    @Test
    public void rectanglesAndFramesKeepTheirSourceAndPlace() {
        StateBlock parent = new StateBlock(0);
        // The parent goes in slot 0 and x, y, w, h in order in the int[] in slot 1, as
        // CellUtil.setupRect writes them.
        StateBlock rect = new StateBlock(parent, 1, 2, 3, 4, 161);
        assertEquals(161, rect.kind);
        assertSame(parent, rect.slots[0]);
        assertArrayEquals(new int[] { 1, 2, 3, 4 }, ints(rect, 1));
        assertEquals(140, new StateBlock(parent, 1, 2, 3, 4, 140).kind);

        // The frame number becomes the index and x, y go into ints@2, as in CellUtil.applyFrame.
        StateBlock frame = new StateBlock(parent, (short) 5, 10, 20, 45);
        assertEquals(45, frame.kind);
        assertSame(parent, frame.slots[1]);
        assertEquals(5, frame.index);
        assertArrayEquals(new int[] { 10, 20 }, ints(frame, 2));
        assertEquals(51, new StateBlock(parent, (short) 5, 10, 20, 51).kind);
        assertEquals(125, new StateBlock(parent, (short) 5, 10, 20, 125).kind);
        // A code that none of the frame cases accepts falls back to kind 92.
        assertEquals(92, new StateBlock(parent, (short) 5, 10, 20, 999).kind);

        StateBlock plain = new StateBlock(parent, 92);
        assertSame(parent, plain.slots[1]);
        // With no frame given the index stays -1, the "none" value.
        assertEquals(-1, plain.index);
        assertEquals(125, new StateBlock(parent, 125).kind);
    }

    // Map and grid blocks
    @Test
    public void mapAndGridBlocksBuildTheirTables() {
        StateBlock block = new StateBlock(0);
        // Building the map also creates a kind-94 child in slot 5 that points back through its
        // slot 1, and two kind-132 blocks in slots 6 and 7.
        StateBlock map = new StateBlock(2, block, true);
        assertEquals(10, map.kind);
        assertEquals(11, ints(map, 0)[0]);
        assertSame(block, map.slots[4]);
        byte[] tiles = (byte[]) map.slots[2];
        assertEquals(6816, tiles.length);
        assertEquals(102, tiles[6815]);
        StateBlock child = (StateBlock) map.slots[5];
        assertEquals(94, child.kind);
        assertSame(map, child.slots[1]);
        for (int slot = 6; slot <= 7; ++slot) {
            StateBlock size = (StateBlock) map.slots[slot];
            assertEquals(132, size.kind);
            // -1 in both index and mode means that no size has been set yet.
            assertEquals(-1, size.index);
            assertEquals(-1, size.mode);
        }

        StateBlock grid = new StateBlock(block, map, new Cell2());
        assertEquals(44, grid.kind);
        assertEquals(-12, ((int[][]) grid.slots[7])[2][1]);
        assertEquals(-36, ((int[][]) grid.slots[8])[2][4]);
    }

    // Tenant blocks
    @Test
    public void tenantsKeepTheirBuilding() {
        StateBlock building = new StateBlock(0);
        // Each of these codes keeps the building in slot 1, the slot CityLogic.setBuildingTenant
        // writes through CellUtil.attachOwner.
        for (int code : new int[] { 5, 34, 52, 69, 79, 152, 181 }) {
            assertSame(building, new StateBlock(building, code).slots[1]);
        }
        StateBlock rated = new StateBlock(building, (byte) 0, 36);
        assertSame(building, rated.slots[1]);
        assertEquals(2000, ints(rated, 0)[3]);
        StateBlock tenant = new StateBlock(building, (byte) 7, 77);
        assertEquals(77, tenant.kind);
        assertEquals(7, tenant.phase);
        StateBlock pair = new StateBlock(building, (byte) 2, new StateBlock(0), new StateBlock(0));
        assertEquals(29, pair.kind);
        assertSame(building, pair.slots[1]);
    }

    @Test
    public void rateTiersFollowTheByte() {
        StateBlock building = new StateBlock(0);
        // One row per tier byte: the expected int 3 first, then int 2.
        int[][] expected = { { 2000, 2 }, { 5000, 3 }, { 5000, 4 } };
        for (byte tier = 0; tier < 3; ++tier) {
            int[] rate = ints(new StateBlock(building, tier, 36), 0);
            assertEquals(expected[tier][0], rate[3]);
            assertEquals(expected[tier][1], rate[2]);
        }
        // A tier byte past the table gives -1 in int 2 and 0 in int 3.
        int[] none = ints(new StateBlock(building, (byte) 3, 36), 0);
        assertEquals(-1, none[2]);
        assertEquals(0, none[3]);
    }

    // Linked blocks
    @Test
    public void linkingCodesJoinTheirBlocks() {
        // The order comes from Vector insertion: last is appended to give [last], first goes in at
        // 0 to give [first, last], middle at 1 to give [first, middle, last].
        StateBlock list = new StateBlock(104);
        StateBlock last = new StateBlock(list, 9);
        StateBlock first = new StateBlock(list, 0, 9);
        StateBlock middle = new StateBlock(list, (byte) 1, 42, 0);
        assertEquals(Arrays.asList(first, middle, last), children(list));
        assertEquals(42, ints(middle, 0)[0]);
        assertEquals(1, middle.flag);

        StateBlock block = new StateBlock(58);
        assertSame(block, new StateBlock(block, 11).slots[5]);
        assertSame(block, new StateBlock(block, 57).slots[4]);
        StateBlock both = new StateBlock(block, 37);
        assertSame(block, both.slots[1]);
        // Code 37 links both ways: the new block holds the anchor in slot 1 and the anchor holds
        // the new block in slot 5.
        assertSame(both, block.slots[5]);
        StateBlock button = new StateBlock(41);
        for (int code : new int[] { 65, 110, 127, 138, 141 }) {
            // Only the first three shorts are compared; each of these codes must start them as 1,
            // 0, -1.
            assertArrayEquals(new short[] { 1, 0, -1 }, Arrays.copyOf(shorts(new StateBlock(button, code)), 3));
        }
        StateBlock parent = new StateBlock(74);
        StateBlock[] linked = { new StateBlock(parent, 140), new StateBlock(parent, 156), new StateBlock(parent, 161), new StateBlock(parent, 167) };
        assertEquals(Arrays.asList(linked), children(parent));

        // The -101 in int 0 is kept while only the table in slot 3 is filled with -1, as
        // CityLogic.resetAndSetState does.
        StateBlock chain = new StateBlock(block, 165);
        assertSame(chain, ((StateBlock) chain.slots[1]).slots[5]);
        assertEquals(-101, ints(chain, 0)[0]);
        assertTrue(Arrays.stream(ints(chain, 3)).allMatch(v -> v == -1));
        StateBlock cells = new StateBlock(block, 166);
        assertSame(cells.slots[7], ((StateBlock) cells.slots[10]).slots[5]);
        assertSame(cells.slots[7], ((StateBlock) cells.slots[8]).slots[4]);

        StateBlock owned = new StateBlock(block, 999);
        assertEquals(41, owned.kind);
        assertSame(block, owned.slots[1]);
        StateBlock anchored = new StateBlock(block, 3, 62);
        assertSame(block, anchored.slots[5]);
        assertEquals(3, ints(anchored, 0)[0]);
        StateBlock pointer = new StateBlock(8, block, (byte) 2);
        assertSame(block, pointer.slots[1]);
        assertEquals(8, ints(pointer, 0)[0]);
        StateBlock source = new StateBlock(block, false, 174);
        assertSame(block, source.slots[1]);
        assertEquals(0, source.flag);
    }

    @Test
    public void offsetsGrowAndChildrenAreBuiltOnlyWhenAsked() {
        StateBlock block = new StateBlock(0);
        // The last flag picks between the two results: 10 grows by 2 to 12 when it is false and
        // stays 10 when it is true.
        assertEquals(12, ints(new StateBlock(block, (byte) 2, (byte) 0, 10, false, false), 0)[0]);
        assertEquals(10, ints(new StateBlock(block, (byte) 2, (byte) 0, 10, false, true), 0)[0]);

        StateBlock built = new StateBlock(block, true, 135);
        assertSame(block, built.slots[5]);
        assertSame(block, ((StateBlock) built.slots[2]).slots[1]);
        for (int slot : new int[] { 1, 2, 3, 4, 6, 7 }) {
            assertTrue(built.slots[slot] instanceof StateBlock);
        }
        // With false, none of the child slots checked above is filled.
        StateBlock bare = new StateBlock(block, false, 135);
        for (int slot : new int[] { 1, 2, 3, 4, 6, 7 }) {
            assertNull(bare.slots[slot]);
        }
    }

    // Button group
    @Test
    public void buttonGroupOwnsRegistersAndLinksItsButtons() {
        StateBlock owner = new StateBlock(0);
        // Set before the build so that a finishSetup call made while building takes its refresh
        // branch; the flag-1 handlers below are checked with this state in place.
        CityLogic.refreshPending = true;
        StateBlock group = new StateBlock(owner, true, false, 35);
        assertEquals(35, group.kind);
        StateBlock[] buttons = (StateBlock[]) group.slots[2];
        StateBlock[] handlers = (StateBlock[]) group.slots[0];
        assertEquals(1, buttons[0].flag);
        assertEquals(0, buttons[1].flag);
        // Every button registers itself in the root's child Vector, the one
        // CityLogic.registerBlock adds to.
        Vector registered = children(CityLogic.getCurrentRoot());
        for (int i = 0; i < 4; ++i) {
            assertEquals(41, buttons[i].kind);
            assertSame(owner, buttons[i].slots[1]);
            assertSame(group, buttons[i].slots[3]);
            assertTrue(registered.contains(buttons[i]));
            // Each handler must hold the same first three shorts as its button.
            assertArrayEquals(Arrays.copyOf(shorts(buttons[i]), 3), shorts(handlers[i]));
            assertEquals(1, handlers[i].flag);
        }
    }

    // Entry view
    @Test
    public void entryViewTakesANewEntryAndMarksTheRootChanged() {
        StateBlock owner = new StateBlock(0);
        StateBlock source = new StateBlock(0);
        // Both are cleared first so that the checks at the end of this part can only pass if
        // building the view sets them again.
        CityLogic.refreshPending = false;
        CityLogic.getCurrentRoot().flag = 0;
        // The entry code 7 goes into short 3, as CityLogic.refreshTarget copies it, and the byte 5
        // into short 2.
        StateBlock view = new StateBlock(owner, new Entry(7), source, (short) 1, (short) 2, (short) 3, (short) 4, (byte) 5);
        assertEquals(78, view.kind);
        assertEquals(7, shorts(view)[3]);
        assertEquals(5, shorts(view)[2]);
        assertEquals(1, view.flag);
        assertSame(owner, view.slots[1]);
        assertSame(source, view.slots[2]);
        assertArrayEquals(new short[] { 1, 2, 3, 4 }, (short[]) view.slots[5]);
        assertTrue(CityLogic.refreshPending);
        assertEquals(1, CityLogic.getCurrentRoot().flag);

        CityLogic.refreshPending = false;
        // With no entry and a byte of 0 the view stays unflagged and refreshPending stays false.
        StateBlock unchanged = new StateBlock(owner, null, source, (short) 1, (short) 2, (short) 3, (short) 4, (byte) 0);
        assertEquals(0, unchanged.flag);
        assertFalse(CityLogic.refreshPending);
    }

    // Game state
    @Test
    public void gameStateRegistersAndHandsItsEntryOn() {
        StateBlock root = CityLogic.getCurrentRoot();
        // Set before building kind 142, because the game state registers itself in slot 2 of
        // whichever block is active.
        CityLogic.activeBlock = root;
        StateBlock state = new StateBlock(142);
        assertSame(state, root.slots[2]);
        Entry[] entries = (Entry[]) state.slots[1];
        assertEquals(1, entries.length);
        assertEquals(4, entries[0].code);

        // Cleared first so that the later check shows building kind 14 sets the settings mode to
        // 1.
        CityLogic.getSettings().mode = 0;
        StateBlock game = new StateBlock(14);
        // The code-14 block holds the very Entry object that the game state made, not a copy.
        assertSame(entries[0], game.slots[0]);
        assertEquals(1, game.flag);
        assertEquals(1, CityLogic.getSettings().mode);
    }

    // Root-derived blocks
    @Test
    public void code121IsBuiltFromTheRoot() {
        StateBlock b = new StateBlock(121);
        assertSame(CellUtil.getRootChild(CityLogic.getCurrentRoot()), b.slots[14]);
        StateBlock closed = (StateBlock) b.slots[20];
        assertSame(b.slots[13], closed.slots[0]);
        assertEquals(0, closed.mode);
        assertTrue(children(b).contains(b.slots[12]));
        assertEquals(140, ((StateBlock) b.slots[12]).kind);
    }

    @Test
    public void code31TakesItsValueFromTheModeAndCachesIt() {
        StateBlock settings = CityLogic.getSettings();
        // The tree's phase and index are fixed and its children are removed, so its child count is
        // 0 for the loop.
        StateBlock tree = rootTree();
        tree.phase = 2;
        tree.index = 3;
        tree.slots[1] = null;
        int[] expected = { 1, 3, 2, 22, 25, 21, -1 };
        for (byte mode = 0; mode < expected.length; ++mode) {
            // Writing -1 into settings int 1 clears the cached value, so each mode is worked out
            // afresh.
            CityLogic.setIntAt(1, -1, settings);
            assertEquals(expected[mode], ints(new StateBlock(new StateBlock(mode, 192), 31), 6)[2]);
        }
        CityLogic.setIntAt(1, -1, settings);
        // One attached child changes the result for mode 5 from 25 to 20.
        CityLogic.addChild(new StateBlock(0), tree);
        assertEquals(20, ints(new StateBlock(new StateBlock((byte) 5, 192), 31), 6)[2]);

        // Cached until reset to -1
        assertEquals(20, ints(new StateBlock(new StateBlock((byte) 0, 192), 31), 6)[2]);
        CityLogic.setIntAt(1, -1, settings);
        assertEquals(1, ints(new StateBlock(new StateBlock((byte) 0, 192), 31), 6)[2]);
    }

    @Test
    public void code93ReadsTheRootTreeOnlyWhenAsked() {
        StateBlock building = new StateBlock(0);
        StateBlock tree = rootTree();
        // Removing the children leaves the tree with a child count of 0 before the first build.
        tree.slots[1] = null;
        StateBlock alone = new StateBlock(building, true, 999);
        assertEquals(93, alone.kind);
        assertSame(building, alone.slots[1]);
        assertEquals(0, alone.phase);

        CityLogic.addChild(new StateBlock(0), tree);
        // Once the tree has a child, the phase becomes 1 when the flag is true.
        assertEquals(1, new StateBlock(building, true, 999).phase);
        // With false the tree is not read: the phase stays 0 although the tree now has a child.
        StateBlock unread = new StateBlock(building, false, 999);
        assertEquals(1, unread.index);
        assertEquals(0, unread.phase);
    }

    @Test
    public void unlistedAndNegativeCodesGiveKind207() {
        // Codes 1, 500 and -3 all fall to the default kind 207.
        for (int code : new int[] { 1, 500, -3 }) {
            StateBlock b = new StateBlock(code);
            assertEquals(207, b.kind);
            assertEquals(41, shorts(b)[0]);
            StateBlock[][] grid = (StateBlock[][]) b.slots[3];
            assertEquals(3, grid.length);
            assertEquals(200, grid[2].length);
            assertEquals(145, ((StateBlock) b.slots[2]).kind);
        }
    }

    // Library and setup entries: src/test/resources/gamelib holds three lines
    @Test
    public void code67BuildsTheLibraryAndTheSetupEntries() {
        StateBlock setup = new StateBlock(67);
        StateBlock library = (StateBlock) setup.slots[1];
        assertEquals(106, library.kind);
        StateBlock[] lines = (StateBlock[]) library.slots[2];
        assertEquals(3, lines.length);
        assertEquals("road 10", text(lines[0]));
        // The library's lines are split on newlines, so the third line lands at index 2.
        assertEquals("park 25", text(lines[2]));
        StateBlock[] entries = (StateBlock[]) setup.slots[2];
        int[] modes = { 1, 7, 3, 4, 5, 8 };
        for (int i = 0; i < 6; ++i) {
            assertEquals(182, entries[i].kind);
            assertEquals(modes[i], entries[i].mode);
        }
    }

    // Data reader: data files are written under target/
    private static StateBlock read(String name, int... values) throws IOException {
        // The file is created relative to the working directory, under target, with its parent
        // folders made first.
        File file = new File("target/data" + name);
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // DataOutputStream writes each int big-endian, the order that CityLogic.readInt
            // decodes.
            for (int v : values) out.writeInt(v);
        }
        // The path starts with "/", yet the file is read relative to the working directory.
        return new StateBlock(new StateBlock(("/target/data" + name).getBytes()), 117);
    }

    @Test
    public void dataReaderTakesTheHeaderOfItsFile() throws IOException {
        StateBlock reader = read("/header", 7, 5);
        assertEquals(117, reader.kind);
        // The stored path gains a leading "." and a trailing "/"; File drops the slash, so the
        // name resolves to target/data/header under the working directory.
        assertEquals("./target/data/header/", text((StateBlock) reader.slots[2]));
        // The values 7 and 5 give the second one, 5, in int 1 and the smaller one, also 5, in ints
        // 3 and 4.
        assertArrayEquals(new int[] { 0, 5, 0, 5, 5 }, ints(reader, 0));
    }

    @Test
    public void dataReaderKeepsTheSmallerValueAndReadsNothingWithoutAFile() throws IOException {
        // A first value of 0 is not kept as the smaller one: 0 and 10 give 10 in ints 3 and 4.
        assertArrayEquals(new int[] { 0, 10, 0, 10, 10 }, ints(read("/first-zero", 0, 10), 0));
        assertArrayEquals(new int[] { 0, 9, 0, 7, 7 }, ints(read("/first-smaller", 7, 9), 0));
        StateBlock missing = new StateBlock(new StateBlock("/target/data/none".getBytes()), 117);
        // Without a file nothing is read, so all five ints keep their initial 0.
        assertArrayEquals(new int[5], ints(missing, 0));
    }
}
