/*
 * Holds the app's server endpoints as string constants, plus one helper that turns a base URL and
 * a parameter map into a GET URL. Every endpoint is BASE_URL followed by one of three route forms:
 * the index-api.php script, which picks a handler through its m and a query parameters; a path
 * under /v2; or WY_PREFIX followed by a path under /v1. Several endpoints stop right after a
 * parameter name and an equals sign, so a value concatenated onto them becomes that parameter's
 * value. buildGetURL works the other way, adding encoded pairs after a '?' or '&' that it chooses
 * by looking at the base. The class keeps no mutable state, so its members need no particular
 * order of use.
 */
package com.jalnerel.train.net;

import com.jalnerel.train.utils.Timber;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HttpURLAPI
 *
 * @Desc 所有的URL都在这里
 */

public class HttpURLAPI
{
    private static final String TAG = "HttpURLAPI";


    /*******************************************************************************/
    /*------------------------以下程序生成的访问地址--------------------------------*/

    /**
     * 域名
     */
    private static final String HOST_RELEASE   = "https://www.trainhub.example";
    /**
     * These alternative hosts use plain http, while the release host uses https. Pointing BASE_URL
     * at one of them moves every endpoint below in a single step, because each endpoint is built
     * from BASE_URL rather than from a host directly.
     */
    private static final String HOST_TEST_INNER = "http://192.168.1.88";
    private static final String HOST_TEST_OUTER = "http://local.trainhub.example";

    /**
     * Every endpoint is a compile-time constant expression built from this value, so javac copies
     * the finished strings into each class that reads them. After changing the host, those classes
     * must be recompiled too, or they keep the old addresses.
     */
    public static final String BASE_URL = HOST_RELEASE;
    /**
     * This path segment goes between the host and the /v1 routes. It has no trailing slash because
     * every route appended to it starts with one.
     */
    private static final String WY_PREFIX  = "/v_future";

    /**
     * Like every index-api.php entry, this address already carries a query string. buildGetURL
     * therefore joins any extra parameters to it with '&' rather than opening a new query with
     * '?'.
     */
    public static final String SIGNATURE_STR_URL = BASE_URL + "/index-api.php?m=system&a=oss_signature"; // 获取video与image签名
    public static final String GET_OSS_INFO_URL  = BASE_URL + "/index-api.php?m=system&a=oss_init"; // 获取OSS初始化信息

    public static final String GET_MAIN_POP_URL = BASE_URL + "/index-api.php?m=adv&a=popup";

    /*************************************************************************/
    /** Getting started 新手引导 **/
    public static final String GET_NEWBIE_HOME = BASE_URL + "/v2/app/home";
    public static final String GET_NEWBIE_TASK = BASE_URL + "/v2/user/task/list";
    /**
     * The address stops at token=, so the token is meant to be concatenated straight onto it.
     * Passing this base to buildGetURL would add '&' after the empty token, giving
     * ...receive?token=&page=1 for {page=1}.
     */
    public static final String ACHIEVE_TASK    = BASE_URL + "/v2/user/task/receive?token=";
    public static final String GET_PAINT_URL   = BASE_URL + "/v2/cp/panel"; // 每日页
    public static final String GET_PAINT_SHARE = BASE_URL + "/v2/app/home/cp";  // 涂装首页分享
    public static final String GET_PACKET_SHARE = BASE_URL + "/v2/user/share/link"; //分享数据
    /**
     * This is a /v2 path with no query string, so buildGetURL opens a query on it with '?'.
     */
    public static final String GET_ZHIBO_STATISTICS_URL = BASE_URL + "/v2/zhibo/history/index"; // 直播贡献活动排行
    public static final String MAIN_SLIDER     = BASE_URL + "/v2/app/home/slides"; // 首页轮播图

