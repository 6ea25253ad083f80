/*
 * Empty marker interface; implementing it adds no methods to a type.
 */
package ir.tapsell.sdk;

public interface NoNameProguard {
}
