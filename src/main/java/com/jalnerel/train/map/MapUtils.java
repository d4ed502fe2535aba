/*
 * Helpers for the AMap SDKs: one turns a numeric service result code into a toast message, the
 * other builds a location client set up for a single high-accuracy fix that includes address
 * details. The two methods are independent, and the class holds no state. The returned client is
 * configured but not started, and the listener passed in is the one that receives its results.
 */
package com.jalnerel.train.map;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.jalnerel.train.utils.MyToast;

public class MapUtils {

    /**
     * Every path ends in one toast. A listed code throws an AMapException with a fixed message,
     * which the catch below shows with second argument 1. Any other code falls to default and is
     * shown as a prefix plus the number, with second argument 0. For example, 1002 goes from throw
     * to catch to a toast of its message, while 1805, which has no case, shows the prefix followed
     * by 1805.
     */
    public static void showError(int rCode) {
        // The throw inside the try works only as a jump to the shared catch, so no case needs its
        // own toast call or a break.
        try {
            // Cases are grouped by code range (1000s, 1100s, 1200s, 1800s, 1900s, 2000s to 2200s,
            // 3000s, 4000s); a code that needs its own message must get its own case here, or it
            // falls to default.
            switch (rCode) {
                case 1001:
                    throw new AMapException("用户签名未通过");
                case 1002:
                    throw new AMapException("用户key不正确或过期");
                case 1003:
                    throw new AMapException("请求服务不存在");
                case 1004:
                    throw new AMapException("访问已超出日访问量");
                case 1005:
                    throw new AMapException("用户访问过于频繁");
                case 1006:
                    throw new AMapException("用户IP无效");
                case 1007:
                    throw new AMapException("用户域名无效");
                case 1008:
                    throw new AMapException("用户MD5安全码未通过");
                case 1009:
                    throw new AMapException("请求key与绑定平台不符");
                case 1010:
                    throw new AMapException("IP访问超限");
                case 1011:
                    throw new AMapException("服务不支持https请求");
                case 1012:
                    throw new AMapException("权限不足，服务请求被拒绝");
                case 1013:
                    throw new AMapException("开发者删除了key，key被删除后无法正常使用");

                case 1100:
                    throw new AMapException("请求服务响应错误");
                case 1101:
                    throw new AMapException("引擎返回数据异常");
                case 1102:
                    throw new AMapException("服务端请求链接超时");
                case 1103:
                    throw new AMapException("读取服务结果超时");

                case 1200:
                    throw new AMapException("请求参数非法");
                case 1201:
                    throw new AMapException("缺少必填参数");
                case 1202:
                    throw new AMapException("请求协议非法");
                case 1203:
                    throw new AMapException("其他未知错误");

                case 1800:
                    throw new AMapException("没有对应的错误");
                case 1801:
                    throw new AMapException("协议解析错误 - ProtocolException");
                case 1802:
                    throw new AMapException("socket 连接超时 - SocketTimeoutException");
                case 1803:
                    throw new AMapException("url异常 - MalformedURLException");
                case 1804:
                    throw new AMapException("网络异常");
                case 1806:
                    throw new AMapException("http或socket连接失败 - ConnectionException");

                case 1900:
                    throw new AMapException("未知错误");
                case 1901:
                    throw new AMapException("无效的参数 - IllegalArgumentException");
                case 1902:
                    throw new AMapException("IO 操作异常 - IOException");
                case 1903:
                    throw new AMapException("空指针异常 - NullPointException");

                case 2000:
                    throw new AMapException("tableID格式不正确不存在");
                case 2001:
                    throw new AMapException("ID不存在");
                case 2002:
                    throw new AMapException("服务器维护中");
                case 2003:
                    throw new AMapException("key对应的tableID不存在");

                case 2100:
                    throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
                case 2101:
                    throw new AMapException("App key未开通“附近”功能,请注册附近KEY");

                case 2200:
                    throw new AMapException("已开启自动上传");

                case 2201:
                    throw new AMapException("USERID非法");
                case 2202:
                    throw new AMapException("NearbyInfo对象为空");
                case 2203:
                    throw new AMapException("两次单次上传的间隔低于7秒");
                case 2204:
                    throw new AMapException("Point为空，或与前次上传的相同");

                case 3000:
                    throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                case 3001:
                    throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                case 3002:
                    throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
                case 3003:
                    throw new AMapException("起点终点距离过长");

                case 4000:
                    throw new AMapException("短串分享认证失败");
                case 4001:
                    throw new AMapException("短串请求失败");
                // Codes without a case land here, including gaps inside the ranges such as 1805
                // and values such as 0 or negatives, and they get no descriptive text.
                default:
                    MyToast.showToast("错误码：" + rCode, 0);
            }
        } catch (Exception e) {
            // The message is the text passed to the AMapException constructor in the matching
            // case.
            MyToast.showToast(e.getMessage(), 1);

        }

    }

    /**
     * 创建定位对象
     */

    public static AMapLocationClient createLocationClient(Context context, AMapLocationListener mLocationListener) {

        //初始化定位
        AMapLocationClient locationClient = new AMapLocationClient(context);
        //设置定位回调监听
        locationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();


        // These options reach the client only through the setLocationOption call at the end, so
        // any new option must be set on mLocationOption before that call.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //返回地址信息
        mLocationOption.setNeedAddress(true);

        //只获取一次定位结果
        mLocationOption.setOnceLocation(true);

        //强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);

        //不允许模拟位置
        mLocationOption.setMockEnable(false);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);

        // Nothing here starts or destroys the client, so the caller does both; with
        // setOnceLocation(true), each start is expected to deliver one result to the listener.
        return locationClient;
    }

}
