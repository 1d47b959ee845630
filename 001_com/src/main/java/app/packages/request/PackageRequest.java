/*
 * Describes the package query to the request framework: a fixed service name, the class's simple
 * name as sender, type 0, itself as cache policy, and fastjson parsing of the response into a
 * MyPackageBean.
 */
package app.packages.request;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.MyPackageBean;

import app.base2.BaseRequester;
import app.cache.CachePolicy;

public class PackageRequest extends BaseRequester implements CachePolicy {

    @Override
    public Object parse(String result) {
        return parsePackageBean(result);
    }

    @Override
    public CachePolicy getCachePolicy() {
        return this;
    }

    @Override
    public String getSender() {
        // Gives "PackageRequest" here, or a subclass's name when subclassed.
        return this.getClass().getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "GMCCAPP_406_002_001_001";
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * 解析套餐查询内容
     */
    public MyPackageBean parsePackageBean(String s) {
        return JSON.parseObject(s, MyPackageBean.class);
    }
}
