/*
 * One contact row carried in MailListEntry.data: enterprise, full name, mailbox and phone number,
 * each a string under its camelCase JSON key.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MailListItemEntry implements Serializable
{

	@SerializedName("enterprise")
	private String enterprise;
	@SerializedName("fullName")
	private String fullName;
	@SerializedName("mailbox")
	private String mailbox;
	@SerializedName("phoneNumber")
	private String phoneNumber;

	public String getEnterprise()
	{
		return enterprise;
	}

	public String getFullName()
	{
		return fullName;
	}

	public String getMailbox()
	{
		return mailbox;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setEnterprise(String enterprise)
	{
		this.enterprise = enterprise;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public void setMailbox(String mailbox)
	{
		this.mailbox = mailbox;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Prints fullName, phoneNumber, mailbox and enterprise in that order, which is not the field
	 * order. Null fields appear as the text null, for example fullName='null'.
	 */
	@Override
	public String toString()
	{
		return "MailListItemEntry{" +
				"fullName='" + fullName + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", mailbox='" + mailbox + '\'' +
				", enterprise='" + enterprise + '\'' +
				'}';
	}
}
