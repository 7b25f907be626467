/*
 * Declares the Retrofit calls behind a wallet: account change history, recharge and withdrawal
 * order lists, withdrawal and online-recharge order creation, bound bank cards, the trade
 * password, SMS or voice verification codes, and remaining red packets. Each method only builds a
 * Call, and nothing is sent until the caller executes or enqueues it. The paths have no leading
 * slash, so they resolve under the path of the base URL of the Retrofit instance that creates this
 * interface. Callers supply session and signing fields such as timestamp, sign and app_stoken
 * themselves, because the interface computes none of them. The two QueryMap methods put every
 * entry in the URL query string even though they POST, and Retrofit rejects a null map, key or
 * value there.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;
import com.draleno.module.rpc.request.mywalletapi.OnlineRecharge;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.draleno.module.rpc.response.ehuodiapi.RedPacket;
import com.draleno.module.rpc.response.mywalletapi.Account;
import com.draleno.module.rpc.response.mywalletapi.AccountNumber;
import com.draleno.module.rpc.response.mywalletapi.AccountRechargeOrder;
import com.draleno.module.rpc.response.mywalletapi.Me_watch_entry;
import com.draleno.module.rpc.response.mywalletapi.SelectPartyBankAccountListByPartyId;
import com.draleno.module.rpc.response.mywalletapi.ViewdetailsEntry;
import com.draleno.module.rpc.response.mywalletapi.WidthdrawRecordEntry;
import com.draleno.module.rpc.response.mywalletapi.Withdrawals;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 物流金额提现相关接口
 */

public interface MyWalletApi {

    /**
     * 根据条件查询账户变动数据
     * @param params
     *            参数 1,查询方式: accountnumber 或 partyid 二选一
     *            accountnumber : 账户ID或partyid: 个体或机构的ID 二选一 2，结束日期:yyyy-MM-dd
     *         HH:mm:ss 3，开始时间:yyyy-MM-dd HH:mm:ss 4，显示条数 5，第多少条之后开始显示10
     *
     */
    @CustomConverterFactory.RawResponse
    @POST("clientPartyAccountc/selectDetailByConditions")
    Call<MyWalletApiBase<List<ViewdetailsEntry>>> selectDetailByConditions(
            @QueryMap Map<String, String> params);

    /**
     * # 查询充值订单状态列表
     * 参数 1、金额:amount 2、appid: app标识
     * 3、endDate: 结束时间:yyyy-MM-dd HH:mm:ss
     * 4、orderstatus: 查询充值订单 orderstatus=1
     * 5、skipCount: 根据分页数跳过指定的条数查询
     * 6、startDate: 开始时间:yyyy-MM-dd HH:mm:ss 查询提现订单 orderstatus=2
     * 7、app_stoken：app标识
     * 8、pageSize: 每页返回的数据条数
     * 9、partyid:参与方id 10、sign：签名值
     * 11、timestamp:新加字段.长连接验证时的时间戳
     *
     * @param params
     * @return 充值订单列表
     */
    @CustomConverterFactory.RawResponse
    @POST("clientRechargeOrderc/selectAccountRechargeOrderStatusByPartyIdList")
    Call<MyWalletApiBase<List<AccountRechargeOrder>>> selectAccountListByPartyId(
            @QueryMap Map<String, String> params);

