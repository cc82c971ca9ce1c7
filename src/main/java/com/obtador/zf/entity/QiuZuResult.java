/*
 * Holds one row as public String fields plus an las list of DiDian, all null until assigned. It is
 * the row type that zukeAdapter binds.
 */
package com.obtador.zf.entity;

import java.io.Serializable;
import java.util.List;

public class QiuZuResult implements Serializable{
	public String roomcount;
	public String pay_type;
	public String min_rent;
	public String max_rent;
	public List<DiDian> las;
	public String entry_type;
	public String w_t_period;
	public String leaseid;
	public String user_device;
	public String describe;
	public String c_remark;
	public String userid;
	public String nickname;
	public String phone;
	public String gender;
	public String ct;
	public String service_status;
	public String service_time;
	/**
	 * zukeAdapter calls equals on is_del and service_status and builds a StringBuilder from ct, so
	 * those three must be non-null for a row to bind.
	 */
	public String is_del;
	public String current_page;//页数
	public String count_per_page;
	public String page_count;
	public String c_num;
	public String statusMsg;
}
