/*
 * Contract for any object that must free held resources on release.
 */
package app.ranking.contract;

/**
 * 释放资源需实现这个接口
 */
public interface Releasable {
    void release();
}