    /**************************************************************************/
    /** Forum 论坛 **/
    public static final String FORUM_TOPIC_USER_INFO_URL          = BASE_URL + "/v2/forum/user"; // 个人动态数据
    public static final String FORUM_TOPIC_USER_INFO_ALBUM_UPLOAD_MULTI_URL  = BASE_URL + "/v2/forum/user/images-multi"; // 相册多图上传
    public static final String FORUM_TOPIC_TYPE                   = BASE_URL + "/v2/forum/topic"; // 获取主题大分类数据
    public static final String FORUM_HOME                         = BASE_URL + "/v2/forum"; // 论坛首页数据
    public static final String FORUM_SEARCH                       = BASE_URL + "/v2/forum/post/search"; // 论坛搜索
    public static final String FORUM_TOPIC_DETAILS                = BASE_URL + "/v2/forum/comments"; // 帖子评论列表
    public static final String FORUM_TOPIC_MY_REPLY_URL           = BASE_URL + "/v2/forum/user/comments-posts"; // 我回帖的,我发表的
    /**
     * This holds the same string as FORUM_MY_TOPIC, so the two names can be swapped without
     * changing any request.
     */
    public static final String FORUM_TOPIC_MY_SEND_URL            = BASE_URL + "/v2/forum/user/posts"; // 我回帖的,我发表的
    public static final String FORUM_DETAILS_COMMENT              = BASE_URL + "/v2/forum/comments/one"; // 回复评论
    /**
     * The index-api.php form names the module in m and the action in a. With {page=1}, buildGetURL
     * turns this into ...index-api.php?m=Forum&a=home_filter&page=1.
     */
    public static final String FORUM_SCREEN_CONDITION             = BASE_URL + "/index-api.php?m=Forum&a=home_filter";  // 论坛搜索筛选
    public static final String FORUM_PERSON_TOPIC_LIST            = BASE_URL + "/index-api.php?m=Forum&a=topic_follow"; // 话题关注
    public static final String TEACHING_HOT_FORUM                 = BASE_URL + "/index-api.php?m=Forum&a=hot";  // 教学论坛精华
    public static final String FORUM_GET_HOT_SEARCH_WORDS         = BASE_URL + "/index-api.php?m=Forum&a=search_keys";  // 获取热门搜索词列表
    /**
     * This holds the same string as FORUM_TOPIC_MY_SEND_URL.
     */
    public static final String FORUM_MY_TOPIC                     = BASE_URL + "/v2/forum/user/posts"; // 论坛话题列表
    public static final String FORUM_MY_TOPIC_FAVORITE            = BASE_URL + "/v2/forum/post/favorite"; // 我收藏的帖子
    public static final String FORUM_TOPIC                        = BASE_URL + "/v2/forum/post/create"; // 发布帖子
    /**
     * The module is written Forum here but forum in the /v2 paths. Query values and path segments
     * are separate parts of the URL, so the two spellings are not interchangeable.
     */
    public static final String FORUM_PRAISE_COMMENT               = BASE_URL + "/index-api.php?m=Forum&a=comments_praise"; // 赞
    public static final String FORUM_DELETE_TOPIC                 = BASE_URL + "/index-api.php?m=Forum&a=posts"; // 删除帖子
    public static final String FORUM_FAVORITE_TOPIC               = BASE_URL + "/index-api.php?m=Forum&a=posts_favorite"; // 帖子收藏
    public static final String FORUM_SELECT_BEST                  = BASE_URL + "/v2/forum/comments/best"; // 精选评论
    /**
     * This is the same /v2/forum/post tree as FORUM_SEARCH and FORUM_MY_TOPIC_FAVORITE, with
     * detail as the last segment.
     */
    public static final String GET_FORUM_TOPIC                    = BASE_URL + "/v2/forum/post/detail";


    /*************************************************************************/
    /** Course 课程 **/
    public static final String MAIN_ADV_URL                       = BASE_URL + "/index-api.php?m=adv&a=recommend"; // 获取首页广告
    public static final String MAIN_CLASS_RECOMMEND_URL           = BASE_URL + "/index-api.php?m=Course&a=recommend"; // 首页推荐课程
    public static final String MAIN_CURRICULUM_URL                = BASE_URL + "/index-api.php?m=app&a=tech_menu"; // 获取课程大分类
    public static final String GET_CLASS_LIST_URL                 = BASE_URL + "/index-api.php?m=Curriculum&a=query"; // 查询课程
    public static final String SCREEN_COURSE_URL                  = BASE_URL + "/index-api.php?m=Course&a=filter"; // 搜索条件
    public static final String SEARCH_COURSE_URL                  = BASE_URL + "/index-api.php?m=Course&a=query"; // 搜索课程
    /**
     * The string ends in &token=, so a token concatenated onto it fills that parameter. Going
     * through buildGetURL instead would add '&' and leave token empty, for example
     * ...&token=&page=1.
     */
    public static final String MY_CURRICULUM_LIST_URL             = BASE_URL + "/index-api.php?m=Course&a=favorite&token="; // 我收藏的课程
    /**
     * This has the same trailing &token= form as MY_CURRICULUM_LIST_URL and is filled the same
     * way.
     */
    public static final String MY_CURRICULUM_DELETE_URL           = BASE_URL + "/index-api.php?m=Course&a=del_favorite&token="; // 删除我收藏的课程
    /**
     * The WY_PREFIX puts this under the /v1 route tree. FAVORITE_COURSE_URL reaches a favorite
     * action through index-api.php instead, so the two favorite endpoints are different addresses.
     */
    public static final String FAVORITE_URL                       = BASE_URL + WY_PREFIX + "/v1/user/favorite"; // 收藏课程 - 工作仓
    public static final String GET_COURSE_INFO_URL                = BASE_URL + "/index-api.php?m=Course&a=info"; // 获取课程视频地址列表
    public static final String GET_COURSE_DETAILS_INFO_URL        = BASE_URL + "/index-api.php?m=Course&a=get"; // 获取课程详细信息
    public static final String FAVORITE_COURSE_URL                = BASE_URL + "/index-api.php?m=Course&a=favorite"; // 收藏课程
    /**
     * GET_EVALUATE_LIST_URL and SUBMIT_EVA_URL hold the same string. Nothing in this class tells
     * reading apart from submitting.
     */
    public static final String GET_EVALUATE_LIST_URL              = BASE_URL + "/index-api.php?m=Course&a=appraise"; // 获取评论列表数据
    public static final String SUBMIT_EVA_URL                     = BASE_URL + "/index-api.php?m=Course&a=appraise"; // 评论课程
    public static final String COM_COURSE_LIST                    = BASE_URL + "/index-api.php?m=curriculum&a=organizatns"; // 获取组织结构列表
    /**
     * The trailing &id= means a course id concatenated here completes the share link. For example,
     * appending 42 gives a link ending in a=course&id=42.
     */
    public static final String SHARE_URL_                         = BASE_URL + "/index-api.php?m=html&a=course&id="; // 课程分享
    /**
     * This takes its token by direct concatenation, like the other entries that end in token=.
     */
    public static final String GET_RANK_EXAM_LIST                 = BASE_URL + "/index-api.php?m=User&a=exam&token="; // 用户通过课程考试 获取提问的题列表
    public static final String GET_RANK_EXAM_LIST_FROM_COURSE     = BASE_URL + "/index-api.php?m=User&a=course_exam";// 课程考试记录
    public static final String GET_QUESTIONS_URL                  = BASE_URL + "/index-api.php?m=exam&a=paper"; // 获取试卷题目
    public static final String UPGRADE_TREE_URL                   = BASE_URL + "/index-api.php?m=User&a=career"; // 升级路线图
    /**
     * This is another entry ending in &token=. Any further parameters must follow the concatenated
     * token, because '&' closes that value.
     */
    public static final String SUBMIT_ANSWER_URL                  = BASE_URL + "/index-api.php?m=User&a=question&token="; // 提交答案列表
    /**
     * Here the open parameter comes right after '?'. Since that '?' is not the last character,
     * buildGetURL would join extra pairs with '&' after the empty id.
     */
    public static final String EXAM_MY_RANK                       = BASE_URL + "/v2/html/exam/sort?id="; // 我的排名