    /**
     * 忘记提现密码post提交
     * # 忘记提现密码
     *
     * @param params
     *            参数 1，身份证号码:cardnumber 2，手机验证码 :identifycode 3，
     *            accountnumber: 账户id 4，修改提现密码为:tradepwd 5，partyid: 参与方Id
     * @return返回结果：1、返回1：修改提现密码成功
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("clientPartyAccountc/forgetTradePwd")
    Call<MyWalletApiBase<String>> forgetTradePwd(
            @FieldMap Map<String, String> params);

    /**
     * 提现（不带设备信息）
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("clientWithdrawOrderc/insertAccountWithdrawOrderForPwd")
    Call<MyWalletApiBase<Withdrawals>> insertAccountWithdrawOrderForPwd(
                                                                        @Field("appid") String appid,
                                                                        @Field("timestamp") String timestamp,
                                                                        @Field("sign") String sign,
                                                                        @Field("app_stoken") String app_stoken,
                                                                        @Field("partyid") String partyid,
                                                                        @Field("accountnumber") String accountnumber,
                                                                        @Field("accountproperty") String accountproperty,
                                                                        @Field("amount") String amount,
                                                                        @Field("backurl") String backurl,
                                                                        @Field("bankcardnumber") String bankcardnumber,
                                                                        @Field("businessnumber") String businessnumber,
                                                                        @Field("partyname") String partyname,
                                                                        @Field("partyrealname") String partyrealname,
                                                                        @Field("tradepwd") String tradepwd,
                                                                        @Field("description") String description,
                                                                        @Field("productname") String productname);


    /**
     * 提现实体类
     *
     * @param partyid              String 是 Party表的主键，代表一个个体或机构
     * @param amount               Double 是 提现金额
     * @param bankcardnumber       String 是 提现银行卡账号
     * @param businessnumber       String 是 商户号，根据应用配置生产的唯一商号，用来标识订单提交的应用来源
     * @param backurl              String 否 支付异步通知URL
     * @param accountproperty      Integer 是 账户属性，1，借方账户；2，贷方账户
     * @param accountnumber        String 否 账户ID，如果传入，可以判断用户账户是否存在，如果不存在，新建一个，默认为借方账户
     * @param tradepwd             String 否 交易密码
     * @param partyname            String 是 传入代表一个个体或机构名称
     * @param partyrealname        String 是 个体或机构真实姓名
     * @param description          String 是 交易描述
     * @param productname          String 是 产品名称
     * @return 提现结果
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("clientWithdrawOrderc/insertAccountWithdrawOrderForPwd")
    Call<MyWalletApiBase<Withdrawals>> insertAccountWithdrawOrderForPwd(
                                                                        @Field("appid") String appid,

                                                                        @Field("timestamp") String timestamp,
                                                                        @Field("sign") String sign,
                                                                        @Field("app_stoken") String app_stoken,
                                                                        @Field("partyid") String partyid,
                                                                        @Field("accountnumber") String accountnumber,
                                                                        @Field("accountproperty") String accountproperty,
                                                                        @Field("amount") String amount,
                                                                        @Field("backurl") String backurl,
                                                                        @Field("bankcardnumber") String bankcardnumber,
                                                                        @Field("businessnumber") String businessnumber,
                                                                        @Field("partyname") String partyname,
                                                                        @Field("partyrealname") String partyrealname,
                                                                        @Field("tradepwd") String tradepwd,
                                                                        @Field("description") String description,
                                                                        @Field("productname") String productname,
                                                                        @Field("clientdfp") String clientdfp,
                                                                        @Field("sourcecode") String sourcecode,
                                                                        @Field("terminal") String terminal);


    /**
     * # 在线充值:插入最初充值订单状态为录入状态
     *
     * @param
     *            参数 1，用户ID:partyid 2，业务类型：businessType 3，充值方式：
     *            collectionman4，服务器ip:customerip 5，参与方银行名称
     *            :partybankname6，备注：description 7，用户真实名称：partyrealname
     *            8，账户id：accountnumber 9，充值金额：amount 10，充值账户
     *            accountproperty11，前台失败跳转url：frontfailurl 可空
     *            12，后台拼装回调url:backurl13，前台拼装回调url：fronturl
     * @return返回结果：1、返回充值订单号:
     */
    @FormUrlEncoded
    @POST("clientRechargeOrderc/insertAccountRechargeOrderForOnlineRecharge")
    Call<String> insertAccountRechargeOrderForOnlineRecharge(

            @Field("appid") String appid,
                                                             @Field("datasource") String datasource,
                                                             @Field("timestamp") String timestamp,
                                                             @Field("app_stoken") String app_stoken,
                                                             @Field("partyid") String partyid,
                                                             @Field("accountnumber") String accountnumber,
                                                             @Field("accountproperty") String accountproperty,
                                                             @Field("amount") String amount,
                                                             @Field("backurl") String backurl,
                                                             @Field("businesstype") String businesstype,
                                                             @Field("collectionman") String collectionman,
                                                             @Field("customerip") String customerip,
                                                             @Field("description") String description,
                                                             @Field("frontfailurl") String frontfailurl,
                                                             @Field("fronturl") String fronturl,
                                                             @Field("partybankname") String partybankname,
                                                             @Field("partyrealname") String partyrealname,
                                                             @Field("usermac") String usermac,
                                                             @Field("sign") String sign,
                                                             @Field("clientdfp") String clientdfp,
                                                             @Field("sourcecode") String sourcecode,
                                                             @Field("terminal") String terminal,
                                                             @Field("mac") String mac,
                                                             @Field("imei") String imei

    );

