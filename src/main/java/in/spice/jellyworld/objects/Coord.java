package in.spice.jellyworld.objects;

/**
 * A cell of the board: x is the column, y the row.
 */
public class Coord {
	public int x;
	public int y;

	public Coord(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean equals(Object obj) {
		if (obj instanceof Coord) {
			Coord coord = (Coord) obj;
			return coord.x == x && coord.y == y;
		}
		return false;
	}
}