    /*************************************************************************/
    /** Other **/
    public static final String APP_STATISTICS_URL                 = BASE_URL + "/v2/count/install"; // app启动统计接口
    public static final String GET_MATCH_POSITION_INFO_URL        = BASE_URL + "/v2/jobs/recruit/match"; // 匹配职位（暨上班）
    public static final String DISCLAIMER_URL                     = BASE_URL + "/index-api.php?m=html&a=copyright";        // 免责声明
    public static final String MAIN_POPUP_URL                     = BASE_URL + "/v2/app/home/popup"; // 启动页广告
    /**
     * The module name starts with a capital S here. Other entries use system in lower case, and
     * this class does not make the spellings match.
     */
    public static final String APP_UPDATE_URL_                    = BASE_URL + "/index-api.php?m=System&a=version"; // app升级
    public static final String MY_ADDRESS_MANAGE_URL              = BASE_URL + "/v2/user/address"; // 地址管理
    public static final String GET_MY_ACHIEVEMENT                 = BASE_URL + "/index-api.php?m=User&a=exam_paper";
    public static final String CUSTON_SERVICE_POST                = BASE_URL + "/v2/app/report/post";  // 问题反馈
    public static final String REPORT_URL                         = BASE_URL + "/v2/app/report/list"; // 反馈列表
    /**
     * The WY_PREFIX sends this report list to the /v1 tree, while REPORT_URL above reads a /v2
     * report path.
     */
    public static final String GET_REPORT_LIST                    = BASE_URL + WY_PREFIX + "/v1/common/report/messages"; // 获取举报信息列表
    public static final String ORDERS_UPDATE_LOCATION             = BASE_URL + "/v2/user/location";   // 刷新地图位置
    public static final String GET_PUSH_ORDER_MSG                = BASE_URL + WY_PREFIX + "/v1/user/messages"; // 获取业务推送信息
    public static final String GET_PERSONAL_BADGE_LIST_URL        = BASE_URL + "/v2/message/badge"; // 个人中心 获取未读推送内容类型数量
    public static final String GET_PUSH_SYSTEM_MSG                = BASE_URL + "/v2/message/push"; // 获取系统推送信息
    /**
     * GET_ERROR_CODE_VERSION extends this path with /version, so the two share a prefix but are
     * separate addresses.
     */
    public static final String GET_ERROR_CODE_LIST                = BASE_URL + "/v2/errcode/list"; // 错误码列表
    public static final String GET_ERROR_CODE_VERSION             = BASE_URL + "/v2/errcode/list/version"; // 错误码列表版本
    /**
     * The string ends in ?id=, so an error code id concatenated onto it becomes the id parameter.
     */
    public static final String GET_ERROR_CODE_DETAILS             = BASE_URL + "/v2/errcode/detail?id="; // 错误码详情

