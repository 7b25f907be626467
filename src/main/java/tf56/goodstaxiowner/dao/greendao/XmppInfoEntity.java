/*
 * A mutable record for one message row, registered with XmppEntityDao by DaoSession. Every field
 * except the Long key is a String, and nothing is validated or defaulted.
 */
package tf56.goodstaxiowner.dao.greendao;

/**
 * 
 * Xmpp实体
 * 
 */
public class XmppInfoEntity {

	/** 主键 */
	private Long id;
	/** 标题 */
	private String title;
	/** 消息 */
	private String info;
	/** 日期 */
	private String data;
	/** 交易码 */
	private String tradenumber;
	/** 消息type */
	private String type;
	/**
	 * Read state and party id are held as raw text; no format is set for them here.
	 */
	private String read;
	private String partyid;
	/** 单子类型 */
	private String ordertype;
	/**
	 * Leaves every field null, including the key.
	 */
	public XmppInfoEntity() {
	}
	/**
	 * Sets only the key; the other fields stay null until their setters run.
	 */
	public XmppInfoEntity(Long id) {
		this.id = id;
	}
	
	/**
	 * Arguments are stored in declaration order, so swapping two String arguments still compiles
	 * but puts the values in the wrong fields.
	 */
	public XmppInfoEntity(Long id, String title, String info, String data,
			String tradenumber, String type, String read, String partyid,
			String ordertype) {
		this.id = id;
		this.title = title;
		this.info = info;
		this.data = data;
		this.tradenumber = tradenumber;
		this.type = type;
		this.read = read;
		this.partyid = partyid;
		this.ordertype = ordertype;
	}
	/**
	 * Returns the date text, per the field comment above.
	 */
	public String getData() {
		return data;
	}
	public Long getId() {
		return id;
	}
	public String getInfo() {
		return info;
	}
	public String getOrdertype() {
		return ordertype;
	}
	public String getPartyid() {
		return partyid;
	}
	public String getRead() {
		return read;
	}
	public String getTitle() {
		return title;
	}
	public String getTradenumber() {
		return tradenumber;
	}
	public String getType() {
		return type;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}
	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}
	public void setRead(String read) {
		this.read = read;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTradenumber(String tradenumber) {
		this.tradenumber = tradenumber;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
