/*
 * Serializable value holding an address code, its display name and the code of the address it
 * belongs to; toString joins them as name:code:belongCode inside "address= [...]".
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import java.io.Serializable;

public class Address implements Serializable{

	public String addressCode;
	public String addressName;
	public String addressBelongCode;

	public Address() {
		super();
	}

	public Address(String addressCode, String addressName, String addressBelongCode) {
		super();
		this.addressCode = addressCode;
		this.addressName = addressName;
		this.addressBelongCode = addressBelongCode;
	}

	@Override
	public String toString() {
		return "address= ["+ addressName +":"+ addressCode +":"+ addressBelongCode +"]";
	}

}
