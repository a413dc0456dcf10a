/*
 * Records a power-up's board cell and type; two records are equal when their row and column match,
 * whatever their power types.
 */
package in.spice.jellyworld.objects;

public class PowerObj {
	private final int powerType;
	private final int row;
	private final int col;
	public PowerObj(int row, int col, int powerType){
		this.row = row;
		this.col = col;
		
		this.powerType = powerType;
	}
	public int getRow() {
		return row;
	}
	
	public int getCol() {
		return col;
	}
	
	public int getPowerType() {
		return powerType;
	}
	public boolean equals(Object obj) {
		if(obj instanceof PowerObj){
			PowerObj powObj = (PowerObj)obj;
			if(powObj.getCol() == getCol()
				&& powObj.getRow() == getRow())
				return true;
		}		
		return false;
	}
}