    /*************************************************************************/
    /** Users 用户相关 **/
    public static final String LOGIN_URL                          = BASE_URL + "/index-api.php?m=User&a=login2"; // 登录
    /**
     * This follows the index-api.php form, so the action name register2 travels as a query value,
     * not as a path segment.
     */
    public static final String REGISTER_URL                       = BASE_URL + "/index-api.php?m=User&a=register2"; // 注册
    public static final String RESET_PASSWORD                     = BASE_URL + "/index-api.php?m=User&a=password"; // 重置密码
    public static final String GET_VCODE_URL                      = BASE_URL + "/index-api.php?m=User&a=send_vcode"; // 获取验证码
    public static final String GET_REAL_AND_NICK_NAME_LIST_URL    = BASE_URL + "/v2/user/name"; // 获取用户名称
    public static final String SEND_SUGGEST_URL                   = BASE_URL + "/index-api.php?m=User&a=proposal"; // 个人中心建议与投诉
    /**
     * This holds the same string as GET_EXPERIENCE_TYPE further down.
     */
    public static final String GET_WORK_EXP                       = BASE_URL + "/index-api.php?m=System&a=experience_levels"; // 获取工作经验类型
    public static final String GET_USER_INFO                      = BASE_URL + WY_PREFIX + "/v1/user/info"; // 获取用户基本信息
    /**
     * The string ends in &ali_id=, so the id concatenated here becomes that parameter's value.
     */
    public static final String GET_USER_BASE_INFO_URL             = BASE_URL + "/index-api.php?m=System&a=user_info&ali_id="; // 获取阿里千牛用户基本信息
    public static final String GET_AUTH_INFO_URL                  = BASE_URL + "/index-api.php?m=User&a=authentication"; // 获取认证信息
    /**
     * This holds the same string as GET_AUTH_INFO_URL. Getting and sending authentication info use
     * one address here.
     */
    public static final String SEND_AUTH_INFO_URL                 = BASE_URL + "/index-api.php?m=User&a=authentication"; // 发送认证信息
    public static final String GET_CHECK_LEVEL                    = BASE_URL + "/v2/user/verify/check"; // 检查认证等级
    /*----------------------------- V2 Users 个人信息---------------------------*/
    public static final String GET_PERSONAL_DATA                  = BASE_URL + "/index-api.php?m=User&a=info"; // 获取个人信息
    public static final String YATU_APPLY_URL                     = BASE_URL + "/v2/yt/info"; // 雅图申请信息
    /** Recruit 企业招聘 **/
    public static final String RECRUIT_GET_APP_MODE_URL           = BASE_URL + "/index-api.php?m=user&a=app_mode"; // 查看APP功能
    /**
     * This holds the same string as RECRUIT_GET_APP_MODE_URL, so viewing and resetting the app
     * mode share one address.
     */
    public static final String RECRUIT_SET_APP_MODE_URL           = BASE_URL + "/index-api.php?m=user&a=app_mode"; // 重置APP功能
    public static final String RECRUIT_GET_TALENT_WORK_TYPE_LIST_URL = BASE_URL + "/index-api.php?m=Company&a=get_grade"; // 求职者的工作类型

    /*************************************************************************/
    /** 百聘 **/
    public static final String JOB_GET_CITY_LIST                = BASE_URL + "/index-api.php?m=System&a=city_alphabet_list"; // 城市列表
    public static final String JOB_GET_POSITION                 = BASE_URL + "/index-api.php?m=recruit&a=query515"; // 职位列表
    /**
     * This holds the same string as GET_ENTERPRISE_RECRUIT_LIST, which is declared with the chat
     * entries.
     */
    public static final String GET_ENTERPRISE_RECRUIT_LIST_URL  = BASE_URL + WY_PREFIX + "/v1/company/recruit"; // 职位列表
    public static final String GET_ENTERPRISE_RECRUIT_DETAILS_URL  = BASE_URL + WY_PREFIX + "/v1/company/recruit/detail"; // 获取职位详细信息
    /**
     * Detail and apply both extend the /v1/company/recruit path that
     * GET_ENTERPRISE_RECRUIT_LIST_URL uses for the list.
     */
    public static final String POST_RECRUIT_APPLY_URL           = BASE_URL + WY_PREFIX + "/v1/company/recruit/apply"; // 职位应聘

    public static final String RECRUIT_GET_ENTERPRISE_INFO_URL  = BASE_URL + "/index-api.php?m=Company&a=info"; // 获取企业详细信息

    public static final String RECRUIT_GET_POSITION_DETAILS     = BASE_URL + "/index-api.php?m=Company&a=jobs_one"; // 招聘信息详情
    public static final String RECRUIT_POSITION_UPDATE_URL      = BASE_URL + "/index-api.php?m=Company&a=jobs_update"; // 发布与更新职位信息
    public static final String RECRUIT_GET_MANAGE_INFO          = BASE_URL + "/index-api.php?m=Company&a=manage";
    public static final String RECRUIT_GET_POSITION_MANAGE_LIST = BASE_URL + "/index-api.php?m=Company&a=jobs"; // 企业招聘职位信息查询
    public static final String RECRUIT_POSITION_OPER_URL        = BASE_URL + "/index-api.php?m=Company&a=jobs_status"; // 企业发布的信息 上架/下载操作
    public static final String GET_POSITION_LIST                = BASE_URL + "/v2/jobs/recruit/list"; // app职位列表
    public static final String GET_JOB_TYPE_LIST                = BASE_URL + "/index-api.php?m=user&a=job_type"; // 查看求职人的职位
    public static final String GET_JOB_INTENSION                = BASE_URL + "/index-api.php?m=user&a=job_intention"; // 求职意向
    public static final String GET_USER_POSITIONS               = BASE_URL + "/index-api.php?m=recruit&a=user_recruits"; // 求职人的应聘记录
    @Deprecated
    public static final String RECRUIT_GET_RESUME_DETAILS_URL   = BASE_URL + "/index-api.php?m=Company&a=resume"; // 查看简历详情
    public static final String RECRUIT_GET_RESUME_DETAILS_BY_USERID_ALIID_URL = BASE_URL + "/v2/jobs/resume/match2"; // 通过用户id和alicid 查看简历详情
    public static final String JOB_FAVORITE = BASE_URL + "/v2/jobs/recruit/favorite"; // 收藏职位
    /**
     * This holds the same string as JOB_FAVORITE, so favoriting a job and listing favorites use
     * one address.
     */
    public static final String GET_FAVORITE_JOB = BASE_URL + "/v2/jobs/recruit/favorite"; // 获取收藏的职位

