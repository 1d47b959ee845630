/*
 * Tracks login retry attempts and a retry delay that doubles on each backOff, because the growth
 * factor is 1.
 */
package com.cmcc.aoe.connect;

/**
 * 当登陆失败后，重试登陆，满足： 1.重试最大次数为3 2.每次重连的重试间隔呈指数增长
 *
 */
public final class RetryBackoff
{
    /**
     * 登录失败时重试登录最大次数
     */
    private final int maxAttempts = 3;

    /**
     * 现在尝试登录的次数
     */
    public int attempts = 0;

    /**
     * 重试间隔的增长因子
     */
    private final float backoffFactor = 1;

    /**
     * 缓冲区队列容量大小
     */
    public int capacity = 3000;
    /**
     * 重试间隔（毫秒）
     */
    public volatile int delayMillis = 30 * 1000;

    /**
     * 返回实际的重试间隔，最长为2分钟
     *
     * @return
     */
    public final int getDelay()
    {
        int delay_MAX = 2 * 60 * 1000; // 最大延迟两分钟
        // The two-minute cap applies only to the returned value: from 30000, two backOff calls
        // leave the field at 120000 and three leave 240000, but getDelay returns 120000 both
        // times.
        return delay_MAX > delayMillis ? delayMillis : delay_MAX;
    }

    /**
     * 重试归退，每一次归退实际上是对attempts加1，对间隔时间delayMillis进行修改，需要进行一次计算
     * <p>
     * 计算公式简化为：delayMillis = (int) (delayMillis * (1.0 + backoffFactor));
     */
    public final void backOff()
    {
        attempts += 1;
        // 间隔时间修改
        delayMillis = (int) (delayMillis + delayMillis * backoffFactor);
    }
}
