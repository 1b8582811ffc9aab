/*
 * Empty abstract root shared by HttpParam and SocerListParams; it declares no members.
 */
package net.cybevex.example.api.params;

public abstract class BaseHttpParam {

}