    /**
     * This constant is also deprecated, so each use draws the same compiler warning.
     */
    @Deprecated
    public static final String RECRUIT_GET_COLLECT_RESUME_LIST  = BASE_URL + "/index-api.php?m=Company&a=resumes_favorite"; // 获取收藏的人才简历信息 已废弃
    public static final String RECRUIT_GET_COLLECT_RESUME_LIST_NEW = BASE_URL + "/v2/jobs/resume/favorite"; // 获取收藏的人才简历信息 新
    /**
     * Three constants share this string: RECRUIT_GET_COLLECT_RESUME_LIST_NEW, this one and
     * RECRUIT_ADD_COLLECT_RESUME_URL. The address alone does not tell listing, removing and adding
     * apart.
     */
    public static final String RECRUIT_DEL_COLLECT_RESUME_URL   = BASE_URL + "/v2/jobs/resume/favorite";// 取消收藏
    public static final String RECRUIT_ADD_COLLECT_RESUME_URL   = BASE_URL + "/v2/jobs/resume/favorite"; // 添加收藏人才简历
    public static final String RECRUIT_GET_TALENT_LIST_URL_NEW  = BASE_URL + "/v2/jobs/resume/list"; // 获取v2的人才列表
    public static final String RECRUIT_GET_TRADE_TYPE_URL       = BASE_URL + "/index-api.php?m=System&a=industrys"; // 行业
    public static final String RECRUIT_MODIFY_ENTERPRISE_INFO   = BASE_URL + "/v2/user/company/update"; // 修改企业信息
    public static final String GET_MY_RESUME                    = BASE_URL + "/v2/jobs/resume/self"; // 获取个人简历
    public static final String GET_COMPANY_LIST                 = BASE_URL + "/v2/jobs/company/list"; // 获取企业列表
    /**
     * The string ends in ?token=, so a token concatenated onto it becomes the token value. Extra
     * parameters would have to follow it after '&'.
     */
    public static final String GET_COM_DETAILS                  = BASE_URL + "/v2/jobs/company/detail?token="; // 企业详情
    public static final String GET_JOB_DETAILS                  = BASE_URL + "/v2/jobs/recruit/get"; // 招聘详情
    public static final String GET_RESUME_STATE                 = BASE_URL + "/v2/user/check/exists"; // 检测是否有简历

