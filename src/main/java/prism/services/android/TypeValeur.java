/*
 * Holds a type label and an untyped value in package-private fields, with no behaviour of its own.
 */
package prism.services.android;

public class TypeValeur {
		
		String type;
		Object valeur;
		
	}
