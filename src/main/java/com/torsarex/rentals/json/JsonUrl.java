/*
 * Holds the server base addresses and the request paths the app calls, all as public static
 * strings. Most entries are relative paths beginning with "/" that a caller joins to one of the
 * bases. A few are already complete, because a base was concatenated into them when the class was
 * initialized. Entries ending in "?" or "?data=" are ready for query text to be appended directly.
 * The fields are not final, so any code can reassign them, but the prebuilt full addresses keep
 * the base value that existed when the class was initialized.
 */
package com.torsarex.rentals.json;

public class JsonUrl {
	
		/**
		 * Base for user-side requests. It is already joined into ZHUCE_DENGLV_URL_FDPWD and
		 * YANZHENGMA, so those two are used as complete addresses.
		 */
		public static String SEVERIPFUSER = "http://user.host.example";//主ip
		/**
		 * Base for city-side requests. CHATUSERS, HUOQUREMENXIAOQU, TIANJIABAO, the three bbs
		 * entries, XINZENG and RONGYUN_TOKEN already include it.
		 */
		public static String SEVERIP = "http://city.host.example";//副ip
		/**
		 * This is a complete address rather than a base, so nothing should be prefixed to it.
		 */
		public static String UPFILESEVERIP = "http://file.host.example/UploadHouseServlet";//上传图片副ip
		