    /*************************************************************************/
    /** 聊天相关 **/
    public static final String GET_SEND_TEMPLATE_DATA_URL       = BASE_URL + WY_PREFIX + "/v1/category/single"; // 获取发单模板数据
    public static final String POST_SEND_CREATE_NEEDS_URL       = BASE_URL + WY_PREFIX + "/v1/demand/create"; // 订单发单
    /**
     * This extends the create path of POST_SEND_CREATE_NEEDS_URL with /single, so plain creation
     * and assigned creation are distinct addresses.
     */
    public static final String POST_SEND_CREATE_NEEDS_APPOINT_URL = BASE_URL + WY_PREFIX + "/v1/demand/create/single"; // 指派创建
    public static final String GET_NEEDS_LIST_URL               = BASE_URL + WY_PREFIX + "/v1/demand"; // 获取订单列表
    public static final String GET_ENTERPRISE_RECRUIT_MY_APPLY_LIST_URL = BASE_URL + WY_PREFIX + "/v1/user/recruits"; // 企业端获取求职信息列表
    public static final String CANCEL_ORDERS                    = BASE_URL + WY_PREFIX + "/v1/user/demand/cancel"; // 取消订单
    public static final String OFFER_LIST = BASE_URL + WY_PREFIX + "/v1/demand/bargain"; // 获取投标列表
    public static final String COMMENT_ORDERS                   = BASE_URL + WY_PREFIX + "/v1/demand/comment"; // 评价
    /**
     * This holds the same string as GET_PAY_BARGAIN_SELECT_PARAMS_URL in the enterprise-user
     * block.
     */
    public static final String CHOOSE_BARGAIN                   = BASE_URL + WY_PREFIX + "/v1/demand/bargain/choose"; // 确定投标
    public static final String DELETE_ORDERS                    = BASE_URL + WY_PREFIX + "/v1/user/demand/delete"; // 删除订单
    public static final String ORDERS_CREATE_ORDER_PAINT_BRAND_URL = BASE_URL + "/v2/grab/lacquer/brands"; // 获取appv2 涂料品牌型号
    public static final String ORDERS_CREATE_ORDER_PAINT_COLOR_URL = BASE_URL + "/v2/grab/lacquer/colors"; // 获取appv2 涂料颜色
    public static final String GET_WALLET_BILL_LIST_URL         = BASE_URL + WY_PREFIX + "/v1/user/account/logs"; // 获取账单明细列表
    /**
     * This holds the same string as POST_WITHDRAW_ADD_ACCOUNT_URL, so listing and binding withdraw
     * accounts share one address.
     */
    public static final String GET_WITHDRAW_ACCOUNT_LIST_URL    = BASE_URL + WY_PREFIX + "/v1/payment/withdraw"; // 获取提现账号列表
    public static final String POST_SEND_CREATE_SERVICE_URL     = BASE_URL + WY_PREFIX + "/v1/service/create"; // 发布服务
    public static final String DELETE_SERVICE                   = BASE_URL + WY_PREFIX + "/v1/user/service/delete";  // 删除服务
    public static final String GET_SERVICE_DETAILS              = BASE_URL + WY_PREFIX + "/v1/service/detail"; // 获取服务详情
    /**
     * This holds the same string as GET_ENTERPRISE_RECRUIT_LIST_URL.
     */
    public static final String GET_ENTERPRISE_RECRUIT_LIST      = BASE_URL + WY_PREFIX + "/v1/company/recruit"; // 企业端职位列表
    public static final String GET_ENTERPRISE_WALLET_LIST_URL   = BASE_URL + WY_PREFIX + "/v1/user/account/company"; // 获取企业授信账单明细
    public static final String UPDATE_DEVICE                    = BASE_URL + WY_PREFIX + "/v1/user/device"; // 更新用户设备号
    /**
     * DONE_ORDERS, START_ORDERS and COMPLETE_ORDERS differ only in the last segment under
     * /v1/demand/status.
     */
    public static final String DONE_ORDERS                      = BASE_URL + WY_PREFIX + "/v1/demand/status/done"; // 已完稿
    public static final String START_ORDERS                     = BASE_URL + WY_PREFIX + "/v1/demand/status/start"; // 开始施工
    public static final String COMPLETE_ORDERS                  = BASE_URL + WY_PREFIX + "/v1/demand/status/complete"; // 完成订单
    public static final String GET_ORDERS_MAIN_LIST             = BASE_URL + WY_PREFIX + "/v1/user/demand"; // 获取用户订单列表
    public static final String GET_ORDERS_PROGRESS              = BASE_URL + WY_PREFIX + "/v1/demand/progress"; // 获取订单进度条
    public static final String SHIELD_PERSON                    = BASE_URL + WY_PREFIX + "/v1/user/blacklist"; // 拉入黑名单
    public static final String GET_ORDERS_DETAILS               = BASE_URL + WY_PREFIX + "/v1/demand/detail"; // 获取订单详情
    /**
     * This goes one segment below GET_ORDERS_DETAILS, with done as the final segment.
     */
    public static final String GET_ORDRES_DONE                  = BASE_URL + WY_PREFIX + "/v1/demand/detail/done"; // 进入定造

    /************************************************************************************/
    /** 百聘组织 **/
    public static final String GET_ORGANIZATION_LIST            = BASE_URL + "/v2/organization/list"; // 获取百聘组织列表
    /**
     * This index-api.php lookup sits beside the /v2 GET_ORGANIZATION_LIST. They use different
     * route forms and so are different addresses.
     */
    public static final String GET_COM_LIST                     = BASE_URL + "/index-api.php?m=user&a=organization_query"; // 百聘组织（获取组织）
    public static final String GET_SHIELD_COM                   = BASE_URL + "/index-api.php?m=user&a=organization_blacklist"; // 屏蔽的组织
    public static final String GET_ORGANIZATION_SIZE            = BASE_URL + "/index-api.php?m=System&a=organization_size"; // 组织规模
    public static final String GET_ORGANIZATION_TYPE            = BASE_URL + "/index-api.php?m=System&a=organization_type"; // 组织类型
    public static final String GET_ORGANIZATION_FORUM_LIST      = BASE_URL + "/v2/organization/forum"; // 获取组织论坛列表
    public static final String COMPANY_KPI_DATA_URL             = BASE_URL + "/v2/organization/kpi/detail"; // 组织KPI详情
    public static final String COMPANY_DETAILS_KPI_LIST_DATA_URL = BASE_URL + "/v2/organization/kpi/list"; // 组织KPI列表
    /**
     * This single address serves both creating and modifying a KPI. It sits beside the detail and
     * list paths under /v2/organization/kpi.
     */
    public static final String COMPANY_CREATE_MODIFY_KPI_DATA_URL = BASE_URL + "/v2/organization/kpi/create"; // 创建或修改组织KPI
    public static final String GET_JOB_TYPE                     = BASE_URL + "/index-api.php?m=System&a=job_type"; // 求职人员职位类型
    /**
     * GET_EDU_DEGREE_FILTER below uses a different path ending in degrees_filter, so the two
     * degree lists are separate addresses.
     */
    public static final String GET_EDU_DEGREE                   = BASE_URL + "/v2/app/defined/degrees"; // 学历筛选
    public static final String GET_MONEY_RANGE                  = BASE_URL + "/index-api.php?m=System&a=salary_level"; // 薪资范围
    public static final String GET_MONEY_RANGE_JOB_WANTED       = BASE_URL + "/v2/app/defined/salary"; // 求职薪资范围
    public static final String GET_WORK_STATE                   = BASE_URL + "/index-api.php?m=System&a=work_status"; // 工作状态
    public static final String GET_WELFARE_TYPE                 = BASE_URL + "/index-api.php?m=System&a=welfare"; // 福利待遇
    /**
     * This holds the same string as GET_WORK_EXP in the user block.
     */
    public static final String GET_EXPERIENCE_TYPE              = BASE_URL + "/index-api.php?m=System&a=experience_levels"; // 经验类型
    public static final String GET_EDU_DEGREE_FILTER            = BASE_URL + "/v2/app/defined/degrees_filter"; // 工作筛选 教育筛选
    public static final String GET_GLOBAL_CHAT_CONFIG_URL       = BASE_URL + "/v2/app/config/get"; // 全局聊天配置
    /**
     * Unlike the app-mode pair above, getting and setting the chat config use different paths,
     * ending in get and set.
     */
    public static final String SET_GLOBAL_CHAT_CONFIG_URL       = BASE_URL + "/v2/app/config/set"; // 全局聊天配置
    public static final String RED_PACKET_MAIN               = BASE_URL + "/v2/user/redpack"; // 红包主页
    public static final String NEWS_PUSH_SETTING                = BASE_URL + "/v2/news/subscribe/config"; // 新闻推送设置
    public static final String SET_CHAT_WORD                    = BASE_URL + "/v2/message/hello/self"; // 设置招呼语

