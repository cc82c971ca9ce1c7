/*
 * Holds the HTTP addresses of the backend as public static, non-final strings. Three entries are
 * base hosts. Most others are paths starting with "/" that a caller joins to one of those hosts,
 * while some are already joined at class initialisation or written out in full. Paths ending in
 * "?data=" take a payload appended as the data parameter, and paths ending in "?" take
 * caller-built key=value pairs. Several constants share the same path, so editing one never
 * updates another.
 */
package com.obtador.zf.json;

public class JsonUrl {
	public static String SEVERIPFUSER = "http://user.backstage.rental-app.example";// 连接用户模块的ip地址
	public static String SEVERIP = "http://bj.backstage.rental-app.example"; // 连接房产模块的ip地址
	/**
	 * Already a complete URL including the servlet path, so it is not joined to a base host.
	 */
	public static String UPFILESEVERIP = "http://file.rental-app.example/UploadHouseServlet";// 文件上传的ip地址
	// 房管家接口
	public static String DELETEFY_URL = "/housing!deleteHousing.action";// 删除房源接口
	public static String DELETEFY_PIC_URL = "/housing!deletepic.action";// 删除房源已上传的图片的接口
	public static String MYFY_URL = "/fangyuan/request.action";// 我的房源
	/**
	 * The caller appends the payload directly after "data=", so the result is the whole query
	 * string.
	 */
	public static String QYZB = "/aversion!request.action?data=";//区域中标
	public static String SET_YJFK = "/fblc/request.action?data=";
	public static String GETMESSAGE = "/msinfo/request.action?data=";//获取热门信息
	public static String ADVERTISEMENT = "/advertisement/request.action?data=";//启动广告
	/**
	 * Host written out literally, matching SEVERIP, so reassigning SEVERIP does not change this
	 * URL.
	 */
	public static String SHAIXUAN= "http://bj.backstage.rental-app.example/system!request.action?";
	/********************************************* 用户部分 *******************************************/
	public static String ZHUCE_URL = "/user!register.action";// 注册接口
	public static String ZHUCE_DENGLV_URL = "/user/request.action?data=";// 注册或登录接口（找回密码）
	/**
	 * Static fields initialise in declaration order, so Test2 takes the value SEVERIP has at class
	 * load. Reassigning SEVERIP later leaves Test2 and every other prejoined entry unchanged.
	 */
	public static String Test2 = SEVERIP + "/uc/request.action?data=";// 来电通知
	public static String PayRent_Record_List = "/webpay/request.action?data=";//月租交易流水查询接口
	/**
	 * Same path as ZHUCE_DENGLV_URL, but already joined to the user-module host instead of left
	 * relative.
	 */
	public static String ZHUCE_DENGLV_URL_FDPWD = SEVERIPFUSER+"/user/request.action?data=";// 注册或登录接口（找回密码）

