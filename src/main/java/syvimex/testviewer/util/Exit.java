/*
 * Ends the JVM with the given code only when Setings allows closing.
 */
package syvimex.testviewer.util;

public class Exit {

	public static void exit(int code){
		if(Setings.getClose())System.exit(code);	
	}
}
