/*
 * Declares a public static slot for a shared AdManagerFactory instance.
 */
package ads.storage;

public final class AdManagerFactory extends AdManagerFactoryBase {

    public static AdManagerFactory instance;
}
