package app.module;

/**
 * 模块基类
 */
public abstract class ModuleBase implements ComponentRegistrar {
}
