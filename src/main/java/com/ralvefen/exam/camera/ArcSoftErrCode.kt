/*
 * Turns an integer result code from the face SDK into a Chinese message for display or logging.
 * The codes live in a fixed private map that is filled once, when the object is first used. They
 * are grouped by range: general results 0–13, then key and AppId checks, image and face input
 * errors, feature detection, attribute processing, activation-service errors, and network failures
 * from 94209.
 */
package com.ralvefen.exam.camera

object ArcSoftErrCode {

    /**
     * Each key is set once; assigning an existing key again would silently replace its message.
     */
    private val errMap = mutableMapOf<Int, String>().apply {
        this[0] = "成功"
        this[1] = "错误原因不明"
        this[2] = "无效的参数"
        this[3] = "引擎不支持"
        this[4] = "内存不足"
        this[5] = "状态错误"
        this[6] = "用户取消相关操作"
        this[7] = "操作时间过期"
        this[8] = "用户暂停操作"
        this[9] = "缓冲上溢"
        this[10] = "缓冲下溢"
        this[11] = "存贮空间不足"
        this[12] = "组件不存在"
        this[13] = "全局数据不存在"

        this[28673] = "无效的AppId"
        this[28674] = "无效的SDKkey"
        this[28675] = "AppId和SDKKey不匹配"
        this[28676] = "SDKKey和使用的SDK不匹配（注意：调用初始化引擎接口时，请确认激活接口传入的参数，并重新激活）"
        this[28677] = "系统版本不被当前SDK所支持"

        this[73729] = "无效的输入内存"
        this[73730] = "无效的输入图像参数"
        this[73731] = "无效的脸部信息"
        this[73732] = "当前设备无GPU可用"
        this[73733] = "待比较的两个人脸特征的版本不一致"

        this[81921] = "人脸特征检测错误未知"
        this[81922] = "人脸特征检测内存错误"
        this[81923] = "人脸特征检测格式错误"
        this[81924] = "人脸特征检测参数错误"
        this[81925] = "人脸特征检测结果置信度低"

        this[86017] = "Engine不支持的检测属性"
        this[86018] = "需要检测的属性未初始化"
        this[86019] = "待获取的属性未在process中处理过"
        this[86020] = "PROCESS不支持的检测属性，例如FR，有自己独立的处理函数"
        this[86021] = "无效的输入图像"
        this[86022] = "无效的脸部信息"

        this[90113] = "SDK激活失败，请打开读写权限"
        this[90114] = "SDK已激活"
        this[90115] = "SDK未激活"
        this[90116] = "detectFaceScaleVal不支持"
        this[90117] = "激活文件与SDK类型不匹配，请确认使用的sdk"
        this[90118] = "设备不匹配"
        this[90119] = "唯一标识不合法"
        this[90120] = "参数为空"
        this[90121] = "活体已过期"
        this[90122] = "版本不支持"
        this[90123] = "签名错误"
        this[90124] = "激活信息保存异常"
        this[90125] = "唯一标识符校验失败"
        this[90126] = "颜色空间不支持"
        this[90127] = "图片宽高不支持，宽度需四字节对齐"
        this[90128] = "android.permission.READ_PHONE_STATE权限被拒绝"
        this[90129] = "激活数据被破坏,请删除激活文件，重新进行激活"
        this[90130] = "服务端未知错误"
        this[90131] = "android.permission.INTERNET权限被拒绝"
        this[90132] = "激活文件与SDK版本不匹配,请重新激活"

        this[90133] = "设备信息太少，不足以生成设备指纹"
        this[90134] = "客户端时间与服务器时间（即北京时间）前后相差在30分钟以上"
        this[90135] = "数据校验异常"
        this[90136] = "传入的AppId和AppKey与使用的SDK版本不一致"
        this[90137] = "短时间大量请求会被禁止请求,30分钟之后解封"
        this[90138] = "激活文件不存在"
        this[90139] = "当前设备时间不正确，请调整设备时间"
        this[90140] = "检测模型不支持，请查看对应接口说明，使用当前支持的检测模型"
        this[90141] = "年度激活数量超出限制，次年清零"
        this[90142] = "频繁请求，四个小时解禁"

        this[94209] = "无法解析主机地址"
        this[94210] = "无法连接服务器"
        this[94211] = "网络连接超时"
        this[94212] = "网络未知错误"
    }


    /**
     * Both null and unmapped codes fall back to 未知错误 followed by the code. For example, decode(2)
     * gives 无效的参数, decode(99) gives 未知错误：99, and decode(null) gives 未知错误：null because the string
     * template prints null as text.
     */
    fun decode(code: Int?): String {
        // let runs only for a non-null code, and its return exits decode directly, so the final
        // line is reached only when code is null.
        code?.let {
            return errMap[it] ?: "未知错误：$code"
        }
        return "未知错误：$code"
    }
}
