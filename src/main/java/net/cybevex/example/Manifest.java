/*
 * Holds one custom permission name as a string constant under permission.
 */
package net.cybevex.example;

public final class Manifest { 
	public static final class permission {
		public static final String JPUSH_MESSAGE="net.cybevex.example.permission.JPUSH_MESSAGE";
	}
}