    /************************************************************************************/
    /** 新闻资讯 **/
    public static final String GET_NEWS_CATEGORY = BASE_URL + "/v2/news/category"; // 新闻类别
    /**
     * The category, list, detail and comment entries all sit under /v2/news. Each is a plain path
     * that buildGetURL opens with '?'.
     */
    public static final String GET_NEWS_MAIN_LIST = BASE_URL + "/v2/news/list"; // 新闻列表
    public static final String GET_NEWS_DETAILS = BASE_URL + "/v2/news/detail"; // 新闻详情
    public static final String SUBMIT_NEWS_COMMENT = BASE_URL + "/v2/news/comment"; // 评论新闻

    /************************************************************************************/
    /** 企业用户 **/
    public static final String GET_WALLET_INFO_URL                = BASE_URL + WY_PREFIX + "/v1/user/account"; // 获取钱包信息
    /**
     * This extends GET_WALLET_INFO_URL with /company-logs. It is a separate address from
     * GET_ENTERPRISE_WALLET_LIST_URL, which ends in /company.
     */
    public static final String GET_WALLET_ENTERPRISE_BILL_LIST_URL= BASE_URL + WY_PREFIX + "/v1/user/account/company-logs"; // 获取企业端钱包账单
    public static final String POST_PAY_PWD_SETTING_URL           = BASE_URL + WY_PREFIX + "/v1/user/account/password"; // 设置支付密码
    public static final String GET_PAY_RECHARGE_PARAMS_URL        = BASE_URL + WY_PREFIX + "/v1/payment/recharge"; // 获取充值的支付请求参数
    public static final String POST_WITHDRAW_ADD_ACCOUNT_URL      = BASE_URL + WY_PREFIX + "/v1/payment/withdraw"; // 绑定提现账号
    public static final String POST_WITHDRAW_APPLY_URL            = BASE_URL + WY_PREFIX + "/v1/payment/withdraw/apply"; // 提现申请
    public static final String GET_PAY_DIFFER_ENTERPRISE_PARAMS_URL  = BASE_URL + WY_PREFIX + "/v1/demand/tip/company"; // 企业端获取 加价的支付请求参数
    /**
     * The enterprise variant adds /company to the bargain path. The non-enterprise variant uses
     * /choose, the same string as CHOOSE_BARGAIN.
     */
    public static final String GET_PAY_BARGAIN_SELECT_ENTERPRISE_PARAMS_URL  = BASE_URL + WY_PREFIX + "/v1/demand/bargain/company"; // 企业端获取中标的支付请求参数
    public static final String GET_PAY_BARGAIN_SELECT_PARAMS_URL  = BASE_URL + WY_PREFIX + "/v1/demand/bargain/choose"; // 获取中标的支付请求参数
    public static final String GET_PAY_APPOINT_ORDER_PARAMS_URL   = BASE_URL + WY_PREFIX + "/v1/demand/payment/single"; // 获取指派订单的支付请求参数
    public static final String GET_REPUTATION_DEMAND              = BASE_URL + WY_PREFIX + "/v1/demand/comment/total"; // 订单信誉度
    public static final String GET_REPUTATION_SERVICE             = BASE_URL + WY_PREFIX + "/v1/service/comment/total"; // 服务信誉度
    /**
     * This holds the same string as COMMENT_ORDERS in the chat block.
     */
    public static final String GET_REPUTATION_DEMAND_LIST         = BASE_URL + WY_PREFIX + "/v1/demand/comment"; // 订单评价列表
    public static final String GET_REPUTATION_SERVICE_LIST        = BASE_URL + WY_PREFIX + "/v1/service/comment"; // 服务评价列表
    public static final String CREAT_MY_RESUME                    = BASE_URL + "/index-api.php?m=user&a=resume"; // 创建简历
    public static final String DELETE_WORK_EXP                    =  BASE_URL + "/index-api.php?m=user&a=resume_experience"; // 删除工作经验
    public static final String DELETE_EDU_BACK                    = BASE_URL + "/index-api.php?m=user&a=resume_education"; // 删除教育经历
    /**
     * This verification-code endpoint is in the /v1 tree. GET_VCODE_URL reaches a send_vcode
     * action through index-api.php instead.
     */
    public static final String GET_CODE                           =  BASE_URL + WY_PREFIX + "/v1/public/sms-code"; //获取验证码
    public static final String GET_RECOMMEND_POSITION             = BASE_URL + "/v2/jobs/recommend"; // 获取推荐职位
    public static final String GET_CATEGORY_LIST_URL              = BASE_URL + WY_PREFIX + "/v1/category"; // 获取订单分类列表
    public static final String GET_PAY_DIFFER_PARAMS_URL          = BASE_URL + WY_PREFIX + "/v1/demand/tip"; // 获取加价的支付请求参数
    public static final String GET_RECOMMEND_ORDERS               = BASE_URL + "/v2/grab/recommend"; // 获取推荐订单
    /**
     * The string ends in &token=, and the token is filled by direct concatenation like the other
     * token-suffixed entries.
     */
    public static final String GET_MY_ACHIEVEMENT_URL           = BASE_URL + "/index-api.php?m=User&a=test_history&token="; // 测试历史
    /**
     * This has the same &token= ending as GET_MY_ACHIEVEMENT_URL. Only the action value differs
     * between them.
     */
    public static final String DELETE_MY_ACHIEVEMENT            = BASE_URL + "/index-api.php?m=User&a=del_test_history&token="; // 删除测试历史
    /**
     * This address ends in a bare '?'. buildGetURL therefore adds no separator before the first
     * pair, but with an empty map it trims this '?' away.
     */
    public static final String GET_ZHIBO_ADDR                   =  BASE_URL + "/v2/zhibo/detail?"; // 直播信息

