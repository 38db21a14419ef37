package ads.storage;

/**
 * Base of the SDK's ad manager factory.
 */
public abstract class AdManagerFactoryBase {
}
