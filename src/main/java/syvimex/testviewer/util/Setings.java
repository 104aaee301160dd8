/*
 * Holds process-wide static flags. showAnsverts has no setter, so it stays false, and close starts
 * true, which lets Exit stop the JVM.
 */
package syvimex.testviewer.util;

public class Setings {

	public static void setShowNumberPromt(boolean value){
		showNumberPromt = value;
	}

	public static boolean getShowNumberPromt(){
		return showNumberPromt;
	}
	public static boolean getShowAnsverts(){
		return showAnsverts;
	}

	public static boolean getClose(){
		return close;
	}
	private static boolean showNumberPromt = false;
	private static boolean showAnsverts = false;
	private static boolean close = true;
}
