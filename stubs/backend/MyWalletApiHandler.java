/*
 * Registers the wallet endpoints on the Backend; each one reads or changes in-memory maps keyed by
 * party id. party() takes that id from the request's partyid or, when it is missing or empty, from
 * the account whose app_stoken matches, giving an empty string when none does. Withdrawals and
 * credits change the balance and put a detail entry at the head of the list. payWithPassword
 * passes the caller a one-entry map of the balance as a string and writes it back afterwards.
 */
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * STAND-IN: the MyWalletApi paths of the backend stand-in, with each party's wallet in memory: a
 * wallet starts empty (balance 0, no card, no payment password); a bound card is listed, a set
 * payment password (the MD5 the app sends) is the one checked, a withdrawal takes its amount off the
 * balance and is listed with the account's details, and an online recharge order stays unpaid.
 * Calls that name no party find it by their app_stoken ({@link LoginApiHandler}'s accounts).
 */
public class MyWalletApiHandler {
    /** Usable balance, by partyid. */
    public final Map<String, BigDecimal> balances = new ConcurrentHashMap<>();
    /** Payment password (MD5), by partyid. */
    public final Map<String, String> tradePasswords = new ConcurrentHashMap<>();
    /** Bound bank cards, by partyid. */
    public final Map<String, List<Map<String, String>>> cards = new ConcurrentHashMap<>();
    /** Withdrawal orders, newest first, by partyid. */
    public final Map<String, List<Map<String, String>>> withdrawals = new ConcurrentHashMap<>();
    /** Account details (every change of the balance), newest first, by partyid. */
    public final Map<String, List<Map<String, String>>> details = new ConcurrentHashMap<>();
    /** Online recharge orders by their UnionPay transaction number; none is ever paid here. */
    public final Map<String, Map<String, String>> rechargeOrders = new ConcurrentHashMap<>();

    private final LoginApiHandler login;

    MyWalletApiHandler(Backend backend) {
        login = backend.login;
        backend.on("clientPartyAccountc/selectAccountByPartyIdAndAccountNumber", this::account);
        backend.on("clientPartyAccountc/selectSetTradepwd", params -> {
            boolean set = tradePasswords.containsKey(party(params));
            return page(Backend.success(String.valueOf(set)), set ? 1 : 0);
        });
        backend.on("clientPartyAccountc/setTradePwd", params -> setTradePassword(params, null));
        backend.on("clientPartyAccountc/forgetTradePwd", params -> {
            Map<String, String> account = login.byToken(params.get("app_stoken"));
            return setTradePassword(params, account != null
                    && login.useCode(account.get("mobilenumber"), params.get("identifycode")) ? null : "验证码错误");
        });
        backend.on("clientPartyAccountc/updatePartyAccountTradePwdByOldTradePwd", params -> setTradePassword(params,
                params.get("oldtradepwd").equals(tradePasswords.get(party(params))) ? null : "原支付密码错误"));
        Backend.Endpoint sms = params -> {
            login.sendCode(params.get("mobilenumber"));
            return EhuodiApiHandler.answer("验证码已发送");
        };
        backend.on("clientSmsc/smsSendMessage", sms);
        backend.on("clientSmsc/smsSendVoiceShortMessage", sms);
        backend.on("clientPartyBankAccountc/selectPartyBankAccountListByPartyId", params -> {
            List<Map<String, String>> list = list(cards, party(params));
            return list.isEmpty() ? page(Backend.error("您还未绑定银行卡"), 0) : page(Backend.success(list), list.size());
        });
        backend.on("clientPartyBankAccountc/insertPartyBankAccount", this::bindCard);
        backend.on("clientPartyBankAccountc/deletePartyBankAccountByPartyBankAccountId", params ->
                list(cards, party(params)).removeIf(card -> card.get("partybankaccountid").equals(params.get("partybankaccountid")))
                        ? Backend.success("删除成功") : Backend.error("银行卡不存在"));
        backend.on("clientWithdrawOrderc/insertAccountWithdrawOrderForPwd", this::withdraw);
        backend.on("clientWithdrawOrderc/selectAccountWithdrawOrderList", params -> {
            List<Map<String, String>> all = list(withdrawals, party(params));
            if (all.isEmpty()) {
                return Backend.error("没有记录");
            }
            List<Map<String, String>> rows = page(all, params.get("skipCount"), params.get("pageSize"));
            // the page ends with a summary row: the total of all withdrawals
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, String> order : all) {
                total = total.add(new BigDecimal(order.get("amount")));
            }
            rows.add(Map.of("amountcount", total.toPlainString()));
            return page(Backend.success(rows), all.size());
        });
        backend.on("clientPartyAccountc/selectDetailByConditions", params -> {
            List<Map<String, String>> all = list(details, party(params));
            return all.isEmpty() ? Backend.error("没有记录")
                    : page(Backend.success(page(all, params.get("skipCount"), params.get("pageSize"))), all.size());
        });
        backend.on("clientRedPacketOrderc/selectUserRedPacketRemain", params -> {
            List<Map<String, Object>> list = backend.ehuodi.redPackets(party(params), params.get("status"));
            return page(Backend.success(list), list.size());
        });
        backend.on("clientRechargeOrderc/insertAccountRechargeOrderForOnlineRecharge", params -> {
            Map<String, String> order = new LinkedHashMap<>();
            order.put("tn", UUID.randomUUID().toString().replace("-", ""));
            order.put("partyid", party(params));
            order.put("amount", params.get("amount"));
            order.put("status", "unpaid");
            rechargeOrders.put(order.get("tn"), order);
            return page(Backend.success(Map.of("tn", order.get("tn"))), 1);
        });
    }

    /** Puts amount on a party's wallet as an incoming transfer (e.g. a collected payment). */
    public void credit(String partyid, String amount, String description) {
        balances.merge(partyid, new BigDecimal(amount), BigDecimal::add);
        detail(partyid, amount, "转账", "付款", description, "in");
    }

    /**
     * Pays with the party's payment password from its wallet: payment takes the amount off a
     * balance map that holds the wallet's balance, which then goes back to the wallet.
     */
    Map<String, Object> payWithPassword(Map<String, String> params, String partyid,
                                        Function<Map<String, String>, Map<String, Object>> payment) {
        if (!String.valueOf(params.get("tradepwd")).equals(tradePasswords.get(partyid))) {
            return Backend.error("支付密码错误");
        }
        Map<String, String> wallet = new ConcurrentHashMap<>(Map.of(partyid,
                balances.getOrDefault(partyid, BigDecimal.ZERO).toPlainString()));
        Map<String, Object> answer = payment.apply(wallet);
        balances.put(partyid, new BigDecimal(wallet.get(partyid)));
        return answer;
    }

    /** The party a request is for: its partyid, else the account of its token. */
    String party(Map<String, String> params) {
        String partyid = params.get("partyid");
        if (partyid == null || partyid.isEmpty()) {
            Map<String, String> account = login.byToken(params.get("app_stoken"));
            partyid = account == null ? "" : account.get("partyid");
        }
        return partyid;
    }

    private static List<Map<String, String>> list(Map<String, List<Map<String, String>>> lists, String partyid) {
        return lists.computeIfAbsent(partyid, key -> new CopyOnWriteArrayList<>());
    }

    private static List<Map<String, String>> page(List<Map<String, String>> all, String skip, String size) {
        return Backend.page(all, skip == null ? 0 : Integer.parseInt(skip), size == null ? all.size() : Integer.parseInt(size));
    }

    private static Map<String, Object> page(Map<String, Object> answer, int count) {
        answer.put("count", String.valueOf(count));
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Object account(Map<String, String> params) {
        String partyid = party(params);
        String balance = balances.getOrDefault(partyid, BigDecimal.ZERO).toPlainString();
        Map<String, String> account = new LinkedHashMap<>();
        account.put("accountid", partyid);
        account.put("partyid", partyid);
        account.put("accountnumber", params.get("accountnumber"));
        account.put("amount", balance);
        account.put("freezeamount", "0");
        account.put("usableamount", balance);
        return Backend.success(account);
    }

    private Object setTradePassword(Map<String, String> params, String refusal) {
        if (refusal != null) {
            return Backend.error(refusal);
        }
        tradePasswords.put(party(params), params.get("tradepwd"));
        return Backend.success("true");
    }

    private Object bindCard(Map<String, String> params) {
        String partyid = party(params);
        for (Map<String, String> card : list(cards, partyid)) {
            if (card.get("bankcardnumber").equals(params.get("bankcardnumber"))) {
                return page(Backend.success("该银行卡已绑定"), 0);
            }
        }
        Map<String, String> card = new LinkedHashMap<>();
        for (String key : new String[]{"realname", "bankname", "bankcardnumber", "bankaccounttype", "province",
                "city", "branchbankname", "banknumber", "inputman"}) {
            card.put(key, params.getOrDefault(key, ""));
        }
        card.put("partyid", partyid);
        card.put("partybankaccountid", UUID.randomUUID().toString());
        card.put("inputdate", now());
        list(cards, partyid).add(card);
        return page(Backend.success("true"), 1);
    }

    private Object withdraw(Map<String, String> params) {
        String partyid = party(params);
        BigDecimal amount = new BigDecimal(params.get("amount"));
        String card = null;
        for (Map<String, String> bound : list(cards, partyid)) {
            if (bound.get("bankcardnumber").equals(params.get("bankcardnumber"))) {
                card = bound.get("bankname");
            }
        }
        if (!tradePasswords.containsKey(partyid)) {
            return Backend.error("请先设置支付密码");
        } else if (!tradePasswords.get(partyid).equals(params.get("tradepwd"))) {
            return Backend.error("支付密码错误");
        } else if (card == null) {
            return Backend.error("提现银行卡不存在");
        } else if (amount.compareTo(balances.getOrDefault(partyid, BigDecimal.ZERO)) > 0) {
            return Backend.error("余额不足");
        }
        balances.merge(partyid, amount.negate(), BigDecimal::add);
        Map<String, String> order = new LinkedHashMap<>();
        order.put("businessnumber", "TX" + System.nanoTime());
        order.put("inputdate", now());
        order.put("status", "处理中");
        order.put("amount", amount.toPlainString());
        order.put("bankname", card);
        order.put("bankaccountnumber", params.get("bankcardnumber"));
        list(withdrawals, partyid).add(0, order);
        detail(partyid, amount.toPlainString(), "提现", "提现", "提现", "out");
        return Backend.success(Map.of("businessnumber", order.get("businessnumber"), "ordernumber", order.get("businessnumber")));
    }

    private void detail(String partyid, String amount, String transactiontype, String businesstype,
                        String description, String cashflow) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("businessnumber", "MX" + System.nanoTime());
        entry.put("transactionamount", amount);
        entry.put("billamount", amount);
        entry.put("transactiontype", transactiontype);
        entry.put("businesstype", businesstype);
        entry.put("description", description);
        entry.put("status", "out".equals(cashflow) ? "处理中" : "成功");
        entry.put("cashflow", cashflow);
        entry.put("inputdate", now());
        entry.put("transactiondate", now());
        list(details, partyid).add(0, entry);
    }
}
