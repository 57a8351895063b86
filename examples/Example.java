// Builds a block for each type code given as an argument, as a caller does, and prints one line a
// block: its kind, flag, mode, index and phase, then what each slot holds.
public final class Example {
    public static void main(String[] args) {
        // The game state built next registers itself in slot 2 of the active block, so this must
        // be set first.
        CityLogic.activeBlock = CityLogic.getCurrentRoot();
        // Built once before the loop so that codes such as 14, which take the game state's entry,
        // find it.
        new StateBlock(142);
        for (String arg : args) {
            int code;
            try {
                code = Integer.parseInt(arg);
            } catch (NumberFormatException e) {
                // A bad argument is reported and skipped, and the remaining arguments still run.
                System.out.println(arg + ": not a type code, skipped");
                continue;
            }
            StateBlock b = new StateBlock(code);
            StringBuilder line = new StringBuilder();
            line.append("code ").append(code).append(": kind ").append(b.kind).append(" flag ").append(b.flag)
                .append(" mode ").append(b.mode).append(" index ").append(b.index).append(" phase ").append(b.phase)
                .append(" slots [");
            for (int i = 0; i < b.slots.length; ++i) {
                line.append(i == 0 ? "" : ", ").append(describe(b.slots[i]));
            }
            System.out.println(line.append("]"));
        }
    }

    // A block by its kind, an array by its element type and length, anything else by its class
    private static String describe(Object slot) {
        if (slot == null) return "-";
        if (slot instanceof StateBlock) return "kind " + ((StateBlock) slot).kind;
        if (slot.getClass().isArray()) {
            return slot.getClass().getComponentType().getSimpleName() + "[" + java.lang.reflect.Array.getLength(slot) + "]";
        }
        return slot.getClass().getSimpleName();
    }
}
