//
// Holds the spot position on laser spot trace simulation (raytrace)
//
//  SpotPrimaire : laser spot (2D) on the primaire image
//  SpotFP : laser spot (2D) on the secondaire (focal plane) image
//
class LaserSpotResult {
	public Point2D SpotPrimaire;
	public Point2D SpotFP;		

	public LaserSpotResult() {
	}
}
