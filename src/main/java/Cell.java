// Element type of the arrays StateBlock builds; it holds nothing yet.
public final class Cell {
}
