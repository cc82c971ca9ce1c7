package com.torsarex.rentals.bean;

import java.io.Serializable;
import java.util.List;

//求租信息列表的result字段
public class QiuZuResult implements Serializable
{
	/**
	 * Paging values are strings and must be parsed before arithmetic, since "10" sorts before "9"
	 * as text.
	 */
	public String current_page;// 当前页号
	public String count_per_page ;//每页数量
	public String page_count;  //总页数
	public List<DiDian> las;
	public String nickname;   // 用户昵称
	public String phone;  //电话
	public String ct;  //创建时间
	public String leaseid;   //编号
	public String pay_type;   //付款方式
	public String service_time;   //服务时长 分钟
	/**
	 * Rent bounds are strings; parse both before comparing them.
	 */
	public String min_rent;   //最低租金
	public String describe;   //描述
	public String w_t_period; //工作日
	public String gender;    //性别
	public String c_num;   //价格(价格偏差)
	public String roomcount;   //户   厅  卫
	public String service_status;  //服务状态
	public String user_device;      //用户设备
	public String c_remark;
	public String userid;
	public String entry_type;
	public String max_rent;  //最大租金
}