    @CustomConverterFactory.RawResponse
    @POST("clientRechargeOrderc/insertAccountRechargeOrderForOnlineRecharge")
    Call<String> insertAccountRechargeOrderForOnlineRecharge(
            @Body OnlineRecharge OnlineRecharge
    );


    /**
     * 增加提现方式
     * @param
     * @return 返回结果：1、返回0：个体或机构不存在 2、返回1：添加失败 3、返回2，
     *
     *         返回需要解析：4、true：添加成功
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("clientPartyBankAccountc/insertPartyBankAccount")
    Call<MyWalletApiBase<String>> insertPartyBankAccount(
            @Field("appid") String appid,
                                                         @Field("timestamp") String timestamp,
                                                         @Field("sign") String sign,
                                                         @Field("app_stoken") String app_stoken,
                                                         @Field("partyid") String partyid,
                                                         @Field("realname") String realname,
                                                         @Field("bankname") String bankname,
                                                         @Field("bankcardnumber") String bankcardnumber,
                                                         @Field("bankaccounttype") String bankaccounttype,
                                                         @Field("province") String province,
                                                         @Field("banknumber") String banknumber,
                                                         @Field("city") String city,
                                                         @Field("branchbankname") String branchbankname,
                                                         @Field("inputman") String inputman,
                                                         @Field("clientdfp") String clientdfp,
                                                         @Field("sourcecode") String sourcecode,
                                                         @Field("terminal") String terminal);

    /**
     * # 查询参与方个体或机构的提现方式
     * 查询参与方个体或机构的提现方式
     *
     * 参数 1,个 体 或 机 构 的 id:partyid
     *
     *
     * @param
     * @return 返回参与方银行列表所有信息
     */
    @FormUrlEncoded
    @POST("clientPartyBankAccountc/selectPartyBankAccountListByPartyId")
    Call<MyWalletApiBase<List<SelectPartyBankAccountListByPartyId>>> selectPartyBankAccountListByPartyId(@Field("appid") String appid,@Field("timestamp") String timestamp,@Field("sign")  String sign, @Field("app_stoken") String app_stoken,@Field("partyid")  String partyid);

    /**
     * # 查询参与方个体或机构的提现方式
     * 查询参与方个体或机构的提现方式
     * 参数 1,个 体 或 机 构 的 id:partyid
     * @param
     * @return 返回参与方银行列表所有信息
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("clientPartyBankAccountc/selectPartyBankAccountListByPartyId")
    Call<MyWalletApiBase<List<Me_watch_entry>>> selectPartyBankAccountListByPartyId(@Field("appid") String appid,@Field("timestamp") String timestamp,@Field("sign")  String sign,@Field("app_stoken") String app_stoken,@Field("partyid")  String partyid,@Field("clientdfp") String clientdfp,@Field("sourcecode")  String sourcecode,@Field("terminal")  String terminal);

    /**
     * 查询提现记录列表（分页）
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("clientWithdrawOrderc/selectAccountWithdrawOrderList")
    Call<MyWalletApiBase<List<WidthdrawRecordEntry>>> selectAccountWithdrawOrderList(@Field("appid") String appid,@Field("timestamp") String timestamp,@Field("sign")  String sign,@Field("app_stoken") String app_stoken,@Field("partyid")  String partyid,@Field("pageSize") String pageSize,@Field("skipCount") String skipCount,@Field("clientdfp") String clientdfp,@Field("sourcecode")  String sourcecode,@Field("terminal")  String terminal);

    /** # 查询账户详情
     *            参数 1,查询方式: accountnumber 或 partyid二选一
     *                              2，結束時間：
     *                              3，开始时间：
     *                              4，显示条数：
     *            accountnumber：账户id或partyid: 个体或机构id  二选
     *
     * 返回结果：1、返回1：可以新建
     *          2、返回2：参与方账户不存在
     *          3、返回3：参与方账户存在
     *         返回数组json：4、assign: 已发
     *                                            freeze: 冻结
     *                                              type: 类型：1，借方账户
     *                                   usableamount：可用
     *                                             code：参数
     *                              restrictedamount：受限
     *                                      accountid：账户id
     * 			                         accountproperty：性质
     *                          5、返回true：表示记录金额提现信息
     * */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("clientPartyAccountc/selectAccountByPartyIdAndAccountNumber")
    Call<MyWalletApiBase<AccountNumber>> selectAccountByPartyIdAndAccountNumber (@Field("timestamp") String timestamp, @Field("accountnumber") String accountnumber, @Field("appid") String appid, @Field("partyid") String partyid, @Field("app_stoken") String app_stoken, @Field("clientdfp") String clientdfp, @Field("terminal") String terminal, @Field("sourcecode") String sourcecode, @Field("sign") String sign, @Field("datasource") String datasource);

