package app.util;

public class GeoUtils {

	/*
	 * Utility function for converting meters to degrees of longitude at the given latitude.
	 */
	public static double metersToLongitudeDegrees(double meters, double Latitude) {
		double earthEquatorCircumference = 40041.48332559407d;
		double longitudeDegreeAtLatitude = Math.cos(Math.toRadians(Latitude)) * earthEquatorCircumference / 360.0d;

		return meters / longitudeDegreeAtLatitude;
	}

	/*
	 * Utility function for converting meters to degrees of latitude, using the length
	 * of a degree at the equator.
	 */
	public static double metersToLatitudeDegrees(double meters) {

		double earthEquatorCircumference = 40041.48332559407d;
		double latitudeDegreeAtEquator = earthEquatorCircumference / 360.0d;

		return meters / latitudeDegreeAtEquator;
	}
}
