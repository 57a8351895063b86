// An entry of the game state, known by its code.
public final class Entry {
    public int code;

    public Entry( int arg0 ) {
        code = arg0;
    }
}
