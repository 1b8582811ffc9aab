/*
 * Abstract parameter type obliging subclasses to provide a resource string and a file path.
 */
package net.cybevex.example.api.params;

public abstract class HttpParam extends BaseHttpParam {

	abstract public String getResource();

	public abstract String getFilePath();

}
