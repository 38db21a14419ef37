package app.module;

/**
 * 同时实现 {@link ModuleOptions} 的模块抽象基类。
 *
 * @see ModuleOptions
 */
public abstract class DefaultModule extends ModuleBase implements ModuleOptions {
}
