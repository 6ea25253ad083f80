/*
 * Empty abstract class with no fields, methods or behavior.
 */
package ir.tapsell.sdk;

public abstract class AbstractPlaceholder {

}
