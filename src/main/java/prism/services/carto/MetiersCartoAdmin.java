/*
 * Declares an empty class with no fields, constructors or methods.
 */
package prism.services.carto;

public class MetiersCartoAdmin
{
}
