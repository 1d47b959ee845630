package app.service;

/**
 * Callers cast the result; null means no implementation for that type.
 */
public interface ServiceFactory {
    /**创建业务处理接口
     * @param clazz 用于创建业务处理对象的类型
     * @return 返回的处理对象
     */
    Object create(Class clazz);
}