    /**
     * 拼接get请求，转换为url
     *
     * @param baseUrlHasNoParam
     * @param params
     */
    public static String buildGetURL(String baseUrlHasNoParam, Map<String, String> params)
    {
        // The builder starts from the base unchanged. Every later step only appends to it or
        // removes its last character, so the base's own characters stay in place except for one
        // trailing '?' or '&'.
        StringBuilder stringBuilder = new StringBuilder(baseUrlHasNoParam);
        // A null map skips everything, so the base comes back exactly as given. An empty map still
        // goes through the separator and trimming steps below.
        if (null != params)
        {
            // Only the first '?' is looked up. Its position decides whether a separator is needed
            // and which one to use.
            int questionIndex = stringBuilder.indexOf("?");
            // If '?' is already the last character, as in GET_ZHIBO_ADDR, the base is ready for
            // its first pair and nothing is added.
            if (questionIndex != (stringBuilder.length() - 1))
            {
                // A base with no '?' has no query yet, so the first pair has to open one. For
                // example, a base ending /v2/news/list becomes /v2/news/list? here.
                if (questionIndex == -1)
                {
                    stringBuilder.append("?");
                } else
                {
                    // A '?' before the end means a query already exists, as in ...?m=Forum&a=hot,
                    // so new pairs are joined with '&'. A base that already ends in '&' or '=' is
                    // not checked any further and still gets this '&'.
                    stringBuilder.append("&");
                }
            }

            try
            {
                // Pairs appear in whatever order the map's key set iterates in, so the map type
                // the caller passes decides the parameter order.
                for (String key : params.keySet())
                {
                    // Concatenating with an empty string turns a null key into the text null
                    // instead of throwing. URLEncoder applies form encoding, so a space becomes
                    // '+', and an '&' or '=' inside a key becomes a percent escape that cannot
                    // split the pair.
                    stringBuilder.append(URLEncoder.encode("" + key, "UTF-8"));
                    stringBuilder.append("=");
                    // A null value is encoded as the text null, and an empty value gives key= with
                    // nothing after it.
                    stringBuilder.append(URLEncoder.encode("" + params.get(key), "UTF-8"));
                    // Each pair is followed by '&', which leaves exactly one extra '&' after the
                    // last pair for the trim below to remove.
                    stringBuilder.append("&");
                }

                // The last character is now the loop's trailing '&'. For an empty map it is
                // instead the separator added above, or whatever the base ended with.
                char lastAmp = stringBuilder.charAt(stringBuilder.length() - 1);
                // Removing one '?' or '&' drops the loop's trailing '&', or the lone separator
                // when the map was empty. Worked example: base /v2/news/list with {page=2, kw=a b}
                // gives /v2/news/list?page=2&kw=a+b& before the trim and
                // /v2/news/list?page=2&kw=a+b after it. If the map is empty and the base already
                // ended in '?', that '?' is removed too.
                if ('?' == lastAmp || '&' == lastAmp)
                {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
            } catch (UnsupportedEncodingException e)
            {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run. If it did, the trim above would be skipped and any pairs
                // already appended, with their trailing '&', would stay in the builder.
                Timber.d("Encoding not supported: %s, exception info = \n %s", "UTF-8", e.getMessage());
                // The stack trace goes to standard error, in addition to the message passed to
                // Timber.d above.
                e.printStackTrace();
            }
        }
        // The string is returned even after an encoding failure, so callers receive a result
        // rather than the UnsupportedEncodingException.
        return stringBuilder.toString();
    }
}
