/*
 * Carries a response that mixes a message and result string with one party's account and profile
 * fields, a list of related party records and a nested data object. Every scalar value is a string
 * with a plain getter and setter and no checks, so each field is null until set. The fixed
 * serialVersionUID keeps serialized instances readable across compatible field changes.
 */
package tf56.goodstaxiowner.vo;

import com.draleno.module.rpc.response.partyapi.Data;
import com.draleno.module.rpc.response.partyapi.Partyrelationship;

import java.io.Serializable;
import java.util.List;

public class Result implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * msg and result are separate strings, and nothing here ties one to the other; each must be
	 * read on its own.
	 */
	private String        msg;
	private String        result;
	private String        email;
	private String        realname;
	private String        organization;
	/**
	 * The field name keeps its underscore, so its accessors are getApp_stoken and setApp_stoken.
	 */
	private String        app_stoken;
	private String        tradetype;
	private String        carlength;
	private String        partyid;
	/**
	 * oldpartyid sits beside partyid with no link between them; setting one never updates the
	 * other.
	 */
	private String        oldpartyid;
	private String        accountNumber;
	/**
	 * The password is stored and returned exactly as given, with no hashing or masking. Because
	 * the field is not transient, Java serialization writes it along with every other field.
	 */
	private String        password;
	private String        joinstatus;
	private String        operator;
	private String        operatorid;
	private String        securitypermission;
	private String        partyname;
	private String        partytype;
	/**
	 * The list is held by reference, so the getter returns the same instance the setter received,
	 * and changes made through either reference show up in both. A null list stays null.
	 */
	private List<Partyrelationship> partyrelationship;
	/**
	 * Data and Partyrelationship come from the imported partyapi response package; this class only
	 * holds them and never looks inside.
	 */
	private Data                    data;
	private String                  mobilenumber;
	
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	public String getPartytype() {
		return partytype;
	}
	public void setPartytype(String partytype) {
		this.partytype = partytype;
	}
	
	public List<Partyrelationship> getPartyrelationship() {
		return partyrelationship;
	}
	public void setPartyrelationship(List<Partyrelationship> partyrelationship) {
		this.partyrelationship = partyrelationship;
	}
	public String getPartyname() {
		return partyname;
	}
	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}
	
	public String getSecuritypermission() {
		return securitypermission;
	}
	public void setSecuritypermission(String securitypermission) {
		this.securitypermission = securitypermission;
	}


	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	
	/**
	 * The stored value comes back unchanged, so anything that logs or copies this object carries
	 * it too.
	 */
	public String getPassword() {
			return password;
	}
	public void setPassword(String password) {
			this.password = password;
	}
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	
	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	
	
	public String getApp_stoken() {
		return app_stoken;
	}
	public void setApp_stoken(String app_stoken) {
		this.app_stoken = app_stoken;
	}
	public String getTradetype() {
		return tradetype;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
	public String getCarlength() {
		return carlength;
	}
	public void setCarlength(String carlength) {
		this.carlength = carlength;
	}
	public String getPartyid() {
		return partyid;
	}
	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}
	public String getOldpartyid() {
		return oldpartyid;
	}
	public void setOldpartyid(String oldpartyid) {
		this.oldpartyid = oldpartyid;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getOperatorid() {
		return operatorid;
	}
	public void setOperatorid(String operatorid) {
		this.operatorid = operatorid;
	}
	public String getJoinstatus() {
		return joinstatus;
	}
	public void setJoinstatus(String joinstatus) {
		this.joinstatus = joinstatus;
	}
	public String getMobilenumber() {
		return mobilenumber;
	}
	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

    /**
     * count is declared after the accessors but behaves like the other fields: it is a string,
     * null until set, and the caller must parse it to use it as a number.
     */
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
	

}
