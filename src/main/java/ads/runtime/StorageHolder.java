/*
 * Holds the shared DataFactory, which builds ExecutorGroup instances.
 */
package ads.runtime;

public abstract class StorageHolder {
    public static final DataFactory storageFactory = new DataFactory();
}
