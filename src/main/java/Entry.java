// An entry of the game state, known by its code.
public final class Entry {
    /**
     * Cast to short when a kind-78 block copies it.
     */
    public int code;

    public Entry( int code ) {
        this.code = code;
    }
}
