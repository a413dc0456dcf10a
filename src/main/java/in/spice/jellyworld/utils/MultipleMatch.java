package in.spice.jellyworld.utils;

import in.spice.jellyworld.objects.Coord;

import java.util.Vector;

/**
 * This class is a collection of Match objects.
 */
public class MultipleMatch extends Vector {
	private static final long serialVersionUID = 1L;

	/**
	 * Checks if a Coord is contained in any of the match objects within the
	 * MultipleMatch
	 * 
	 * @param c
	 * @return boolean
	 */
	public boolean isMatched(Coord c) {
		// An empty collection matches nothing.
		int numMatches = size();

		for (int i = 0; i < numMatches; i++) {
			Match match = (Match) this.elementAt(i);
			if (match.isMatched(c)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Checks if a Match is the same as any of the Match objects within the
	 * MultipleMatch
	 * 
	 * @param match
	 * @return boolean
	 */
	public boolean isMatched(Match match) {
		int numMatches = size();

		for (int i = 0; i < numMatches; i++) {
			Match ourMatch = (Match) this.elementAt(i);
			// A match counts as present when a stored match of equal size holds the same coords in
			// any order.
			if (ourMatch.isMatched(match)) {
				return true;
			}
		}

		return false;
	}
}
