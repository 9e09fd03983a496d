/*
 * Holds a latitude and longitude pair, both starting at -1 until set.
 */
package network.user.model;

public class Gps {
	public double lat;
	public double lng;

	public Gps() {
		this.lat = -1;
		this.lng = -1;
	}
}