	public static String CHANGE_URL = "/user!updateUser.action";// 用户信息修改接口
	/**
	 * Ends with a bare "?", so the caller supplies its own key=value pairs rather than a data=
	 * payload.
	 */
	public static String FINDQIUZU_ID = "/qiuzu/request.action?";// 找回用户抢租id
	public static String DELETE_ID = "/lease!request.action?data=";// 通过用户抢租id删除求租信息
	public static String YUYUE = "/customerCheck!request.action";
	public static String FRIENDSRENT_URL = "/customerCheck!request.action?";// 获取朋友圈房源接口
	/**
	 * QUNZILIST holds the identical path.
	 */
	public static String FANGYUAN_URL = "/housing!pageList.action";// 获取房源信息的接口
	public static String FANGYUAN_IMG_UPLOD = "/housing!uploadHousingPic.action";// 上传房源图片
	public static String MYSHOUCANG_FY = "/shoucang/request.action?data=";// 我的收藏房源
	public static String MYSHOUCANG_ZY = "/zuyou/request.action?data=";// 我的收藏租友
	public static String QIUZU_URL = "/soliciting!addSoliciting.action"; // 求租接口
	public static String NEWFANGYUAN_URL = "/housing!addHousing.action"; // 发布新的房源接口
	public static String YUANFEN_URL = "/soliciting!luckUser.action"; // 判断是否有缘份
	public static String SEARCHUSER = "/user!lookUser.action";
	public static String YIJIANFANKUI = "/customServicePoint!addCustomServicePoint.action";
	public static String SHENFENZHENG = "/user!uploadIDCode.action";// 上传身份证
	public static String FINDPASSWORD = "/user!resetUserPwdByPhone.action"; //找回密码
	public static String SHOWCANG_URL="/collect!addCollect.action"; //用户收藏房源
	/**
	 * Same path as CHANGEFANGYUAN except for the trailing "?", so only CHANGEFANGYUAN expects a
	 * query string after it.
	 */
	public static String FANGYUANXIUGAI = "/housing!updateHousing.action";
	public static String FANGWUCHANQUANRZ = "/housing!uploadHousingDeel.action";// 上传房产证
	public static String CHANGEPASSWORD = "/user!changepwd.action";// 修改用户的密码
	public static String DELETESHOUCANG = "/collect!delBySid.action";// 删除收藏
	public static String DELETESHOUCANGFY = "/collect!delByHid.action";//详情中删除收藏
	public static String CHANGEFANGYUAN = "/housing!updateHousing.action?";// 修改房源信息
	public static String CHANGFYSTATE = "/housing!publishHousing.action";// 更改房源信息
	public static String MYQZINFORMATION = "/soliciting!mySoliciting.action";// 我的求助
	public static String QZINFORMATION = "/soliciting!listSolicitingByUser.action";// 用户的求助列表
	public static String FANGYUANPINGLUN = "/comments!housingComment.action";// 房源下面的评论
	/**
	 * Identical to DELETEFY_PIC_URL.
	 */
	public static String DELETEIMG = "/housing!deletepic.action";// 删除房源图片
	public static String DELETEADMINIMG = "/user!delUserPic.action";// 删除用户图片
	/**
	 * Same path as FANGYUANPINGLUN.
	 */
	public static String FANGYUANPJ = "/comments!housingComment.action";// 房源的评价信息
	public static String ADDFYPL = "/comments!addComments.action";// 增加房源评论
	public static String LOOKHOUSING = "/housing!lookHousing.action";//查看房源信息
	public static String CXRZ = "/user!doAuthstatus.action";//申请房管家认证
	public static String DELETE_QZ = "/soliciting!deleteSoliciting.action";//删除求租信息
	public static String ISCOLECTION = "/collect!validateCollect.action";//判断是否已经收藏
	/**
	 * Same path as QUYU.
	 */
	public static String SERCHBYMAP = "/housing!getCityMapList.action";//地图搜索
	/*******************************************************************
	 * 私信的相关接口
	 * 
	 ****************************************************************/
	public static String CHATUSERS = SEVERIP
			+ "/letter!getLetterUser.action?"; // 获取最近联系人信息
	/**
	 * Unlike CHATUSERS above, this entry and the letter, bidding and trading entries that follow
	 * are relative and need a base host.
	 */
	public static String PRIVATELETTERHISTROY = "/letter!myRecLetter.action"; // 获取最近的私信
	public static String BIDDING = "/bidding!addBidding.action"; // 发送竞标请求
	public static String LOOKBIDDINGUSER = "/bidding!lookBidding.action"; // 查看已经对该房源发起竞标的用户列表
	/**
	 * Same path as LOOKBIDDINGUSER.
	 */
	public static String HOUSEBIDDING = "/bidding!lookBidding.action"; // 查看房源是否被竞标
	public static String LETTERSEND = "/letter!addLetter.action?"; // 发送私信的接口
	public static String DELETEBIDDING = "/bidding!deleteBidding.action"; // 取消竞标的接口
	public static String PRETRANSACTION = "/bidding!preTransaction.action"; // 成交
	public static String SEVERDATA = "/time!getCurrentTime.action"; // 获取服务器时间
	public static String MYBIDDING = "/bidding!myBidding.action"; // 已经竞标列表
	public static String LOOKTRADING = "/trading!lookTrading.action"; // 查看此房源是否有成功的交易
	public static String TRADINGINFO = "/trading!myTrading.action"; // 我的成交记录接口
	public static String TRANSACTIONSTATE = "/trading!updateTrading.action"; // 我的当前交易状态
	public static String EVALUATION = "/trading!updateEstimateStatus.action"; // 评价
	public static String THIRDINFORMATION = "/user!registerGetQQ.action"; // 获取第三方信息(QQ)
	public static String FANGYUANTUIJIAN = "/housing!recommendHousing.action"; // 获取个性推荐房源
	public static String DELETEPRIVATELETTER = "/letter!emptyLetter.action"; // 删除私信
	public static String MSGCOUNT = "/MSG!userMSG.action"; // 获取已读和未读数目

