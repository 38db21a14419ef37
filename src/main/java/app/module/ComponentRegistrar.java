/*
 * Single-method contract, implemented by ModuleBase and extended by AppModule.
 */
package app.module;

@Deprecated
public interface ComponentRegistrar {

    void registerComponents();

}
