/*
 * Carries four string fields with plain getters and setters; nothing here parses or checks their
 * contents.
 */
package tf56.goodstaxiowner.vo;

import java.io.Serializable;

/**
 * 开通业务 返回实体model
 *
 */
public class Businesspermission implements Serializable {
	/**
	 * Pinned to 1 so Java serialization keeps matching stored or passed instances while the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String dlysjyxkzrz;
	private String frsfzrz;
	private String grsfzrz;
	private String yyzzrz;

	public String getDlysjyxkzrz() {
		return dlysjyxkzrz;
	}

	public String getFrsfzrz() {
		return frsfzrz;
	}

	public String getGrsfzrz() {
		return grsfzrz;
	}

	public String getYyzzrz() {
		return yyzzrz;
	}

	public void setDlysjyxkzrz(String dlysjyxkzrz) {
		this.dlysjyxkzrz = dlysjyxkzrz;
	}

	public void setFrsfzrz(String frsfzrz) {
		this.frsfzrz = frsfzrz;
	}

	public void setGrsfzrz(String grsfzrz) {
		this.grsfzrz = grsfzrz;
	}

	public void setYyzzrz(String yyzzrz) {
		this.yyzzrz = yyzzrz;
	}
}