    @FormUrlEncoded
    @POST("clientPartyAccountc/selectAccountByPartyIdAndAccountNumber")
    Call<MyWalletApiBase<Account>> selectAccountByPartyIdAndAccountNumber(@Field("appid") String appid,@Field("timestamp") String timestamp,@Field("sign")  String sign,@Field("app_stoken") String app_stoken,@Field("partyid")  String partyid,@Field("accountnumber")  String accountnumber,@Field("clientdfp") String clientdfp,@Field("sourcecode")  String sourcecode,@Field("terminal")  String terminal);

    /**
     * # 查询账户详情
     * 参数 1,查询方式: accountnumber 或 partyid二选一
     * accountnumber：账户id或partyid: 个体或机构id  二选
     *
     * @param
     *            返回数组json：1、assign: 已发 freeze: 冻结 type: 类型：1，借方账户 usableamount：可用
     *            code：参数 restrictedamount：受限 accountid：账户id 				accountproperty：性质
     *
     *            2、返回true：表示记录金额提现记录
     */
    @FormUrlEncoded
    @POST("clientPartyAccountc/selectAccountByPartyIdAndAccountNumber")
    Call<MyWalletApiBase<Account>> selectAccountByPartyIdAndAccountNumber(@Field("appid") String appid, @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("app_stoken") String app_stoken, @Field("partyid") String partyid, @Field("accountnumber") String accountnumber);

    /** 以下接口方法是短信验证功能
     * # 物流金额提现 -发送短信验证码
     *
     * @param
     *            参数 1,手机号:mobilenumber 2，时间:datetime
     *            3，appid：app标识 4，类型：type：0生成纯数字验证码，1生成数字字母组成的验证码
     *            5，短号:shortnumber 6，短信有效时间:limitminute
     * @return返回结果：1、返回false，发送短信失败
     */
    @FormUrlEncoded
    @POST("clientSmsc/smsSendMessage")
    Call<MyWalletApiBase<String>> smsSendMessage(@Field("datasource") String datasource,@Field("appid") String appid,
                                                 @Field("mobilenumber") String mobilenumber,@Field("timestamp") String timestamp,
                                                 @Field("shortnumber") String shortnumber,@Field("app_stoken") String app_stoken, @Field("minute") String minute,@Field("type") String type,
                                                 @Field("sign") String sign,@Field("clientdfp") String clientdfp,
                                                 @Field("sourcecode") String sourcecode,@Field("terminal") String terminal);


    /**
     * # 物流金额提现 -发送语音短信验证码
     *
     * @param
     *            参数 1,手机号:mobilenumber 2，时间:datetime
     *            3，appid：app标识 4，类型：type：0生成纯数字验证码，1生成数字字母组成的验证码
     *            5，短号:shortnumber 6，短信有效时间:limitminute
     * @return返回结果：1、返回false，发送短信失败
     */
    @FormUrlEncoded
    @POST("clientSmsc/smsSendVoiceShortMessage")
    Call<MyWalletApiBase<String>> smsSendVoiceShortMessage(@Field("datasource") String datasource,@Field("appid") String appid,
                                                           @Field("mobilenumber") String mobilenumber,@Field("timestamp") String timestamp,
                                                           @Field("shortnumber") String shortnumber,@Field("app_stoken") String app_stoken,@Field("minute") String minute,
                                                           @Field("type") String type,@Field("sign") String sign,@Field("clientdfp") String clientdfp,
                                                           @Field("sourcecode") String sourcecode ,@Field("terminal") String terminal);


    /**
     * 修改提现密码根据旧密码
     *
     * @param
     *            参数 1，原密码:oldtradepwd 2，accountnumber= 3，tradepwd=
     * @return返回结果：1、返回0：原提现密码错误
     *
     *         返回需要解析: 3、true：修改提现密码成功
     */
    @FormUrlEncoded
    @POST("clientPartyAccountc/updatePartyAccountTradePwdByOldTradePwd")
    Call<MyWalletApiBase<String>> updatePartyAccountTradePwdByOldTradePwd(@Field("appid") String appid,@Field("timestamp") String timestamp,@Field("sign")  String sign,
                                                                          @Field("app_stoken") String app_stoken,@Field("partyid") String partyid,
                                                                          @Field("accountnumber") String accountnumber,
                                                                          @Field("tradepwd") String tradepwd,@Field("oldtradepwd")  String oldtradepwd,
                                                                          @Field("clientdfp") String clientdfp,@Field("sourcecode") String sourcecode,
                                                                          @Field("terminal") String terminal);

