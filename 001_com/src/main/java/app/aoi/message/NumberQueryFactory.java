package app.aoi.message;

import com.synolor.gegw.aoi.protocol.NumberQuery;

public class NumberQueryFactory extends ProtocolFactory {

    /**
     * 创建账号查询请求
     * @param id 需要查询的账号标识
     * @param type 账号类型
     * @return 账号请求消息
     */
    public static NumberQuery newAccountMessage(String id, String type){
        NumberQuery number = new NumberQuery();
        number.setMSEQ(create());
        number.setId(id);
        // The type argument is stored through setLid, so it travels in the lid field.
        number.setLid(type);

        return number;
    }
}
