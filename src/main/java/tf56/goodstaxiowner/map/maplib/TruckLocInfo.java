/*
 * Holds only a nested enum with two truck type constants.
 */
package tf56.goodstaxiowner.map.maplib;

public class TruckLocInfo {
	
	public enum truck_type{
        Type1,
        Type2,
    }
}
