package app.holder;

/**
 * Holder 持有的处理器类型
 */
public interface Handler2
{
}
