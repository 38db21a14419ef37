package app.module;

/**
 * 由 {@link ModuleLoader} 通过反射加载的模块接口。
 *
 * @see ModuleOptions
 */

@Deprecated
public interface AppModule extends ComponentRegistrar, ModuleOptions {

}
