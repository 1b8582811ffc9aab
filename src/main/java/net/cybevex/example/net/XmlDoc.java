/*
 * Minimal document type for the XML side of HttpDataConverter; it holds no state.
 */
package net.cybevex.example.net;

public class XmlDoc{
    
    
    public XmlDoc()
    {
        super();
    }
}