	/**
	 * Relative path. Its leading slash means a base is joined without adding a separator, and a
	 * base that ends in "/" would produce a double slash.
	 */
	public static String DELETEFY_URL = "/housing!deleteHousing.action";//删除房源
	public static String MYFY_URL = "/fangyuan/request.action";//我发布的房源
	public static String ZHUCE_URL = "/user!register.action";//注册
	/**
	 * Ends with "?data=", so the caller appends the parameter value itself. ZHUCE_DENGLV_URL_FDPWD
	 * below points at the same path as a full address, without the query part.
	 */
	public static String ZHUCE_DENGLV_URL = "/user/request.action?data=";//三方登陆
	public static String ZHUCE_DENGLV_URL_FDPWD = SEVERIPFUSER+"/user/request.action";//三方登陆
	public static String CHANGE_URL = "/user!updateUser.action";//修改个人资料
	public static String FRIENDSRENT_URL="/lease!pageList.action";//找房接口
	public static String FANGYUAN_URL = "/housing!pageList.action";//房源列表
	public static String FANGYUAN_IMG_UPLOD = "/housing!uploadHousingPic.action";//上传图片
	public static String MYSHOUCANG_FY = "/shoucang/request.action?data=";//我收藏的房源
	public static String MYSHOUCANG_ZY = "/zuyou/request.action?data=";//我收藏的租友
	public static String QIUZU_URL = "/soliciting!addSoliciting.action";//发布求租信息
	public static String NEWFANGYUAN_URL = "/housing!addHousing.action";//发布精品房源
	public static String YUANFEN_URL = "/soliciting!luckUser.action";//要缘分接口
	public static String SEARCHUSER = "/user!lookUser.action";//查询用户
	public static String YIJIANFANKUI = "/customServicePoint!addCustomServicePoint.action";//意见反馈
	public static String SHENFENZHENG = "/user!uploadIDCode.action";//上传身份证
	public static String FINDPASSWORD = "/user!resetUserPwdByPhone.action";//找回密码
	public static String SHOWCANG_URL = "/collect!addCollect.action";//收藏求租
	/**
	 * FANGYUANXIUGAI and CHANGEFANGYUAN hold the same path, so either name reaches the same
	 * action.
	 */
	public static String FANGYUANXIUGAI = "/housing!updateHousing.action";//房源修改
	public static String FANGWUCHANQUANRZ = "/housing!uploadHousingDeel.action";//房屋认证
	public static String CHANGEPASSWORD = "/user!changepwd.action";//修改密码
	public static String DELETESHOUCANG = "/collect!delBySid.action";//删除角色收藏
	public static String DELETESHOUCANGFY = "/collect!delByHid.action";//删除房源收藏
	public static String CHANGEFANGYUAN = "/housing!updateHousing.action";//修改房源
	public static String CHANGFYSTATE = "/housing!publishHousing.action";//房屋状态维护
	public static String MYQZINFORMATION = "/soliciting!mySoliciting.action";//我发布的求租信息
	public static String QZINFORMATION = "/soliciting!listSolicitingByUser.action";//求租信息
	/**
	 * FANGYUANPINGLUN and FANGYUANPJ share one path, as do LOOKBIDDINGUSER and HOUSEBIDDING
	 * further down.
	 */
	public static String FANGYUANPINGLUN = "/comments!housingComment.action";//房源备注
	public static String DELETEIMG = "/housing!deletepic.action";//删除图片
	public static String DELETEADMINIMG = "/user!delUserPic.action";//删除管理员图片
	public static String FANGYUANPJ = "/comments!housingComment.action";//房源评价
	public static String ADDFYPL = "/comments!addComments.action";//添加房源评论
	public static String LOOKHOUSING = "/housing!lookHousing.action";//查询房源详情
	public static String CXRZ = "/user!doAuthstatus.action";//触点认证
	public static String DELETE_QZ = "/soliciting!deleteSoliciting.action";//删除求租信息
	public static String ISCOLECTION = "/collect!validateCollect.action";//查询是否收藏
	public static String SERCHBYMAP = "/housing!getCityMapList.action";//查询符合条件的房源列表
	/**
	 * Built from SEVERIP when the class initializes. The trailing "?" lets query parameters follow
	 * directly.
	 */
	public static String CHATUSERS = SEVERIP+"/letter!getLetterUser.action?";//聊天接口
	public static String PRIVATELETTERHISTROY = "/letter!myRecLetter.action";//私信历史记录
	public static String BIDDING = "/bidding!addBidding.action";//预算出价
	public static String LOOKBIDDINGUSER = "/bidding!lookBidding.action";//查询竞价用户
	public static String HOUSEBIDDING = "/bidding!lookBidding.action";//房源竞价用户
	public static String LETTERSEND = "/letter!addLetter.action?";//私信接口
	public static String DELETEBIDDING = "/bidding!deleteBidding.action";//删除竞价
	public static String PRETRANSACTION = "/bidding!preTransaction.action";//通过竞价
	public static String SEVERDATA = "/time!getCurrentTime.action";//服务器时间
	public static String MYBIDDING = "/bidding!myBidding.action";//我的竞价
	public static String LOOKTRADING = "/trading!lookTrading.action";//查看交易
	public static String TRADINGINFO = "/trading!myTrading.action";//交易接口
	public static String TRANSACTIONSTATE = "/trading!updateTrading.action";//更改交易状态
	public static String EVALUATION = "/trading!updateEstimateStatus.action";//接口评价
	public static String THIRDINFORMATION = "/user!registerGetQQ.action";//获取第三方登陆信息
	public static String FANGYUANTUIJIAN = "/housing!recommendHousing.action";//推荐房源
	public static String DELETEPRIVATELETTER = "/letter!emptyLetter.action";//删除私信
	public static String MSGCOUNT = "/MSG!userMSG.action";//私信个数
	public static String VERSION = "/version!lookVersion.action";//版本管理
	public static String SEARCHADMIN = "/user!searchUser.action?";//查询管理员
	public static String SUBWAY = "/housing!getSubwayMapList.action";//地铁房源
	public static String QUNZI = "/housing!getCityMapListByLoca.action";//群租房源
	/**
	 * Same path as FANGYUAN_URL. FANGYUANJIAZAI below differs only by a trailing "?".
	 */
	public static String QUNZILIST = "/housing!pageList.action";//群租房源列表
	/**
	 * QUYU repeats the SERCHBYMAP path.
	 */
	public static String QUYU = "/housing!getCityMapList.action";//区域查询房源
	public static String FANGYUANJIAZAI = "/housing!pageList.action?";//房源自动加载
	public static String YANZHENGMA = SEVERIPFUSER+"/message/getSMSCode.action";//短信验证码
	public static String HUOQUREMENXIAOQU = SEVERIP+"/quote!getHot.action?";//获取热门小区
	public static String TIANJIABAO = SEVERIP+"/quote!addQuote.action?";//报小区
	public static String XIAOQUXINXI = "/quote!pageList.action?";//小区信息优惠
	/**
	 * FABUQIUZU, YIFABUQIUZU and SHANCHUQIUZU all point at the same lease path, YIFABUQIUZU with a
	 * trailing "?", so the path alone does not tell them apart.
	 */
	public static String FABUQIUZU = "/lease!request.action";// 发布精准求租
	public static String YIFABUQIUZU = "/lease!request.action?";//获取已发布的精品求租信息
	public static String HUABAFENYE = SEVERIP+"/bbs!pageList.action?";//花吧分页查询接口
	public static String TIANJIAHUABA = SEVERIP+"/bbs!addBBS.action?";//添加花吧接口
	public static String ZIJIDEHUABA = SEVERIP+"/bbs!myBBS.action?";//自己的花吧接口
	public static String XINZENG = SEVERIP+"/housing!getNewCount.action?";//查询新增房源
	public static String SHANCHUQIUZU = "/lease!request.action";// 删除求租
	public static String RONGYUN_TOKEN = SEVERIP+"/user!getRongToken.action?";// 获取融云token
	/**
	 * Same path as SHOWCANG_URL, with a trailing "?" for appended parameters.
	 */
	public static String  SHOWCANG_URLM= "/collect!addCollect.action?";
	
	public static String XIN_LIXIAN = "/leaseService!request.action?";//信落实
	/**
	 * Same path as LOOKHOUSING, with a trailing "?".
	 */
	public static String SEARCHPhoneByHid = "/housing!lookHousing.action?";//根据房源id获取电话号码
}