    /**
     * 根据参与方和账户修改提现密码（需身份证号和短信验证码）
     */
    @Deprecated
    @FormUrlEncoded
    @POST("clientPartyAccountc/updatePartyAccountTradePwdByPartyIdAndAccountNumber")
    Call<MyWalletApiBase<String>> updatePartyAccountTradePwdByPartyIdAndAccountNumber(@Field("appid") String appid,@Field("timestamp") String timestamp,@Field("sign")  String sign,
                                                                                      @Field("app_stoken") String app_stoken,@Field("partyid") String partyid,
                                                                                      @Field("accountnumber") String accountnumber,@Field("tradepwd") String tradepwd,
                                                                                      @Field("partytype") String partytype,@Field("cardnumber") String cardnumber,
                                                                                      @Field("identifycode") String identifycode,@Field("mobilenumber") String mobilenumber,
                                                                                      @Field("type") String type,@Field("clientdfp") String clientdfp,
                                                                                      @Field("sourcecode") String sourcecode,@Field("terminal") String terminal);


    /**
     * 物流金额提现 -判断账户有没有提现密码 post提交
     *
     * @param
     *            参数 1，partyid 2，accountnumber
     * @return返回结果：1、返回0：没有提现账户
     *
     *         返回需要解析: 1、accountid：账户id 2、username：个体或机构姓名 3、accountproperty:
     *         账户属性:1，借方账户,2,贷方账户 4、partytype： 个体或机构的类型: 1，自然人 2，法人或组织
     */
    @FormUrlEncoded
    @POST("clientPartyAccountc/selectSetTradepwd")
    Call<MyWalletApiBase<String>> selectSetTradepwd(@Field("timestamp") String timestamp,
                                                    @Field("accountnumber")  String accountnumber,
                                                    @Field("appid") String appid,
                                                    @Field("partyid")  String partyid,
                                                    @Field("app_stoken") String app_stoken,
                                                    @Field("sign") String sign,
                                                    @Field("clientdfp")  String clientdfp,
                                                    @Field("sourcecode")  String sourcecode,
                                                    @Field("terminal")  String terminal);

    /**
     * 设置提现密码
     *
     * @param
     *            参数 1,账户id:id 2，accountnumber= 3，tradepwd=
     * @return返回结果：1、返回false: 设置提现密码失败
     *
     *         返回需要解析 2、true：设置提现密码成功
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("clientPartyAccountc/setTradePwd")
    Call<MyWalletApiBase<String>> setTradePwd(@FieldMap Map<String, String> params);


    /**
     * 物流金额提现 -删除账户提现方式 post提交
     *
     * @param
     *            参数 1，参与方个体或机构id:partyid 2，银行账户id:id
     * @return返回结果：1、返回false：删除失败
     *
     *         返回需要解析: 2、true：删除成功
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("clientPartyBankAccountc/deletePartyBankAccountByPartyBankAccountId")
    Call<MyWalletApiBase<String>> deletePartyBankAccountByPartyBankAccountId( @Field("appid") String appid,
                                                                              @Field("timestamp") String timestamp,
                                                                              @Field("sign") String sign,
                                                                              @Field("app_stoken") String app_stoken,
                                                                              @Field("partyid") String partyid,
                                                                              @Field("partybankaccountid") String partybankaccountid,
                                                                              @Field("clientdfp") String clientdfp,
                                                                              @Field("sourcecode") String sourcecode,
                                                                              @Field("terminal") String terminal);

    /**
     * 查询用户剩余红包（分页，按状态）
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("clientRedPacketOrderc/selectUserRedPacketRemain")
    Call<MyWalletApiBase<List<RedPacket>>> selectUserRedPacketRemain(@Field("partyid") String partyid,
                                                                     @Field("app_stoken") String app_stoken,
                                                                     @Field("pagesize") String pagesize,
                                                                     @Field("pageno") String pageno,
                                                                     @Field("status") String status,
                                                                     @Field("timestamp") String timestamp,
                                                                     @Field("clientdfp") String clientdfp,
                                                                     @Field("sourcecode") String sourcecode,
                                                                     @Field("terminal") String terminal,
                                                                     @Field("sign") String sign);

}
