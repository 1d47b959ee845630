package app.flow.view;

/**
 * 界面销毁时释放请求和消息
 */
public interface BaseView {

    void release();
}
