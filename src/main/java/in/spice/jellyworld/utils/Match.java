package in.spice.jellyworld.utils;

import in.spice.jellyworld.objects.Coord;

import java.util.Vector;

/**
 * The board coordinates of one match. contains relies on Coord equality.
 */
public class Match extends Vector {
	public boolean isMatched(Coord c) {
		return contains(c);
	}

	public boolean isMatched(Match match) {
		// Two matches are equal when they have the same size and every coord of one is in the
		// other, in any order.
		if (match.size() != this.size()) {
			return false;
		}

		for (int i = 0; i < this.size(); i++) {
			Coord coord = (Coord) match.elementAt(i);
			if (!isMatched(coord)) {
				return false;
			}

		}

		return true;
	}

	public String toString() {
		String string = "Matches: ";
		for (int i = 0; i < this.size(); i++) {
			string += "(" + ((Coord) elementAt(i)).x + ", "
					+ ((Coord) elementAt(i)).y + ")";
		}

		return string;
	}

	public Coord getMidSquare() {
		if (size() > 0) {
			// The middle element. A run of 3 gives index 1, and an even size gives the upper of
			// the two middle elements.
			return (Coord) elementAt(size() / 2);
		}
		return null;
	}
}
