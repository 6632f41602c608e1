/*
 * Record of five strings with getters only; amount and the dates are kept as plain text, so no
 * number or date parsing happens here.
 */
package com.quavivik.jsonData;

public class i_paymentHistory {

	String date,amount,method,start,end;
	
	public String getamount()
	{
		return amount;
	}
	
	public String getdate()
	{
		return date;
	}
	
	public String getend()
	{
		return end;
	}
	
	public String getmethod()
	{
		return method;
	}
	
	public String getstart()
	{
		return start;
	}
	
}