	public static String VERSION = "/version!lookVersion.action"; // 版本更新接口
	
	public static String SEARCHADMIN = "/user!searchUser.action?";//搜索管家接口

	// 搜索条件的相关接口
	public static String SUBWAY = "/housing!getSubwayMapList.action";// 获取地铁信息
	/**
	 * Each of these search-condition paths also appears under another name: QUNZILIST matches
	 * FANGYUAN_URL and QUYU matches SERCHBYMAP.
	 */
	public static String QUNZI = "/housing!getCityMapListByLoca.action";// 获取商圈信息
	public static String QUNZILIST = "/housing!pageList.action";// 获取商圈信息
	public static String QUYU = "/housing!getCityMapList.action";// 获取区域信息
	// 注册或登录模块接口
	public static String YuYANZHENGMA = SEVERIPFUSER
			+ "/message/getSMSCodeVoice.action";// 校验手机号
	public static String YANZHENGMA = SEVERIPFUSER
			+ "/message/getSMSCode.action";// 校验手机号
	/**
	 * Reaches the same /message/getSMSCode.action path as YANZHENGMA, but on SEVERIP instead of
	 * the user-module host.
	 */
	public static String YANZHENGMA_GW = SEVERIP
			+ "/message/getSMSCode.action";// 判断某个用户是否为管家

	//小区热度
	public static String HUOQUREMENXIAOQU = SEVERIP + "/quote!getHot.action?";
	// 获取房源ID 判断是否已经报价
	public static String TIANJIABAO = SEVERIP + "/quote!addQuote.action?";
	//同城活动获取小区上传接口
	public static String XIAOQUXINXI =   "/quote!pageList.action?";
	//发布求租接口
	public static String FABUQIUZU = "/lease!request.action";
	//已经发出的求租列表
	public static String YIFABUQIUZU = "/lease!request.action?";
	//话吧上面中的分页接口
	public static String HUABAFENYE = SEVERIP + "/bbs!pageList.action?";
	//添加话吧
	public static String TIANJIAHUABA = SEVERIP + "/bbs!addBBS.action?";
	//自己的话吧列表
	public static String ZIJIDEHUABA = SEVERIP + "/bbs!myBBS.action?";
	//房源互动模块中的信息显示的的个数
	public static String XINZENG = SEVERIP + "/housing!getNewCount.action?";
	//删除求租
	public static String SHANCHUQIUZU = "/lease!request.action";
	//测试融云token接口
	public static String RONGYUN_TOKEN = SEVERIP+ "/user!getRongToken.action?";
	//用户添加收藏接口
	public static String SHOWCANG_URLM = "/collect!addCollect.action?";
	//新买粮险种接口
	public static String XIN_LIXIAN =   "/leaseService!request.action?";
	//通过用户id搜索 手机号，用于举报功能
	public static String SEARCHPhoneByHid =   "/housing!lookHousing.action?";
}
